/*
 * Stores an EL attribute on a component, keyed either by a CommonAttributeMeta or by a name plus
 * an expected type. ConverterMetaRule, ResourceBundleMetaRule and ValueMetaRule use the name form
 * for their non-literal cases.
 */
package com.cytenia.facelets.tag.metadata;

import com.sun.facelets.FaceletContext;
import com.sun.facelets.tag.Metadata;
import com.sun.facelets.tag.TagAttribute;
import com.cytenia.faces.common.CommonAttributeMeta;
import com.cytenia.faces.utils.TagHelper;

import javax.faces.component.UIComponent;

/**
 * This Metadata is used for setting EL Attribute values
 * 
 *
 */
public class ValueExpressionMetadata extends Metadata {

	private String name;
	private CommonAttributeMeta meta;
	private TagAttribute attribute;
	private Class<?> destinationType;
	
	public ValueExpressionMetadata(String name, TagAttribute attribute, Class<?> destinationType) {
		this.name = name;
		this.attribute = attribute;
		this.destinationType = destinationType;
	}
	
	public ValueExpressionMetadata(CommonAttributeMeta meta, TagAttribute attribute) {
		this.meta = meta;
		this.attribute = attribute;
	}
	
	@Override
	public void applyMetadata(FaceletContext ctx, Object applyTo) {
		UIComponent component = (UIComponent)applyTo;
		
		// Only the meta constructor sets meta. The name form passes destinationType, for example
		// Converter.class for converter or Object.class for value, while the meta form passes no
		// separate type.
		if (meta != null) {
			TagHelper.setELAttribute(component, meta, attribute.getValue());
		}
		else {
			TagHelper.setELAttribute(component, name, attribute.getValue(), destinationType);
		}
	}
	
}
