package com.cytenia.faces.components.layout;

import com.cytenia.faces.common.CommonAttributeMeta;
import com.cytenia.faces.components.html.HtmlCommonAttribute;
import com.cytenia.faces.utils.RendererHelper;

import java.io.IOException;
import java.util.Set;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;
import javax.faces.render.Renderer;

/**
 * Writes a div with the component's client id, common HTML attributes and style (the layout
 * sizes of a Layoutable first) around the children. Registered under the renderer types
 * LayoutableComponentRenderer (layoutable components, border panes) and AjaxAreaRenderer, whose
 * content an ajax response replaces by that id.
 */
public class LayoutableComponentRenderer extends Renderer {

	@Override
	public void encodeBegin(FacesContext context, UIComponent component) throws IOException {
		ResponseWriter writer = context.getResponseWriter();
		writer.startElement("div", component);
		writer.writeAttribute("id", component.getClientId(context), null);
		Set<CommonAttributeMeta> attributes = RendererHelper.getAttributeGroup(component, HtmlCommonAttribute.GROUP_NAME);
		RendererHelper.renderHtmlAttributes(writer, component, attributes);
		// The group holds style only when the tag gave one; the layout sizes are written anyway.
		if (!attributes.contains(HtmlCommonAttribute.style)) {
			RendererHelper.renderStyleAttribute(writer, component);
		}
	}

	@Override
	public void encodeEnd(FacesContext context, UIComponent component) throws IOException {
		context.getResponseWriter().endElement("div");
	}
}
