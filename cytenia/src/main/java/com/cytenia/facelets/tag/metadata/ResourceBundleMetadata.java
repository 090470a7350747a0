/*
 * Applies a literal bundle attribute to a component. ResourceBundleMetaRule creates it for literal
 * values, and applyMetadata passes the bundle text to TagHelper with a null third argument.
 */
package com.cytenia.facelets.tag.metadata;

import com.sun.facelets.FaceletContext;
import com.sun.facelets.tag.Metadata;
import com.cytenia.faces.utils.TagHelper;

import javax.faces.component.UIComponent;

public class ResourceBundleMetadata extends Metadata {

	private String value;
	
	public ResourceBundleMetadata(String value) {
		this.value = value;
	}
	
	@Override
	public void applyMetadata(FaceletContext ctx, Object applyTo) {
		TagHelper.setBundleAttribute((UIComponent)applyTo, value, null);
	}

}
