/*
 * Tag handler that ties a layoutable component type to its renderer type and, when properties are
 * applied, attaches a fresh LayoutEventProcessor to the created component.
 */
package com.cytenia.faces.components.layout;

import com.cytenia.faces.layout.LayoutEventProcessor;
import com.cytenia.faces.layout.LayoutableTagBase;

import javax.faces.component.UIComponent;

public class LayoutableComponentTag extends LayoutableTagBase {
	public static final String COMPONENT_TYPE = "com.cytenia.faces.components.LayoutableComponent";
	public static final String RENDERER_TYPE = "com.cytenia.faces.components.LayoutableComponentRenderer";

	@Override
	public String getComponentType() {
		return COMPONENT_TYPE;
	}

	@Override
	public String getRendererType() {
		return RENDERER_TYPE;
	}
	 
	@Override
	protected void setProperties(final UIComponent component) {
		super.setProperties(component);
		// The cast assumes the component created for COMPONENT_TYPE is a LayoutableComponent; any
		// other class throws ClassCastException here.
		LayoutableComponent layoutable = (LayoutableComponent) component;
		layoutable.addEventListener(new LayoutEventProcessor());
	}
}
