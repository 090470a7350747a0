/*
 * Maps this JSP tag to the component type and renderer type strings the faces runtime uses to
 * build and render it.
 */
package com.cytenia.faces.jsx;

import javax.faces.webapp.UIComponentELTag;

/**
 * Tag handler class to create Behaviors components.
 *
 */
public class BehaviorsTag extends UIComponentELTag {
	@Override
	public String getComponentType() {
		return "com.cytenia.faces.jsx.Behaviors";
	}

	@Override
	public String getRendererType() {
		return "com.cytenia.faces.jsx.BehaviorsRenderer";
	}
}
