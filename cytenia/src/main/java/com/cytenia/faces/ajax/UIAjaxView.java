package com.cytenia.faces.ajax;

import com.cytenia.faces.jsx.Behaviors;
import com.cytenia.faces.utils.ComponentUtils;
import com.cytenia.faces.utils.RendererHelper;
import com.cytenia.utils.LoggerWrapper;
import com.cytenia.utils.LoggerWrapperFactory;

import java.io.IOException;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.faces.component.UIComponent;
import javax.faces.component.UIComponentBase;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 
 * The view tag for ajax requests.
 *
 */
public class UIAjaxView extends UIComponentBase {

    public static final String FAMILY = "com.cytenia.faces.ajax.AjaxView";

    private static final String GOTO_KEY = "com.cytenia.faces.ajax.SendGoto";

    private static LoggerWrapper log = LoggerWrapperFactory.getLogger(UIAjaxView.class);

    public String getFamily() {
        return FAMILY;
    }

    /**
     * Only the UIAjaxInputBase components in the subtree decode on an ajax request, and this
     * view's own decode is skipped. The check reads FacesContext.getCurrentInstance(), not the
     * context argument.
     */
    public void processDecodes(FacesContext context) {
        log.info("Is this request an ajax request? ... %s", AjaxHelper.isAjaxRequest(FacesContext.getCurrentInstance()));
        if (AjaxHelper.isAjaxRequest(FacesContext.getCurrentInstance())) {
            processAjaxDecodes(context, this);
        } else {
            super.processDecodes(context);
        }
    }

    public void processUpdates(FacesContext context) {
        if (AjaxHelper.isAjaxRequest(FacesContext.getCurrentInstance())) {
            processAjaxUpdates(context, this);
        } else {
            super.processUpdates(context);
        }
    }

    public void processValidators(FacesContext context) {
        if (AjaxHelper.isAjaxRequest(FacesContext.getCurrentInstance())) {
            processAjaxValidators(context, this);
        } else {
            super.processValidators(context);
        }
    }

    /**
     * Returns true only on ajax requests, so JSF calls encodeChildren, and with it renderAjaxView,
     * only then.
     */
    public boolean getRendersChildren() {
        return AjaxHelper.isAjaxRequest(FacesContext.getCurrentInstance());
    }

    public void encodeChildren(FacesContext context) throws IOException {
        log.debug("Rendering view for ajax request to %s ", context.getViewRoot().getViewId());
        renderAjaxView(context, this);        
    }

    /**
     * The charset attribute becomes the request encoding. The servlet API applies it only to
     * parameters read after this call.
     */
    public void encodeBegin(FacesContext context) throws IOException {
        String charset = ComponentUtils.getValueExpressionValue("charset", this, String.class);
        if (charset != null) {
            HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();
            request.setCharacterEncoding(charset);
        }
        super.encodeBegin(context);
    }

    /**
     * Walks facets and children depth-first. Every UIAjaxInputBase decodes, whether or not it has
     * client events, and its own subtree is still visited.
     */
    private void processAjaxDecodes(FacesContext context, UIComponent component) {
        Iterator<UIComponent> kids = component.getFacetsAndChildren();
        while (kids.hasNext()) {
            UIComponent kid = kids.next();
            if (kid instanceof UIAjaxInputBase) {
                kid.decode(context);
            }
            processAjaxDecodes(context, kid);
        }
    }

    /**
     * Only inputs that report client events are validated, but the walk still descends into every
     * child, including those inputs.
     */
    private void processAjaxValidators(FacesContext context, UIComponent component) {
        Iterator<UIComponent> kids = component.getFacetsAndChildren();
        while (kids.hasNext()) {
            UIComponent kid = kids.next();
            if (kid instanceof UIAjaxInputBase) {
                UIAjaxInputBase ab = (UIAjaxInputBase) kid;
                if (ab.hasClientEvents(context)) {
                    ab.validate(context);
                }
            }
            processAjaxValidators(context, kid);
        }
    }

