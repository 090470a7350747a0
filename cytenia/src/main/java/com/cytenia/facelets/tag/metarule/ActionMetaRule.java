/*
 * Stateless singleton rule that maps an action attribute on an ActionSource target to
 * ActionMetadata. It returns null for every other name or target, so the attribute is left to
 * other rules.
 */
package com.cytenia.facelets.tag.metarule;

import com.sun.facelets.tag.MetaRule;
import com.sun.facelets.tag.Metadata;
import com.sun.facelets.tag.MetadataTarget;
import com.sun.facelets.tag.TagAttribute;
import com.cytenia.facelets.tag.metadata.ActionMetadata;

import javax.faces.component.ActionSource;

public class ActionMetaRule extends MetaRule
{
	public final static ActionMetaRule INSTANCE = new ActionMetaRule();
	
	private ActionMetaRule(){}
	
	public static ActionMetaRule getInstance(){
		return INSTANCE;
	}
		
	@Override
	public Metadata applyRule(String name, TagAttribute attribute, MetadataTarget target) {
		if ("action".equals(name) && target.isTargetInstanceOf(ActionSource.class)) {
			return new ActionMetadata(attribute);
		}
		
		return null;
	}
	
}
