/*
 * Singleton rule that turns a valueChangeListener attribute on an EditableValueHolder target into
 * ValueChangeListenerMetadata, and returns null for anything else.
 */
package com.cytenia.facelets.tag.metarule;

import com.sun.facelets.tag.MetaRule;
import com.sun.facelets.tag.Metadata;
import com.sun.facelets.tag.MetadataTarget;
import com.sun.facelets.tag.TagAttribute;
import com.cytenia.facelets.tag.metadata.ValueChangeListenerMetadata;

import javax.faces.component.EditableValueHolder;

public class ValueChangeListenerMetaRule extends MetaRule
{
	public final static ValueChangeListenerMetaRule INSTANCE = new ValueChangeListenerMetaRule();
	
	private ValueChangeListenerMetaRule(){}
	
	public static ValueChangeListenerMetaRule getInstance(){
		return INSTANCE;
	}
		
	@Override
	public Metadata applyRule(String name, TagAttribute attribute, MetadataTarget target) {
		// Unlike ValidatorMetaRule, only EditableValueHolder targets qualify. Testing the target
		// before the name does not change the result.
		if (target.isTargetInstanceOf(EditableValueHolder.class) && "valueChangeListener".equals(name)) {
			return new ValueChangeListenerMetadata(attribute);
		}
		return null;
	}
	
}
