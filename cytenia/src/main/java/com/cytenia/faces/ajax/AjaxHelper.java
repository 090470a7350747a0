package com.cytenia.faces.ajax;

import com.cytenia.faces.common.events.ClientEvent;
import com.cytenia.faces.common.events.ConvertedClientEvent;
import com.cytenia.utils.LoggerWrapper;
import com.cytenia.utils.LoggerWrapperFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

/**
 * Reads ajax requests. The wire format between the client scripts and the server:
 * 
 * <h3>Request</h3>
 * An ajax request is an ordinary JSF postback: a POST to the action of the enclosing form, with
 * <code>Content-Type: application/x-www-form-urlencoded; charset=UTF-8</code>. JSF 1.2 takes the
 * request charset from that header (ViewHandler.initView) before any parameter is read. The body
 * carries the form's fields as a browser serialises them, <code>javax.faces.ViewState</code>
 * included, plus the clicked submit control if any, and these parameters:
 * <ul>
 * <li><code>jsx.ajax=true</code> marks the request as an ajax request
 * ({@link #isAjaxRequest(FacesContext)}).</li>
 * <li><code>jsx.event.N.source</code> is the client id of the component the event is addressed
 * to.</li>
 * <li><code>jsx.event.N.type</code> is the event type, e.g. <code>updateSize</code>.</li>
 * <li><code>jsx.event.N.&lt;name&gt;</code> is one attribute of the event, a string, e.g.
 * <code>jsx.event.0.width=300</code>. The names <code>source</code> and <code>type</code> are
 * reserved.</li>
 * </ul>
 * N counts 0, 1, 2, ... without gaps; reading stops at the first N without a <code>source</code>.
 * Each event becomes a {@link ConvertedClientEvent} whose source is the component with that client
 * id and whose attributes are the strings sent ({@link #getClientEvents(FacesContext, UIComponent)}).
 * 
 * <h3>Response</h3>
 * Written by {@link UIAjaxView}: content type <code>text/xml</code> with the page's charset, and
 * <pre>
 * &lt;ajax-events&gt;
 *   &lt;event target="CLIENTID" type="replacecontent"&gt;&lt;property name="content"&gt;&lt;![CDATA[html, then the behavior script]]&gt;&lt;/property&gt;&lt;/event&gt;
 *   ... one event per ajax rendered component
 *   &lt;event type="goto"&gt;&lt;property name="href"&gt;&lt;![CDATA[url]]&gt;&lt;/property&gt;&lt;/event&gt;  (optional)
 *   &lt;view-state&gt;the state markup of the view&lt;/view-state&gt;
 * &lt;/ajax-events&gt;
 * </pre>
 * A <code>replacecontent</code> event replaces the content of the element with the id
 * <code>target</code>.
 */
public class AjaxHelper {

    public static final String AJAX_PARAMETER = "jsx.ajax";

    public static final String EVENT_PARAMETER_PREFIX = "jsx.event.";

    private static final String AJAX_REQUEST_KEY = "com.cytenia.faces.ajax.AjaxRequest";

    private static LoggerWrapper log = LoggerWrapperFactory.getLogger(AjaxHelper.class);

    /**
     * True when the request carries <code>jsx.ajax=true</code>. The answer is kept in the request
     * map, so every phase of the request gets the same one.
     */
    public static boolean isAjaxRequest(FacesContext context) {
        Map<String, Object> requestMap = context.getExternalContext().getRequestMap();
        Boolean ajax = (Boolean) requestMap.get(AJAX_REQUEST_KEY);
        if (ajax == null) {
            ajax = "true".equals(context.getExternalContext().getRequestParameterMap().get(AJAX_PARAMETER));
            requestMap.put(AJAX_REQUEST_KEY, ajax);
        }
        return ajax;
    }

    /**
     * The events of an ajax request addressed to the component's client id, in request order,
     * each with the component as its source. Null when the request is no ajax request or holds no
     * event for the component. Every call builds new event objects.
     */
    public static List<ClientEvent> getClientEvents(FacesContext context, UIComponent component) {
        if (!isAjaxRequest(context)) {
            return null;
        }
        Map<String, String> parameters = context.getExternalContext().getRequestParameterMap();
        String clientId = component.getClientId(context);
        List<ClientEvent> events = null;

        for (int i = 0; parameters.get(EVENT_PARAMETER_PREFIX + i + ".source") != null; i++) {
            String prefix = EVENT_PARAMETER_PREFIX + i + ".";
            if (clientId.equals(parameters.get(prefix + "source"))) {
                ConvertedClientEvent event = new ConvertedClientEvent(component, parameters.get(prefix + "type"));
                for (Map.Entry<String, String> parameter : parameters.entrySet()) {
                    String name = parameter.getKey();
                    if (name.startsWith(prefix)) {
                        name = name.substring(prefix.length());
                        if (!"source".equals(name) && !"type".equals(name)) {
                            event.getAttributes().put(name, parameter.getValue());
                        }
                    }
                }
                log.debug("Client event for %s: %s", clientId, event);
                if (events == null) {
                    events = new ArrayList<ClientEvent>();
                }
                events.add(event);
            }
        }
        return events;
    }
}
