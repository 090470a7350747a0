/*
 * Sets a component's converter from a literal converter attribute. ConverterMetaRule creates it
 * only for literal values on ValueHolder targets, and the cast in applyMetadata relies on that
 * check.
 */
package com.cytenia.facelets.tag.metadata;

import com.sun.facelets.FaceletContext;
import com.sun.facelets.tag.Metadata;
import com.sun.facelets.tag.TagAttribute;
import com.cytenia.faces.utils.TagHelper;

import javax.faces.component.ValueHolder;

public class ConverterMetadata extends Metadata 
{
	private TagAttribute attribute;
	
	public ConverterMetadata(TagAttribute attribute) {
		this.attribute = attribute;
	}
	
	@Override
	public void applyMetadata(FaceletContext context, Object component) {
		TagHelper.setConverter((ValueHolder)component, attribute.getValue());
	}

}
