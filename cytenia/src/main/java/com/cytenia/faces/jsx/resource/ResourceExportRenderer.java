/*
 * Renderer for the resource-export component; its encodeBegin writes nothing, so the component
 * adds no markup to the response.
 */
package com.cytenia.faces.jsx.resource;

import java.io.IOException;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.render.Renderer;

public class ResourceExportRenderer extends Renderer
{
	@Override
	public void encodeBegin(FacesContext context, UIComponent component)
			throws IOException
	{
		// Renders nothing.
	}

}
