/*
 * Renders a collapsable pane as nested divs and turns toggle requests back into state changes.
 * Decoding toggles the pane when the request carries a clientId-toggle-command parameter or, for
 * ajax input, a collapsable-pane-toggle client event. encodeBegin opens an outer div; renderTop
 * then writes the pane div and the title bar with its two state labels, and opens the content div.
 * encodeChildren fills the content div, and encodeEnd closes the content, pane and outer divs
 * through renderBottom. Element ids are the client id plus suffixes such as -title, -label,
 * -altlabel and -content.
 */
package com.cytenia.faces.components.collapsable;

import com.cytenia.faces.ajax.AjaxInputRendererBase;
import com.cytenia.faces.ajax.UIAjaxInputBase;
import com.cytenia.faces.common.CommonAttributeMeta;
import com.cytenia.faces.common.events.ClientEvent;
import com.cytenia.faces.components.html.HtmlCommonAttribute;
import com.cytenia.faces.layout.LayoutValue;
import com.cytenia.faces.utils.RendererHelper;

import java.io.IOException;
import java.util.List;
import java.util.Set;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;

public class CollapsablePaneRenderer extends AjaxInputRendererBase {

	protected Set<CommonAttributeMeta> getAttributesToRender(UIComponent component) {
		// styleClass and style are taken out here because renderTop writes both itself, merged
		// with the pane's own class and width.
		Set<CommonAttributeMeta> attributes = RendererHelper.getAttributeGroup(component, HtmlCommonAttribute.GROUP_NAME);
		attributes.remove(HtmlCommonAttribute.styleClass);
		attributes.remove(HtmlCommonAttribute.style);
		return attributes;
	}
	
	private static final String DEFAULT_STYLE_CLASS = "collapsable-pane";
	
	@Override
	public void decode(FacesContext context, UIComponent component) {
		// The parameter is only tested for presence; its value is not read.
		String key = component.getClientId(context) + "-toggle-command";
		String toggleCommand = context.getExternalContext()
				.getRequestParameterMap().get(key);
		if (toggleCommand != null) {
			CollapsablePane pane = (CollapsablePane) component;
			pane.toggleState();
		}
	}

	@Override
	public void decodeClientEvents(FacesContext context,
			UIAjaxInputBase component, List<ClientEvent> events) {
		// Each matching event toggles once, so two toggle events in one request leave the state as
		// it was.
		for (ClientEvent event : events) {
			if ("collapsable-pane-toggle".equals(event.getEventType())) {
				CollapsablePane pane = (CollapsablePane) component;
				pane.toggleState();
			}
		}
	}

	@Override
	public void encodeBegin(FacesContext context, UIComponent component) throws IOException {

		CollapsablePane pane = (CollapsablePane) component;
		ResponseWriter writer = context.getResponseWriter();
		// Outer div, closed at the end of encodeEnd after renderBottom has closed the inner ones.
		writer.startElement("div", component);
		RendererHelper.writeAttribute(writer, "id", component.getClientId(context));
		renderTop(context, pane);
	}

