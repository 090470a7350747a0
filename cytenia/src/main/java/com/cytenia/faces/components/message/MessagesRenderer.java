/*
 * Renders the messages component as a wrapper element that holds one element per FacesMessage.
 * encodeBegin writes the header, picks which messages to show and writes the footer. The header,
 * footer and per-message begin and end helpers each switch on the render mode, so the wrapper is
 * ul, table or a namespaced messages element, and each entry is li, tr with td, or a namespaced
 * message element. Each entry carries the severity string as its class and the text from
 * renderMessage.
 */
package com.cytenia.faces.components.message;

import com.cytenia.faces.common.CommonAttributeMeta;
import com.cytenia.faces.components.html.HtmlCommonAttribute;
import com.cytenia.faces.utils.ComponentUtils;
import com.cytenia.faces.utils.RendererHelper;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;
import javax.faces.render.Renderer;

public class MessagesRenderer extends Renderer {
	/**
	 * Unlike the single-message renderer, styleClass is not removed from this set, since no class
	 * is written by hand on the wrapper.
	 */
	protected Set<CommonAttributeMeta> getAttributesToRender(UIComponent component) {
		Set<CommonAttributeMeta> attributes = RendererHelper.getAttributeGroup(
				component, HtmlCommonAttribute.GROUP_NAME);

		return (attributes);
	}
	
	private void writeHeader(FacesContext context,
			Messages messages) throws IOException {
		ResponseWriter writer = context.getResponseWriter();
		// Each render mode opens one wrapper element here and writeFooter must close the same one;
		// both read the mode afresh, so the renderMode attribute must not change between them.
		switch (MessagesRenderMode.getRenderMode(messages)) {
		case list:
			writer.startElement("ul", messages);
			break;
		case table:
			writer.startElement("table", messages);
			break;
		case xhtml:
		default:
			writer.startElement(RendererHelper
					.getOutputNamespace(context)
					+ ":" + "messages", messages);
		}
		// The wrapper's id is the component's own client id, written after the element is opened
		// in every mode.
		RendererHelper.writeAttribute(writer, "id",
				messages.getClientId(context));
		RendererHelper.renderHtmlAttributes(writer,
				messages, getAttributesToRender(messages));
	}
	
	private void writeFooter(FacesContext context,
			Messages messages) throws IOException {
		ResponseWriter writer = context.getResponseWriter();
		switch (MessagesRenderMode.getRenderMode(messages)) {
		case list:
			writer.endElement("ul");
			break;
		case table:
			writer.endElement("table");
			break;
		case xhtml:
		default:
			writer.endElement(RendererHelper
					.getOutputNamespace(context)
					+ ":" + "messages");
		}
	}
	
	private void writeMessageBegin(FacesContext context,
			Messages messages, FacesMessage message) throws IOException {
		ResponseWriter writer = context.getResponseWriter();
		switch (MessagesRenderMode.getRenderMode(messages)) {
		case list:
			writer.startElement("li", messages);
			break;
		case table:
			// Table mode opens two elements, tr then td, which writeMessageEnd closes in reverse
			// order.
			writer.startElement("tr", messages);
			writer.startElement("td", messages);
			break;
		case xhtml:
		default:
			writer.startElement(RendererHelper
					.getOutputNamespace(context)
					+ ":" + "message", messages);
		}
		RendererHelper.writeAttribute(writer, "class",
			RendererHelper.getMessageSeverityString(message));
	}
	
	private void writeMessageEnd(FacesContext context,
			Messages messages, FacesMessage message) throws IOException {
		ResponseWriter writer = context.getResponseWriter();
		switch (MessagesRenderMode.getRenderMode(messages)) {
		case list:
			writer.endElement("li");
			break;
		case table:
			writer.endElement("td");
			writer.endElement("tr");
			break;
		case xhtml:
		default:
			writer.endElement(RendererHelper
				.getOutputNamespace(context)
				+ ":" + "message");
		}
	}

	@Override
	public void encodeBegin(final FacesContext context, UIComponent component)
			throws IOException {
		final Messages messages = (Messages) component;
		writeHeader(context, messages);

		// The wrapper is written even with no queued messages, leaving an empty ul, table or
		// messages element. Otherwise globalOnly is checked first, then whether the component has
		// facets or children, and only then are all messages shown.
		if (context.getMessages().hasNext()) {
			// With globalOnly, only the global messages are shown.
			if (messages.getGlobalOnly())
				renderGlobalOnlyMode(context, messages);
			
			else if (messages.getFacetsAndChildren().hasNext())
				renderComponentMode(context, messages);
			else 
				renderDefaultMode(context, messages);
		}

		writeFooter(context, messages);
	}

	private void renderGlobalOnlyMode(final FacesContext context,
			final Messages messages) throws IOException {
		Iterator<FacesMessage> iter;
		// A null client id asks JSF for the messages not tied to any component.
		iter = context.getMessages(null);
		while (iter.hasNext()) {
			final FacesMessage msg = iter.next();
			writeMessageBegin(context, messages, msg);
			renderMessage(context, msg, messages);
			writeMessageEnd(context, messages, msg);
		}
	}

	private void renderComponentMode(final FacesContext context,
			final Messages messages) throws IOException {
		Iterator<FacesMessage> iter;
		// Each component in the returned list is queried by its own client id, so messages are
		// grouped in list order; messages for components outside the list are not shown.
		final List<UIComponent> components = ComponentUtils
				.getAllChildrenOfClass(messages, UIComponent.class);
		for (UIComponent component : components) {
			iter = context.getMessages(component.getClientId(context));
			while (iter.hasNext()) {
				final FacesMessage msg = iter.next();
				writeMessageBegin(context, messages, msg);
				renderMessage(context, msg, messages);
				writeMessageEnd(context, messages, msg);
			}
		}
	}

	private void renderDefaultMode(final FacesContext context,
			final Messages messages) throws IOException {
		Iterator<FacesMessage> iter;
		// The no-argument form returns every queued message, global and component-bound alike.
		iter = context.getMessages();
		while (iter.hasNext()) {
			final FacesMessage msg = iter.next();
			writeMessageBegin(context, messages, msg);
			renderMessage(context, msg, messages);
			writeMessageEnd(context, messages, msg);
		}
	}

	protected void renderMessage(final FacesContext context,
			final FacesMessage msg, final Messages msgComp) throws IOException {
		final ResponseWriter writer = context.getResponseWriter();
		// Same text layout as the single-message renderer: summary, then " : " only when both
		// parts are on, then detail.
		if (msgComp.getRenderSummary()) {
			writer.writeText(msg.getSummary(), null);
		}
		if (msgComp.getRenderDetail()) {
			if (msgComp.getRenderSummary()) {
				writer.write(" : ");
			}
			writer.writeText(msg.getDetail(), null);
		}
	}
}
