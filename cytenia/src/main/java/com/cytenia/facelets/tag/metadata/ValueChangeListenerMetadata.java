/*
 * Registers a value change listener on a component from the attribute's raw text.
 * ValueChangeListenerMetaRule creates it only for EditableValueHolder targets, and applyMetadata
 * passes TagHelper the current FacesContext.
 */
package com.cytenia.facelets.tag.metadata;

import com.sun.facelets.FaceletContext;
import com.sun.facelets.tag.Metadata;
import com.sun.facelets.tag.TagAttribute;
import com.cytenia.faces.utils.TagHelper;

import javax.faces.component.UIComponent;

public class ValueChangeListenerMetadata extends Metadata {

	private TagAttribute attribute;
	
	public ValueChangeListenerMetadata(TagAttribute attribute) {
		this.attribute = attribute;
	}
	
	@Override
	public void applyMetadata(FaceletContext context, Object component) {
		TagHelper.setValueChangeListener(context.getFacesContext(), (UIComponent)component, attribute.getValue());
	}

}
