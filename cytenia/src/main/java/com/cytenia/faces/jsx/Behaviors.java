package com.cytenia.faces.jsx;

import java.io.IOException;

import javax.faces.component.UIComponent;
import javax.faces.component.UIComponentBase;
import javax.faces.context.FacesContext;

/**
 * Writes the script calls of the {@link Behavior}s in the view. Rendered in place, it covers the
 * components under it; UIAjaxView uses the two-argument encode methods to write the behaviors of a
 * replaced part of the page.
 */
public class Behaviors extends UIComponentBase {

	/**
	 * Returns the familyName of this component.
	 * @return String containing the family name.
	 */
	public String getFamily() {
		return "com.cytenia.faces.components";
	}

	/**
	 * Starts rendering the behaviors under the given component, through this component's renderer.
	 * @param context the current FacesContext.
	 * @param component the root of the hierarchy to look for Behaviors.
	 * @throws IOException on I/O errors.
	 */
	public void encodeBegin(FacesContext context, UIComponent component) throws IOException {
		getRenderer(context).encodeBegin(context, component);
	}

	/**
	 * Writes the behaviors under the given component, through this component's renderer.
	 * @param context the current FacesContext.
	 * @param component the root of the hierarchy to look for Behaviors.
	 * @throws IOException on I/O errors.
	 */
	public void encodeEnd(FacesContext context, UIComponent component) throws IOException {
		getRenderer(context).encodeEnd(context, component);
	}
}
