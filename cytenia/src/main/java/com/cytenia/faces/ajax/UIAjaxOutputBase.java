package com.cytenia.faces.ajax;

import com.cytenia.faces.utils.ComponentUtils;

import java.io.IOException;

import javax.faces.component.UIComponentBase;
import javax.faces.context.FacesContext;
import javax.faces.render.Renderer;

/**
 * A component that {@link UIAjaxView} can render on its own in an ajax response. Its content is
 * written in four steps: content wrapper begin, content begin, children, content end, content
 * wrapper end. A renderer extending {@link AjaxInputRendererBase} writes each step; with any
 * other renderer the wrapper is the default replacecontent event for the client id and the
 * content is only the children.
 */
public abstract class UIAjaxOutputBase extends UIComponentBase {

    /**
     * Set by the code that marks this component for the current response. It lasts for this
     * request only and is not saved in state.
     */
    private transient Boolean ajaxRendered;

    /**
     * The value set with setAjaxRendered in this request, else the value expression
     * "ajaxRendered", else false.
     */
    public boolean isAjaxRendered() {
        Boolean rendered = ComponentUtils.getProperty("ajaxRendered", this, ajaxRendered, Boolean.class);
        return rendered != null && rendered;
    }

    public void setAjaxRendered(boolean ajaxRendered) {
        this.ajaxRendered = ajaxRendered;
    }

    /**
     * A full render writes the content inside the element the renderer opens.
     */
    @Override
    public void encodeBegin(FacesContext context) throws IOException {
        if (!isRendered()) {
            return;
        }
        super.encodeBegin(context);
        encodeContentBegin(context);
    }

    @Override
    public void encodeEnd(FacesContext context) throws IOException {
        if (!isRendered()) {
            return;
        }
        encodeContentEnd(context);
        super.encodeEnd(context);
    }

    public void encodeContentWrapperBegin(FacesContext context) throws IOException {
        AjaxInputRendererBase renderer = getAjaxRenderer(context);
        if (renderer != null) {
            renderer.encodeContentWrapperBegin(context, this);
        } else {
            AjaxInputRendererBase.encodeWrapperBegin(context, this, getClientId(context));
        }
    }

    public void encodeContentBegin(FacesContext context) throws IOException {
        AjaxInputRendererBase renderer = getAjaxRenderer(context);
        if (renderer != null) {
            renderer.encodeContentBegin(context, this);
        }
    }

    public void encodeContentEnd(FacesContext context) throws IOException {
        AjaxInputRendererBase renderer = getAjaxRenderer(context);
        if (renderer != null) {
            renderer.encodeContentEnd(context, this);
        }
    }

    public void encodeContentWrapperEnd(FacesContext context) throws IOException {
        AjaxInputRendererBase renderer = getAjaxRenderer(context);
        if (renderer != null) {
            renderer.encodeContentWrapperEnd(context, this);
        } else {
            AjaxInputRendererBase.encodeWrapperEnd(context);
        }
    }

    private AjaxInputRendererBase getAjaxRenderer(FacesContext context) {
        Renderer renderer = getRenderer(context);
        return renderer instanceof AjaxInputRendererBase ? (AjaxInputRendererBase) renderer : null;
    }
}
