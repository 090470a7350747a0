/*
 * Renders the first queued FacesMessage for the component named by the "for" attribute. Unless
 * textOnly is set, the text is wrapped in a namespaced message element whose id, for, type and
 * class attributes come from the target's client id, the user style class and the message
 * severity. With textOnly only the text is written. The Message component's summary and detail
 * flags decide which parts of the text appear.
 */
package com.cytenia.faces.components.message;

import com.cytenia.faces.common.CommonAttributeMeta;
import com.cytenia.faces.components.html.HtmlCommonAttribute;
import com.cytenia.faces.utils.RendererHelper;
import com.cytenia.utils.LoggerWrapper;
import com.cytenia.utils.LoggerWrapperFactory;

import java.io.IOException;
import java.util.Iterator;
import java.util.Set;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;
import javax.faces.render.Renderer;

public class MessageRenderer extends Renderer {
	private static final LoggerWrapper log = LoggerWrapperFactory
			.getLogger(MessageRenderer.class);

	protected Set<CommonAttributeMeta> getAttributesToRender(UIComponent component) {
		Set<CommonAttributeMeta> attributes = RendererHelper.getAttributeGroup(
				component, HtmlCommonAttribute.GROUP_NAME);
		// styleClass is dropped from the generic attributes because encodeBegin writes class
		// itself, combining the user's class with the severity.
		attributes.remove(HtmlCommonAttribute.styleClass);

		return (attributes);
	}

	@Override
	public void encodeBegin(final FacesContext context, UIComponent component)
			throws IOException {
		final Message message = (Message) component;
		final String forId = (String) component.getAttributes().get("for");
		// Without a for attribute nothing is written at all; a for id that resolves to no
		// component is only logged.
		if (forId != null) {
			// find component by id
			final UIComponent forComp = component.findComponent(forId);
			if (forComp != null) {
				final Iterator<FacesMessage> iter = context
						.getMessages(forComp.getClientId(context));
				final ResponseWriter writer = context.getResponseWriter();
				StringBuilder styleClass = new StringBuilder();
				if (!message.getTextOnly()) {
					writer.startElement(RendererHelper
							.getOutputNamespace(context)
							+ ":" + "message", component);
					// For a target with client id form:name the element gets id form:name_message
					// and for form:name.
					RendererHelper.writeAttribute(writer, "id",
							forComp.getClientId(context) + "_message");
					RendererHelper.writeAttribute(writer, "for",
							forComp.getClientId(context));
					RendererHelper.renderHtmlAttributes(writer, component,
							getAttributesToRender(component));

					final String userClass = (String) component.getAttributes()
							.get(HtmlCommonAttribute.styleClass.toString());
					styleClass.append(userClass == null ? "" : userClass);
				}

				if (iter.hasNext()) {
					// only the first message is rendered
					FacesMessage msg = iter.next();
					if (message.getTextOnly()) {
						renderMessage(msg, message, writer);
					} else {
						final String msgSeverity = RendererHelper
								.getMessageSeverityString(msg);
						RendererHelper.writeAttribute(writer, "type",
								msgSeverity);
						// The severity is appended after a space, so user class box gives "box "
						// plus the severity string; with no user class the value starts with the
						// space.
						styleClass.append(" ").append(msgSeverity);
						RendererHelper.writeAttribute(writer, "class",
								styleClass);
						renderMessage(msg, message, writer);
					}
				} else {
					RendererHelper.writeAttribute(writer, "class", styleClass);
				}

				if (!message.getTextOnly())
					writer.endElement(RendererHelper.getOutputNamespace(context)
							+ ":" + "message");
			} else {
				log.error("Couldn't find component specified by '" + forId
						+ "' to render messages for.");
			}
		}
	}

	protected void renderMessage(FacesMessage msg, Message msgComp,
			ResponseWriter writer) throws IOException {
		// With both flags on, summary Required and detail Name is missing come out as "Required :
		// Name is missing"; the separator goes out through write, the two texts through writeText.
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
