/*
 * Attaches a validator to a component from the validator attribute's raw text. ValidatorMetaRule
 * creates it for EditableValueHolder or UIAjaxInputBase targets, and the cast here assumes a
 * UIComponent.
 */
package com.cytenia.facelets.tag.metadata;

import com.sun.facelets.FaceletContext;
import com.sun.facelets.tag.Metadata;
import com.sun.facelets.tag.TagAttribute;
import com.cytenia.faces.utils.TagHelper;

import javax.faces.component.UIComponent;

public class ValidatorMetadata extends Metadata 
{
	private TagAttribute attribute;
	
	public ValidatorMetadata(TagAttribute attribute) {
		this.attribute = attribute;
	}
	
	@Override
	public void applyMetadata(FaceletContext ctx, Object applyTo) 
	{
		TagHelper.setValidator((UIComponent)applyTo, attribute.getValue());
	}

}
