/*
 * Generic renderer that writes an element named by the component's "tagName" attribute.
 * encodeBegin opens the element and renders the common attribute group followed by the tag's own
 * group, and encodeEnd closes it. Between the two calls the framework may encode children.
 */
package com.cytenia.faces.components.html;

import com.cytenia.faces.common.CommonAttributeMeta;
import com.cytenia.faces.utils.RendererHelper;

import java.io.IOException;
import java.util.Set;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;
import javax.faces.render.Renderer;

public class BaseHtmlRenderer extends Renderer {

    protected Set<CommonAttributeMeta> getAttributesToRender(UIComponent component) {
        // The tagName attribute must be an HtmlTagName. Its group name selects the tag-specific
        // attributes, which for link is the HtmlCommonLinkAttribute group.
        HtmlTagName tagName = RendererHelper.getAttribute(component, "tagName", HtmlTagName.class);
        Set<CommonAttributeMeta> attributes = RendererHelper.getAttributeGroup(component,
                tagName.getAttributeGroupName());
        return attributes;
    }

    protected void renderAttributes(FacesContext context, UIComponent component)
            throws IOException {
        ResponseWriter writer = context.getResponseWriter();

        Set<CommonAttributeMeta> baseAttributes =
            RendererHelper.getAttributeGroup(component, HtmlCommonAttribute.GROUP_NAME);
        // Common attributes such as class and style are rendered first, then the tag-specific
        // ones.
        RendererHelper.renderHtmlAttributes(writer, component, baseAttributes);
        RendererHelper.renderHtmlAttributes(writer, component, getAttributesToRender(component));
    }

    @Override
    public void encodeBegin(FacesContext context, UIComponent component)
            throws IOException {
        ResponseWriter writer = context.getResponseWriter();
        HtmlTagName tagName = RendererHelper.getAttribute(component, "tagName", HtmlTagName.class);
        // Assertions run only when enabled, so otherwise a missing tagName fails later at
        // tagName.toString().
        assert (tagName != null);
        writer.write('\n');
        writer.startElement(tagName.toString(), component);
        renderAttributes(context, component);
    }

    @Override
    public void encodeEnd(FacesContext context, UIComponent component)
            throws IOException {
        ResponseWriter writer = context.getResponseWriter();
        HtmlTagName tagName = RendererHelper.getAttribute(component, "tagName", HtmlTagName.class);
        assert (tagName != null);
        writer.endElement(tagName.toString());
    }

}