    /**
     * An input with client events gets the standard processUpdates, which covers its own subtree,
     * so the walk stops there. Any other component is only descended into.
     */
    private void processAjaxUpdates(FacesContext context, UIComponent component) {
        Iterator<UIComponent> kids = component.getFacetsAndChildren();
        while (kids.hasNext()) {
            UIComponent kid = kids.next();
            if (kid instanceof UIAjaxInputBase) {
                if (((UIAjaxInputBase) kid).hasClientEvents(context)) {
                    kid.processUpdates(context);
                } else {
                    processAjaxUpdates(context, kid);
                }
            } else {
                processAjaxUpdates(context, kid);
            }
        }
    }

    /**
     * Instruct ajax-callback to redirect to given url.
     * 
     * @see UIAjaxView#checkSendGoto(FacesContext)
     * 
     * @param context
     *            FacesContext
     * @param url
     *            redirect target
     */
    protected final static void sendRedirect(FacesContext context, String url) {
        HttpServletRequest req = (HttpServletRequest) context.getExternalContext().getRequest();
        req.setAttribute(GOTO_KEY, url);
    }  

    
    ///////////////////////////////////////// AJAX RENDERING STUFF /////////////////////////////////////////     

    /**
     * The easy part : just render all ajax components.
     * 
     * @param context
     *            FacesContext
     * @param ajaxView
     *            This component
     * @throws IOException
     */
    public void renderAjaxView(FacesContext context, UIComponent ajaxView) throws IOException {

        // The response type is rebuilt as text/xml, keeping the page's parameters. The charset
        // attribute, if set, replaces the charset value. Example: "text/html;charset=ISO-8859-1"
        // with charset "UTF-8" gives "text/xml;charset=UTF-8".
        HttpServletResponse httpResponse = (HttpServletResponse) context.getExternalContext().getResponse();

        // Always send text/xml; charset=<charset of the page>
        StringBuilder ajaxContentType = new StringBuilder("text/xml");
        String jspContentType = httpResponse.getContentType();
        if (jspContentType != null) {
            try {
                StringTokenizer st = new StringTokenizer(jspContentType, ";", false);
                if (st.hasMoreTokens()) {
                    st.nextToken(); // skip the media type
                    while (st.hasMoreTokens()) {
                        String parameter = st.nextToken();
                        // A parameter without '=' makes substring throw. The catch below then
                        // keeps the type built up to that point.
                        int idx = parameter.indexOf('=');
                        String parameterName = parameter.substring(0, idx);
                        String parameterValue = parameter.substring(idx + 1);
                        String charset = ComponentUtils.getValueExpressionValue("charset", this, String.class);
                        if ("charset".equalsIgnoreCase(parameterName) && charset != null) {
                            parameterValue = charset;
                        }
                        ajaxContentType.append(";").append(parameterName).append("=").append(parameterValue);
                    }
                }
            } catch (Exception e) {
                log.error("Unable to parse contentType for ajax request %s", jspContentType);
                // ignore exception and go with the content type built so far
            }
        }

        httpResponse.setContentType(ajaxContentType.toString());
        ResponseWriter writer = context.getResponseWriter();

        // Output order is component content, then the optional goto event, then view state, all
        // inside one ajax-events element.
        writer.startElement("ajax-events", ajaxView);
        parseAjaxComponents(context, ajaxView);

        // Must be inside ajax-events!

        checkSendGoto(context);

        writer.startElement("view-state", ajaxView);
        context.getApplication().getViewHandler().writeState(context);
        writer.endElement("view-state");
        writer.endElement("ajax-events");
    }

    /**
     * Check if the 'send goto-command' flag is set. If the flag is set, add a "goto"-event to
     * ajax-callback.
     * 
     * @see UIAjaxView#sendRedirect(FacesContext, String)
     * 
     * @param context
     *            FacesContext
     * @throws IOException
     */
    private static void checkSendGoto(FacesContext context) throws IOException {
        HttpServletRequest req = (HttpServletRequest) context.getExternalContext().getRequest();
        String gotourl = (String) req.getAttribute(GOTO_KEY);

        if (gotourl != null) {
            ResponseWriter writer = context.getResponseWriter();
            writer.startElement("event", context.getViewRoot());
            RendererHelper.writeAttribute(writer, "type", "goto");
            writer.startElement("property", context.getViewRoot());
            RendererHelper.writeAttribute(writer, "name", "href");
            // The URL goes out through write, so the writer does not escape it. The CDATA section
            // keeps characters such as & legal in the XML.
            writer.write("<![CDATA[");
            writer.write(gotourl);
            writer.write("]]>");
            writer.endElement("property");
            writer.endElement("event");
        }
    }
   
