/*
 * Creates a LayoutableComponent through the default flow and registers a LayoutEventProcessor on
 * it.
 */
package com.cytenia.facelets.tag.components;

import com.sun.facelets.FaceletContext;
import com.sun.facelets.tag.jsf.ComponentConfig;
import com.cytenia.facelets.tag.ComponentHandler;
import com.cytenia.faces.components.layout.LayoutableComponent;
import com.cytenia.faces.layout.LayoutEventProcessor;

import javax.faces.component.UIComponent;

public class LayoutableComponentHandler extends ComponentHandler {

	public LayoutableComponentHandler(ComponentConfig config) {
		super(config);
	}

	@Override
	protected UIComponent createComponent(FaceletContext context) {

		LayoutableComponent component = (LayoutableComponent) super.createComponent(context);
		// Registered once, at creation. A component reused by ComponentHandler.apply keeps its
		// existing processor.
		component.addEventListener(new LayoutEventProcessor());
		return component;
	}

}
