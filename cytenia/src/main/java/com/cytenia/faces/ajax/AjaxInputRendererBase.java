package com.cytenia.faces.ajax;

import com.cytenia.faces.common.events.ClientEvent;
import com.cytenia.faces.components.html.BaseHtmlRenderer;
import com.cytenia.faces.utils.RendererHelper;

import java.io.IOException;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;

/**
 * Renderer of an ajax component. Besides the usual encode methods it writes the four steps of
 * the component's content (see {@link UIAjaxOutputBase}) and takes the client events of an ajax
 * request in decodeClientEvents. A full render calls encodeContentBegin right after encodeBegin
 * and encodeContentEnd right before encodeEnd; an ajax render calls the wrapper and content
 * methods only.
 */
public class AjaxInputRendererBase extends BaseHtmlRenderer {

    /**
     * Called in decode with the client events addressed to the component. By default they are
     * added to the component's submitted events, which are converted, validated and processed in
     * the validation phase.
     */
    public void decodeClientEvents(FacesContext context, UIAjaxInputBase component, List<ClientEvent> events) {
        component.getSubmittedEvents().addAll(events);
    }

    /**
     * By default a replacecontent event targeting the component's client id, so the content
     * replaces everything inside the element encodeBegin opens with that id.
     */
    public void encodeContentWrapperBegin(FacesContext context, UIComponent component) throws IOException {
        encodeWrapperBegin(context, component, component.getClientId(context));
    }

    public void encodeContentBegin(FacesContext context, UIComponent component) throws IOException {
    }

    public void encodeContentEnd(FacesContext context, UIComponent component) throws IOException {
    }

    public void encodeContentWrapperEnd(FacesContext context, UIComponent component) throws IOException {
        encodeWrapperEnd(context);
    }

    /**
     * Opens a replacecontent event for the element with the id target; the content follows inside
     * a CDATA section, so it must not contain "]]&gt;".
     */
    protected static void encodeWrapperBegin(FacesContext context, UIComponent component, String target)
            throws IOException {
        ResponseWriter writer = context.getResponseWriter();
        writer.startElement("event", component);
        RendererHelper.writeAttribute(writer, "target", target);
        RendererHelper.writeAttribute(writer, "type", "replacecontent");
        writer.startElement("property", component);
        RendererHelper.writeAttribute(writer, "name", "content");
        writer.write("<![CDATA[");
    }

    protected static void encodeWrapperEnd(FacesContext context) throws IOException {
        ResponseWriter writer = context.getResponseWriter();
        writer.write("]]>");
        writer.endElement("property");
        writer.endElement("event");
    }
}
