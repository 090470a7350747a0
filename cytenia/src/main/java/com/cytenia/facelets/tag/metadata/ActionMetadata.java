/*
 * Applies a tag's action attribute to a component: ActionMetaRule creates it only for ActionSource
 * targets, and applyMetadata passes the raw attribute text to TagHelper with the current
 * FacesContext.
 */
package com.cytenia.facelets.tag.metadata;

import com.sun.facelets.FaceletContext;
import com.sun.facelets.tag.Metadata;
import com.sun.facelets.tag.TagAttribute;
import com.cytenia.faces.utils.TagHelper;

import javax.faces.component.UIComponent;

public class ActionMetadata extends Metadata {

	private TagAttribute attribute;
	
	public ActionMetadata(TagAttribute attribute) {
		this.attribute = attribute;
	}
	
	@Override
	public void applyMetadata(FaceletContext context, Object component) {
		TagHelper.setAction(context.getFacesContext(), (UIComponent)component, attribute.getValue());
	}

}