    /**
     * Renders the component if the component is rendered and if it
     * implements UIAjaxOutputBase an isAjaxRendered() returns true.
     * If a UIComponentBase class will be rendered no
     * children will be processed. All children of normal classes will
     * be processed if they return true for UIComponent.isRendered()
     * 
     * @param context
     *            FacesContext
     * @param component
     *            Component
     * @throws IOException
     */
    private static void parseAjaxComponents(FacesContext context, UIComponent component) throws IOException {
        if (component.isRendered()) {
            if (component instanceof UIAjaxOutputBase) {
                UIAjaxOutputBase ajaxComponent = (UIAjaxOutputBase) component;
                if (ajaxComponent.isAjaxRendered()) {
                    renderAjaxComponent(context, ajaxComponent);
                    // do NOT process children as they will be already
                    // rendered if this is a UIComponentBase
                } else {
                    Iterator<UIComponent> i = component.getFacetsAndChildren();
                    while (i.hasNext()) {
                        parseAjaxComponents(context, i.next());
                    }
                }
            } else {
                Iterator<UIComponent> i = component.getFacetsAndChildren();
                while (i.hasNext()) {
                    parseAjaxComponents(context, i.next());
                }
            }
        }
    }   
  
    /**
     * Initial rendering of the component. Renders the initial content wrapper, then begins the
     * contentblock, encodes all component, ends the content block and renders the behavior tags and
     * the closing content wrapper.
     * 
     * @param context
     *            FacesContext
     * @param ajaxComponent
     *            The ajax-aware component
     * @throws IOException
     */
    private static void renderAjaxComponent(FacesContext context, UIAjaxOutputBase ajaxComponent)
        throws IOException {

        // Order matters: wrapper, content block, children, end of content, behaviors, then the
        // wrapper end. This way the behaviors land inside the wrapper but after the content.
        ajaxComponent.encodeContentWrapperBegin(context);
        ajaxComponent.encodeContentBegin(context);

        UIComponent component = ajaxComponent;
        if (component.getRendersChildren()) {
            component.encodeChildren(context);
        } else {
            Iterator<UIComponent> i = component.getChildren().iterator();
            while (i.hasNext()) {
                RendererHelper.encodeRecursive(context, i.next());
            }
        }

        ajaxComponent.encodeContentEnd(context);

        // write js behaviors, while writing things like onclick="..." to the dom tree
        Behaviors behaviors = getBehaviors(context);

        if (behaviors != null) {
            behaviors.encodeBegin(context, component);

            behaviors.encodeEnd(context, component);
        }

        ajaxComponent.encodeContentWrapperEnd(context);

    }   

    /**
     * Returns the behaviors instance used for rendering js behaviors.
     * 
     * @param context
     *            FacesContext
     * @return Behaviors instance
     * @see Behaviors
     */
    public static Behaviors getBehaviors(FacesContext context) {
        // Caches the Behaviors in the request map. On the first call it is taken from
        // ComponentUtils.getFirstChildOfClass on the view root, and it may be null. A cached null
        // reads back as missing, so the lookup repeats.
        UIViewRoot root = context.getViewRoot();
        Behaviors behaviors = (Behaviors) context.getExternalContext().getRequestMap().get(BEHAVIORS_KEY);

        if (behaviors == null) {
            behaviors = ComponentUtils.getFirstChildOfClass(root, Behaviors.class);
            registerBehaviors(context, behaviors);
        }
        return behaviors;
    }

    /**
     * Registers the given behavior instance and makes it available for the {@link UIAjaxView#getBehaviors(FacesContext)} method.
     * 
     * @param context FacesContext
     * @param behaviors Instance of behavior tag
     */
    public static void registerBehaviors(FacesContext context, Behaviors behaviors) {
        // Replaces any instance already cached for this request.
        context.getExternalContext().getRequestMap().put(BEHAVIORS_KEY, behaviors);
    }

    private static final String BEHAVIORS_KEY = "com.cytenia.faces.jsx.behaviors";
}
