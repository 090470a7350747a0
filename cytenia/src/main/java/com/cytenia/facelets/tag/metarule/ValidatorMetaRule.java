/*
 * Singleton rule that maps a validator attribute to ValidatorMetadata for input-capable targets.
 * Whether the value is literal or EL, it is passed on unchanged. Any other name or target returns
 * null.
 */
package com.cytenia.facelets.tag.metarule;

import com.sun.facelets.tag.MetaRule;
import com.sun.facelets.tag.Metadata;
import com.sun.facelets.tag.MetadataTarget;
import com.sun.facelets.tag.TagAttribute;
import com.cytenia.facelets.tag.metadata.ValidatorMetadata;
import com.cytenia.faces.ajax.UIAjaxInputBase;

import javax.faces.component.EditableValueHolder;

public class ValidatorMetaRule extends MetaRule
{
	public final static ValidatorMetaRule INSTANCE = new ValidatorMetaRule();
	
	private ValidatorMetaRule(){}
	
	public static ValidatorMetaRule getInstance(){
		return INSTANCE;
	}
		
	@Override
	public Metadata applyRule(String name, TagAttribute attribute, MetadataTarget target) {
		// A target qualifies if it is an EditableValueHolder or a UIAjaxInputBase; either check
		// alone is enough.
		if ("validator".equals(name) && 
			(target.isTargetInstanceOf(EditableValueHolder.class) || target.isTargetInstanceOf(UIAjaxInputBase.class))) 
		{
			return new ValidatorMetadata(attribute);
		}
		
		return null;
	}
	
}
