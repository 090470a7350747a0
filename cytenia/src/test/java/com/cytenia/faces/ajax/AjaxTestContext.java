/*
 * FacesContext for one test request, built from name and value pairs. The request is a dynamic
 * proxy that serves parameters and request attributes from two maps. It is wrapped, together with
 * empty context and response proxies, in the reference implementation's ExternalContextImpl. Added
 * messages are recorded as text and a renderResponse call sets a flag, so tests can check both
 * afterwards.
 */
package com.cytenia.faces.ajax;

import com.cytenia.faces.TestFacesContext;
import com.sun.faces.context.ExternalContextImpl;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.context.ExternalContext;
import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * A TestFacesContext for one request with the given parameters (name, value, name, value, ...),
 * through the RI's ExternalContextImpl. Keeps the added messages and the renderResponse call.
 */
class AjaxTestContext extends TestFacesContext {

	/**
	 * Each entry is "clientId: summary", in the order the messages were added.
	 */
	final List<String> messages = new ArrayList<String>();
	boolean renderResponse;
	private final ExternalContext external;

	AjaxTestContext(String... parameters) {
		final Map<String, String> params = new HashMap<String, String>();
		// Arguments are read in pairs, name first; an odd count throws
		// ArrayIndexOutOfBoundsException, and a repeated name keeps its last value.
		for (int i = 0; i < parameters.length; i += 2) {
			params.put(parameters[i], parameters[i + 1]);
		}
		final Map<String, Object> attributes = new HashMap<String, Object>();
		// Only the parameter and attribute methods are answered; any other request method throws
		// UnsupportedOperationException with its name, which shows which request call the tested
		// code needs.
		ServletRequest request = (ServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { ServletRequest.class }, (proxy, method, args) -> {
					switch (method.getName()) {
					case "getParameter": return params.get(args[0]);
					case "getParameterNames": return Collections.enumeration(params.keySet());
					case "getAttribute": return attributes.get(args[0]);
					case "getAttributeNames": return Collections.enumeration(attributes.keySet());
					case "setAttribute": return attributes.put((String) args[0], args[1]);
					case "removeAttribute": return attributes.remove(args[0]);
					default: throw new UnsupportedOperationException(method.getName());
					}
				});
		// The servlet context and the response do nothing, so only the request carries data.
		external = new ExternalContextImpl(empty(ServletContext.class), request, empty(HttpServletResponse.class));
	}

	/** Every method returns null, 0, false or an empty enumeration. */
	private static <T> T empty(Class<T> type) {
		// The defaults matter for primitive return types: a proxy whose handler returns null for
		// an int or boolean method throws NullPointerException, so those get 0 and false instead.
		return type.cast(Proxy.newProxyInstance(AjaxTestContext.class.getClassLoader(), new Class<?>[] { type },
				(proxy, method, args) -> method.getReturnType() == int.class ? (Object) 0
						: method.getReturnType() == boolean.class ? (Object) false
						: method.getReturnType() == Enumeration.class ? Collections.emptyEnumeration() : null));
	}

	public ExternalContext getExternalContext() {
		return external;
	}

	public void addMessage(String clientId, FacesMessage message) {
		// Only the summary is kept; the detail is not recorded.
		messages.add(clientId + ": " + message.getSummary());
	}

	public void renderResponse() {
		renderResponse = true;
	}
}
