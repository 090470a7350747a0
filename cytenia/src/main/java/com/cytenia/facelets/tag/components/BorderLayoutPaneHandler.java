/*
 * Creates a BorderLayoutPane and wires it for layout events. It gets one server-side event
 * processor and two converters, one for general layout events and one for border-layout events,
 * plus client behaviors for the border layout and for content replacement.
 */
package com.cytenia.facelets.tag.components;

import com.sun.facelets.FaceletContext;
import com.sun.facelets.tag.jsf.ComponentConfig;
import com.cytenia.facelets.tag.ComponentHandler;
import com.cytenia.faces.components.borderlayout.BorderLayoutEventConverter;
import com.cytenia.faces.components.borderlayout.BorderLayoutEventProcessor;
import com.cytenia.faces.components.borderlayout.BorderLayoutPane;
import com.cytenia.faces.jsx.GenericBehavior;
import com.cytenia.faces.jsx.JSXView;
import com.cytenia.faces.layout.LayoutEventConverter;

import javax.faces.component.UIComponent;

public class BorderLayoutPaneHandler extends ComponentHandler {

	public BorderLayoutPaneHandler(ComponentConfig config) {
		super(config);
	}

	@Override
	protected UIComponent createComponent(FaceletContext context) {
		BorderLayoutPane component = (BorderLayoutPane) super.createComponent(context);
		// All listeners and converters are attached here, at creation only. A component reused by
		// ComponentHandler.apply keeps the set it already has and gets no duplicates.
		component.addEventListener(new BorderLayoutEventProcessor());
		component.addEventConverter(new LayoutEventConverter());
		component.addEventConverter(new BorderLayoutEventConverter());

		JSXView.addBehaviorTo(new GenericBehavior("jsx.components.borderlayout.BorderLayoutHandler"), component);
		JSXView.addBehaviorTo(new GenericBehavior("jsx.utils.remote.ReplaceContentHandler"), component);

		return component;
	}

}
