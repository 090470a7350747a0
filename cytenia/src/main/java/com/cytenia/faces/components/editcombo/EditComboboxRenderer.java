/*
 * Renders an EditCombobox as an outer span holding two parts: a clicker span with a text input,
 * and a content div with one list item per option. It also decodes the posted text back into the
 * component. Child ids are the client id plus the suffixes "_clicker", "_input", "_content" and
 * "_options". The input's name uses the same "_input" suffix that decode reads, so the two must
 * change together. All markup is written in encodeEnd.
 */
package com.cytenia.faces.components.editcombo;

import com.cytenia.faces.common.CommonAttributeMeta;
import com.cytenia.faces.components.html.HtmlCommonAttribute;
import com.cytenia.faces.components.html.HtmlCommonInputAttribute;
import com.cytenia.faces.utils.RendererHelper;

import java.io.IOException;
import java.util.Iterator;
import java.util.Set;

import javax.faces.component.UIComponent;
import javax.faces.component.UIInput;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;
import javax.faces.render.Renderer;

public class EditComboboxRenderer extends Renderer {

    private static final String DEFAULT_STYLE_CLASS = "editable-combo";
    private static final String CLICKER_STYLE_CLASS = DEFAULT_STYLE_CLASS + "-clicker";
    private static final String CONTENT_STYLE_CLASS = DEFAULT_STYLE_CLASS + "-content";

    public static final Integer MAX_SIZE = new Integer(15);

    protected Set<CommonAttributeMeta> getAttributesToRender(UIComponent component) {
        Set<CommonAttributeMeta> attributes = RendererHelper.getAttributeGroup(component,
                HtmlCommonAttribute.GROUP_NAME);
        // The class attribute is written separately, merged with the default style class, so it is
        // removed here to avoid rendering it twice.
        attributes.remove(HtmlCommonAttribute.styleClass);
        return attributes;
    }

    protected Set<CommonAttributeMeta> getInputAttributesToRender(UIComponent component) {
        Set<CommonAttributeMeta> attributes = RendererHelper.getAttributeGroup(component,
                HtmlCommonInputAttribute.GROUP_NAME);
        // The input's type is always written as text, so any type attribute from the component is
        // dropped.
        attributes.remove(HtmlCommonInputAttribute.type);
        return attributes;
    }

    @Override
    public void decode(FacesContext context, UIComponent component) {
        // For client id "f:combo" the parameter read is "f:combo_input". When that parameter is
        // absent, the submitted value is left as it was.
        String value = context.
            getExternalContext().getRequestParameterMap().get(component.getClientId(context) + "_input");
        if(value != null) {
            ((UIInput)component).setSubmittedValue(value);
        }
    }

    @Override
    public void encodeEnd(FacesContext context, UIComponent component)
            throws IOException {
        EditCombobox comp = (EditCombobox)component;
        ResponseWriter writer = context.getResponseWriter();

        writer.startElement("span", component);
        RendererHelper.writeAttribute(writer, "id", comp.getClientId(context));
        // Combines the fixed "editable-combo" class with any styleClass set on the component.
        writer.writeAttribute("class", RendererHelper.mergeStyleClassValues(
                DEFAULT_STYLE_CLASS, RendererHelper.getAttribute(component,
                HtmlCommonAttribute.styleClass.getName(), String.class)), null);

        RendererHelper.renderHtmlAttributes(writer, component, getAttributesToRender(component));

        // Clicker
        writer.startElement("span", component);
        RendererHelper.writeAttribute(writer, "id", comp.getClientId(context) + "_clicker");
        writer.writeAttribute("class", CLICKER_STYLE_CLASS, null);

        writer.startElement("input", component);
        RendererHelper.writeAttribute(writer, "type", "text");
        RendererHelper.writeAttribute(writer, "name", comp.getClientId(context) + "_input");
        RendererHelper.writeAttribute(writer, "id", comp.getClientId(context) + "_input");
        RendererHelper.writeAttribute(writer, "value", RendererHelper.getStringValue(context, comp), "");
        RendererHelper.writeAttribute(writer, "autocomplete", "off", "");
        RendererHelper.renderHtmlAttributes(writer, component, getInputAttributesToRender(component));
        writer.endElement("input");

        writer.endElement("span"); // end clicker

        writer.startElement("div", component);
        RendererHelper.writeAttribute(writer, "id", comp.getClientId(context) + "_content");
        writer.writeAttribute("class", CONTENT_STYLE_CLASS, null);

        writer.startElement("ul", component);
        RendererHelper.writeAttribute(writer, "id", comp.getClientId(context) + "_options");
        encodeOptions(context, comp);
        writer.endElement("ul");

        writer.endElement("div"); // end content
        writer.endElement("span");
    }

    protected void encodeOptions(FacesContext context, EditCombobox component)
            throws IOException {
        ResponseWriter writer = context.getResponseWriter();
        // Iterates the bound model set when one is present, otherwise the options added by the
        // item tags.
        Iterator<ComboboxOption> iter = component.getOptions();
        while(iter.hasNext()){
            ComboboxOption item = iter.next();
            writer.startElement("li", component);
            // Boolean.TRUE.equals treats a null disabled flag as enabled.
            if(Boolean.TRUE.equals(item.getDisabled())) {
                RendererHelper.writeAttribute(writer, "class", "disabled");
            }
            // Each item shows the option's value, not its name, and writeText escapes it as text.
            writer.writeText(item.getValue(), null);
            writer.endElement("li");
        }
    }
}