	private void renderTop(FacesContext context, CollapsablePane pane) throws IOException {
		ResponseWriter writer = context.getResponseWriter();
		writer.startElement("div", pane);
		
		//Writing HTML Attributes
		//Styles are being overwritten and so is written separately
		
		RendererHelper.renderHtmlAttributes(writer, pane, getAttributesToRender(pane));
		// The default collapsable-pane class is merged with any styleClass the page sets.
		writer.writeAttribute("class", RendererHelper.mergeStyleClassValues(
				DEFAULT_STYLE_CLASS, RendererHelper.getAttribute(pane, HtmlCommonAttribute.styleClass.getName(), String.class)), null);
		
		String styleWidth = RendererHelper.getStyleAttribute("width", pane.getWidth());
		Object style = RendererHelper.getAttribute(pane, HtmlCommonAttribute.style.getName());
		// The width style comes first and any user style is appended after it, so a width in the
		// user style follows the computed one.
		RendererHelper.writeAttribute(writer, "style", style == null ? styleWidth : styleWidth + style);
		
		String titleStatus = "open";
		// getCollapsed reads as TRUE when nothing is set or bound, so a fresh pane renders
		// collapsed.
		if (pane.getCollapsed()) {
			titleStatus = "collapsed";
		}
		writer.startElement("div", pane);
		// The title class joins collapsable-pane-title, the user styleClass and the state word,
		// open or collapsed.
		writer.writeAttribute("class", RendererHelper.mergeStyleClassValues("collapsable-pane-title", 
				RendererHelper.getAttribute(pane, HtmlCommonAttribute.styleClass.getName(), String.class), titleStatus), null);
		RendererHelper.writeAttribute(writer, "id", pane.getClientId(context) + "-title");
		StringBuilder titleStyle = new StringBuilder(RendererHelper.getStyleAttribute("width", "100%"));
		titleStyle.append(RendererHelper.getStyleAttribute("height", pane.getTitleHeight()));
		RendererHelper.writeAttribute(writer, "style", titleStyle.toString());
		writer.startElement("div", pane);
		writer.writeAttribute("class", "collapsable-pane-title-inner", null);
		writer.startElement("span", pane);
		if (pane.getTitle() != null) {
			writer.writeText(pane.getTitle(), null);
		}
		writer.endElement("span");
		writer.startElement("div", pane);
		RendererHelper.writeAttribute(writer, "class", "collapsable-pane-action");
		RendererHelper.writeAttribute(writer, "id", pane.getClientId(context) + "action");
		
		// label for the current state
		writer.startElement("a", pane);
		RendererHelper.writeAttribute(writer, "href", "#");
		RendererHelper.writeAttribute(writer, "class", "collapsable-pane-label");
		RendererHelper.writeAttribute(writer, "id", pane.getClientId(context) + "-label");
		// The visible label shows the text for the current state; nothing is written when that
		// label is null.
		if (pane.getCollapsed() && pane.getCollapsedLabel() != null) {
			writer.writeText(pane.getCollapsedLabel(), null);
		} else if (!pane.getCollapsed() && pane.getOpenLabel() != null) {
			writer.writeText(pane.getOpenLabel(), null);
		}
		writer.endElement("a");

		// hidden label for the opposite state
		writer.startElement("a", pane);
		RendererHelper.writeAttribute(writer, "style", "display:none;");
		RendererHelper.writeAttribute(writer, "id", pane.getClientId(context) + "-altlabel");
		RendererHelper.writeAttribute(writer, "class", "collapsable-pane-label");
		// The hidden altlabel carries the label for the opposite state.
		if (pane.getCollapsed() && pane.getOpenLabel() != null) {
			writer.writeText(pane.getOpenLabel(), null);
		} else if (!pane.getCollapsed() && pane.getCollapsedLabel() != null) {
			writer.writeText(pane.getCollapsedLabel(), null);
		}
		writer.endElement("a");

		// close action, title-inner and title divs
		writer.endElement("div");
		writer.endElement("div");
		writer.endElement("div");

		// content div
		writer.startElement("div", pane);
		RendererHelper.writeAttribute(writer, "id", pane.getClientId(context) + "-content");
		RendererHelper.writeAttribute(writer, "class", "collapsable-pane-content");
		RendererHelper.writeAttribute(writer, "colspan", "2");
		
		StringBuilder contentStyle = new StringBuilder(RendererHelper.getStyleAttribute("width", pane.getWidth()));
		// The content height comes from the pane height through subtract with the title height;
		// when no pane height is set, null is passed instead.
		contentStyle.append(RendererHelper.getStyleAttribute("height", pane.getHeight() == null ? null : new LayoutValue(pane.getHeight()).subtract(pane.getTitleHeight())));
		// A collapsed pane still writes its content div, hidden by display none, so in client mode
		// its children exist in the page.
		if (pane.getCollapsed()) {
			contentStyle.append(RendererHelper.getStyleAttribute("display", "none"));
		}
		RendererHelper.writeAttribute(writer, "style", contentStyle.toString());
	}

	private void renderBottom(FacesContext context, CollapsablePane pane)
			throws IOException {

		ResponseWriter writer = context.getResponseWriter();
		// end content div
		writer.endElement("div");
		// end pane div
		writer.endElement("div");

	}
	
	/**
	 * The ajax content of a pane is its children only (title and content div are written in
	 * encodeBegin), so the replacecontent event targets the content div, ID-content, as in
	 * TabPaneRenderer; the inherited encodeContentWrapperEnd closes it.
	 */
	@Override
	public void encodeContentWrapperBegin(FacesContext context, UIComponent component)
			throws IOException {
		encodeWrapperBegin(context, component, component.getClientId(context) + "-content");
	}

	@Override
	public void encodeContentBegin(FacesContext context, UIComponent component)
			throws IOException {
		// no content
	}
	
	@Override
	public void encodeContentEnd(FacesContext context, UIComponent component)
			throws IOException {
		// no content
		
	}

	@Override
	public void encodeEnd(FacesContext context, UIComponent component)
			throws IOException {

		CollapsablePane pane = (CollapsablePane) component;
		ResponseWriter writer = context.getResponseWriter();
		renderBottom(context, pane);
		writer.endElement("div");
	}

	@Override
	public void encodeChildren(FacesContext context, UIComponent component)
			throws IOException {

		CollapsablePane pane = (CollapsablePane) component;

		// Children are written when the pane is open, and always in client mode. Example: a
		// collapsed pane in classic or dynamic mode writes no children.
		if (!pane.getCollapsed()
				|| (pane.getCollapsed() && CollapsablePaneMode.getMode(
						component).isClient())) {
			super.encodeChildren(context, component);
		}

	}

}
