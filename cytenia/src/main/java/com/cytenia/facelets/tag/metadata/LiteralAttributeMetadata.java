/*
 * Sets a literal attribute on a component, finding the attribute either by a CommonAttributeMeta
 * or by a plain name, depending on which constructor built the object.
 */
package com.cytenia.facelets.tag.metadata;

import com.sun.facelets.FaceletContext;
import com.sun.facelets.tag.Metadata;
import com.cytenia.faces.common.CommonAttributeMeta;
import com.cytenia.faces.utils.TagHelper;

import javax.faces.component.UIComponent;

/**
 * Literal metadata is used to set a value when the attribute is supposed to be literal (non EL)
 * 
 *
 */
public class LiteralAttributeMetadata extends Metadata {

	private CommonAttributeMeta meta;
	private String name;
	private String value;

	public LiteralAttributeMetadata(CommonAttributeMeta meta, String value) {
		this.meta = meta;
		this.value = value;
	}
	
	public LiteralAttributeMetadata(String name, String value) {
		this.name = name;
		this.value = value;
	}
	
	@Override
	public void applyMetadata(FaceletContext ctx, Object applyTo) {
		// Each constructor sets only one of meta or name, so the meta-based overload is used
		// whenever meta is set, and the name-based overload is used only after the name
		// constructor.
		if (meta != null) {
			TagHelper.setLiteralAttribute((UIComponent)applyTo, meta, value);
		}
		else {
			TagHelper.setLiteralAttribute((UIComponent)applyTo, name, value);
		}
	}
	
}
