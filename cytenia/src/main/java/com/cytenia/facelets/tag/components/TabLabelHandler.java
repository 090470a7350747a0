/*
 * Puts the label component into the parent's facet named TabPane.LABEL_FACET_NAME instead of among
 * its children, and takes it out of that facet again on removal.
 */
package com.cytenia.facelets.tag.components;

import com.sun.facelets.FaceletContext;
import com.sun.facelets.tag.jsf.ComponentConfig;
import com.cytenia.facelets.tag.ComponentHandler;
import com.cytenia.faces.components.tabpane.TabPane;

import javax.faces.component.UIComponent;

public class TabLabelHandler extends ComponentHandler {
	
	public TabLabelHandler(ComponentConfig config) {
		super(config);
		// Called only for its check, so a tag without label fails when the handler is built.
		getRequiredAttribute("label");
	}

	@Override
	protected void addComponentToTree(FaceletContext context,
			UIComponent component, UIComponent parent) {
		parent.getFacets().put(TabPane.LABEL_FACET_NAME, component);
	}

	@Override
	protected void removeComponentFromTree(FaceletContext context,
			UIComponent component, UIComponent parent) {
		// The facet is cleared by name, whatever component it currently holds.
		parent.getFacets().remove(TabPane.LABEL_FACET_NAME);
	}
	
}
