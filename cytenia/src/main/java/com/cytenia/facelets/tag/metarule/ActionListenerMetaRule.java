/*
 * Stateless singleton rule that turns an actionListener attribute on an ActionSource target into
 * ActionListenerMetadata. Any other name or target yields null, meaning this rule does not handle
 * the attribute.
 */
package com.cytenia.facelets.tag.metarule;

import com.sun.facelets.tag.MetaRule;
import com.sun.facelets.tag.Metadata;
import com.sun.facelets.tag.MetadataTarget;
import com.sun.facelets.tag.TagAttribute;
import com.cytenia.facelets.tag.metadata.ActionListenerMetadata;

import javax.faces.component.ActionSource;

public class ActionListenerMetaRule extends MetaRule
{
	/**
	 * The private constructor makes this the only instance, and since the rule holds no state, one
	 * object serves every tag.
	 */
	public final static ActionListenerMetaRule INSTANCE = new ActionListenerMetaRule();
	
	private ActionListenerMetaRule(){}
	
	public static ActionListenerMetaRule getInstance(){
		return INSTANCE;
	}
		
	@Override
	public Metadata applyRule(String name, TagAttribute attribute, MetadataTarget target) {
		if ("actionListener".equals(name) && target.isTargetInstanceOf(ActionSource.class)) {
			return new ActionListenerMetadata(attribute);
		}
		
		return null;
	}
	
}
