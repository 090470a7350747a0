/*
 * Static helpers used by renderers to read component attributes and write them as HTML. Attribute
 * reads go through getAttribute, which checks the component's attribute map before the value
 * expression of the same name. The render methods turn those values into HTML attributes on a
 * ResponseWriter: style is assembled from layout properties plus a StyleAttribute, boolean flags
 * are written only when true, and root-relative hrefs get the context path in front. Other helpers
 * walk the component tree, encode a subtree, derive a component's display string and escape text
 * to HTML entities.
 */
package com.cytenia.faces.utils;

import com.cytenia.faces.common.CommonAttributeMeta;
import com.cytenia.faces.components.html.HtmlCommonAttribute;
import com.cytenia.faces.components.html.HtmlCommonInputAttribute;
import com.cytenia.faces.components.html.HtmlCommonLinkAttribute;
import com.cytenia.faces.components.html.StyleAttribute;
import com.cytenia.faces.converters.BaseConverter;
import com.cytenia.faces.layout.Layoutable;
import com.cytenia.utils.LoggerWrapper;
import com.cytenia.utils.LoggerWrapperFactory;

import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;

import javax.faces.FacesException;
import javax.faces.application.FacesMessage;
import javax.faces.component.EditableValueHolder;
import javax.faces.component.UIComponent;
import javax.faces.component.ValueHolder;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;
import javax.faces.convert.Converter;
import javax.servlet.http.HttpServletRequest;

public class RendererHelper {
	
	/**
	 * Used by getStringValue to report a failed converter lookup.
	 */
	private static final LoggerWrapper log = LoggerWrapperFactory.getLogger(RendererHelper.class);
	
	/**
	 * Null and any non-String object count as empty, so only a String of length above zero returns
	 * false; writeAttribute passes value.toString() here.
	 */
	public static boolean isEmptyString(Object obj) {
		if(obj != null && obj instanceof String) {
			String str = (String)obj;
			
			return str.length() == 0;
		}
		return true;
	}
	
	public static Object getAttribute(UIComponent component, String name) {
		return getAttribute(component, name, Object.class);
	}
	
	/**
	 * A literal in the attribute map wins; only when it is null is the value expression of the
	 * same name evaluated. The cast is unchecked, so a value of another type fails only where the
	 * caller uses it as T.
	 */
	public static <T> T getAttribute(UIComponent component, String name, Class<T> outputClass) {
		Object value = component.getAttributes().get(name);
		return value == null ? ComponentUtils.getValueExpressionValue(name, component, outputClass) : (T)value;
	}
	
	/**
	 * Creates and stores an empty set on first use, so metas later added to the returned set stay
	 * on the component; TagHelper fills these sets as tag attributes are set.
	 */
	public static Set<CommonAttributeMeta> getAttributeGroup(UIComponent component, String groupName) {
		Set<CommonAttributeMeta> groupAttributes = (Set<CommonAttributeMeta>)getAttribute(component, groupName);
		if(groupAttributes == null) {
			groupAttributes = new HashSet<CommonAttributeMeta>();
			TagHelper.setLiteralAttribute(component, groupName, groupAttributes);
		}
		return groupAttributes;
	}
	
	/**
	 * An empty string falls back to defaultValue just like null; if both are missing nothing is
	 * written. No property name is passed to the writer.
	 */
	public static void writeAttribute(ResponseWriter writer, String name, Object value, Object defaultValue) throws IOException {
		if(value != null && !isEmptyString(value.toString())) {
			writer.writeAttribute(name, value.toString(), null);
		} else if(defaultValue != null) {
			writer.writeAttribute(name, defaultValue.toString(), null);
		}
	}
	
	public static void writeAttribute(ResponseWriter writer, String name, Object value) throws IOException {
		writeAttribute(writer, name, value, null);
	}
	
	public static String getStyleAttribute(String name, Object value) {
		return getStyleAttribute(name, value, null);
	}
	
	/**
	 * A null or empty value is replaced by defValue, and if name or the needed default is null the
	 * result is empty. Example: ("width", "", "10px") yields "width:10px;" and ("width", 5) yields
	 * "width:5;".
	 */
	public static String getStyleAttribute(String name, Object value, Object defValue) {
		if(name == null || value == null || value.toString().length() == 0) {
			if(name == null || defValue == null) {
				return "";
			} else {
				value = defValue;
			}
		}
		
		return name + ":" + value.toString() + ";";
	}
	
	/**
	 * Joins with single spaces and skips null entries: ("a", "b", null, "c") gives "a b c". A null
	 * merge counts as empty, so (null, "b") gives " b" with a leading space.
	 */
	public static String mergeStyleClassValues(String merge, String... mergeToValues) {
		StringBuilder builder = new StringBuilder(merge==null?"":merge);
		
		if(mergeToValues != null) {
			for(String mergeTo : mergeToValues) {
				if(mergeTo !=null) {
					builder.append(" ").append(mergeTo);
				}
			}
		}
		
		return builder.toString();
	}
	
	public static void renderStyleAttribute(ResponseWriter writer, UIComponent component) throws IOException {
		StyleAttribute styleAttribute = getAttribute(component, HtmlCommonAttribute.style.toString(), StyleAttribute.class);
		StringBuilder builder = new StringBuilder();
		
		// For Layoutable components the layout getters own size and position: the same four
		// properties are removed from the StyleAttribute so they are not written twice, then
		// written first from the getters. The removal acts on the object getAttribute returned.
		if(component instanceof Layoutable) {
			Layoutable l = (Layoutable)component;
			if(styleAttribute != null) {
				styleAttribute.removeProperty("width");
				styleAttribute.removeProperty("height");
				styleAttribute.removeProperty("top");
				styleAttribute.removeProperty("left");
			}
			// getStyleAttribute returns "" for a null or empty value, so unset layout properties
			// add nothing.
			builder.append(getStyleAttribute("width", l.getWidth()));	
			builder.append(getStyleAttribute("height", l.getHeight()));
			builder.append(getStyleAttribute("top", l.getTop()));	
			builder.append(getStyleAttribute("left", l.getLeft()));
		}
		
		if( styleAttribute != null ) {
			builder.append(styleAttribute.toString());
		}
		
		// writeAttribute skips the attribute when the builder stayed empty.
		writeAttribute(writer, HtmlCommonAttribute.style.getRenderedName(), builder.toString());
	}
	
	/**
	 * Each meta is written under its rendered name, in the set's iteration order; a null set
	 * renders nothing.
	 */
	public static final void renderHtmlAttributes(ResponseWriter writer, UIComponent component, Set<CommonAttributeMeta> attributes) throws IOException {
		if(attributes == null) {
			return;
		}
		
		for(CommonAttributeMeta attribute : attributes) {
			if(HtmlCommonAttribute.style.equals(attribute)) {
				renderStyleAttribute(writer, component);
				
				continue;
			}
			
			Object objValue = getAttribute(component, attribute.getName());
			
			// disabled and checked are written only when the value converts to true, and then as
			// "true"; false or unconvertible values become null and are skipped below.
			if(HtmlCommonInputAttribute.disabled.equals(attribute)
					|| HtmlCommonInputAttribute.checked.equals(attribute)) {
				Boolean value = BaseConverter.getValueAs(objValue, Boolean.class);
				objValue = value != null && value ? value : null;
			} else if(HtmlCommonLinkAttribute.href.equals(attribute) && objValue != null && objValue.toString().startsWith("/")) {
				String path = ((HttpServletRequest)FacesContext.getCurrentInstance().getExternalContext().getRequest()).getContextPath();
				objValue = path + objValue.toString();
			}
			
			if(objValue != null) {
				writeAttribute(writer, attribute.getRenderedName(), objValue.toString());
			}
		}
	}
	
	/**
	 * No special cases here: each meta is looked up by its toString() form rather than getName()
	 * and written under its rendered name when non-null.
	 */
	public static final void renderAttributes(ResponseWriter writer, UIComponent component, Set<CommonAttributeMeta> attributes) throws IOException {
		if(attributes == null) {
			return;
		}
		
		for(CommonAttributeMeta key : attributes) {
			Object objValue = getAttribute(component, key.toString());
			
			if(objValue != null) {
				writeAttribute(writer, key.getRenderedName(), objValue.toString());
			}
		}
	}

	/**
	 * Starts at the parent, so the component itself is never matched; returns the nearest matching
	 * ancestor, or null once the loop passes the root.
	 */
	public static UIComponent findParentWithRendererType(UIComponent component, String rendererType) {
		UIComponent currentComponent = component;
		// Walk up the tree until we reach the root or find the rendererType
		while ((currentComponent = currentComponent.getParent()) != null) {
			if (currentComponent.getRendererType() != null && currentComponent.getRendererType().equals(rendererType)) {
				break;
			}
		}
		return currentComponent;
	}

	/**
	 * Depth-first, pre-order search: a child is tested before its descendants, and a whole child
	 * subtree is searched before the next sibling. The component itself is not tested; returns
	 * null when nothing matches.
	 */
	public static UIComponent findChildWithRendererType(UIComponent component, String rendererType) {
		Iterator<UIComponent> kids = component.getChildren().iterator();
		while (kids.hasNext()) {
			UIComponent kid = kids.next();
			if (kid.getRendererType() != null && kid.getRendererType().equals(rendererType)) {
				return kid;
			}
			UIComponent found = findChildWithRendererType(kid, rendererType);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/**
	 * A component that is not rendered is skipped with all its descendants. One that renders its
	 * own children gets a single encodeChildren call instead of per-child recursion.
	 */
	public static void encodeRecursive(FacesContext context, UIComponent component) throws IOException {
		if (component.isRendered()) {
			component.encodeBegin(context);
			if (component.getRendersChildren()) {
				component.encodeChildren(context);
			} else {
				Iterator<UIComponent> kids = component.getChildren().iterator();
				while (kids.hasNext()) {
					UIComponent kid = kids.next();
					encodeRecursive(context, kid);
				}
			}
			component.encodeEnd(context);
		}
	}

	/**
	 * Any severity other than the four standard ones gives "".
	 */
	public static String getMessageSeverityString(FacesMessage message) {
		FacesMessage.Severity severity = message.getSeverity();
		if (severity.equals(FacesMessage.SEVERITY_ERROR)) {
			return "error";
		} else if (severity.equals(FacesMessage.SEVERITY_FATAL)) {
			return "fatal";
		} else if (severity.equals(FacesMessage.SEVERITY_INFO)) {
			return "info";
		} else if (severity.equals(FacesMessage.SEVERITY_WARN)) {
			return "warn";
		}
		return "";
	}

	/**
	 * A non-null submitted value of an EditableValueHolder is returned before the model value is
	 * looked at, so input not yet converted is shown in its place; a submitted value that is not a
	 * String is rejected.
	 */
	public static String getStringValue(FacesContext context, UIComponent component) {
		if ((component instanceof ValueHolder) == false) {
			throw new IllegalArgumentException("Component : is not a ValueHolder");
		}

		if (component instanceof EditableValueHolder) {
			Object submittedValue = ((EditableValueHolder) component).getSubmittedValue();
			if (submittedValue != null) {
				if (submittedValue instanceof String) {
					return (String) submittedValue;
				} else {
					throw new IllegalArgumentException("Expected submitted value of type String for component : ");
				}
			}
		}

		Object value = ((ValueHolder) component).getValue();
		Converter converter = ((ValueHolder) component).getConverter();

		// Without an explicit converter a String value is returned directly, and for other types a
		// converter registered by class is looked up; a FacesException is only logged, leaving
		// converter null.
		if ((null == converter) && null != value) {
			if (value instanceof String) {
				return (String) value;
			}
			try {
				converter = context.getApplication().createConverter(value.getClass());
			} catch (FacesException ex) {
				log.error("No converter for class %s found (component id= %s).", value.getClass().getName(), component.getId());
			}
		}

		// With no converter, null becomes "" and anything else its toString().
		if (converter == null) {
			if (value == null) {
				return "";
			} else {
				return value.toString();
			}
		}
		return converter.getAsString(context, component, value);
	}

	/**
	 * A space becomes &#160; when spToNbsp is set, a no-break space always does. A newline is dropped
	 * unless encodeNewline is set. Other non-ASCII chars become decimal references, e.g. 'é'
	 * becomes "&#233;".
	 */
	public static String toHtmlEntities(String string, boolean encodeNewline, boolean spToNbsp) {
		if (string == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(string.length());

		// Each char is mapped on its own; the named entities below cover a fixed set of
		// characters, and anything not listed falls to the default branch.
		for (char c : string.toCharArray()) {
			switch (c) {
			case ('<'):
				sb.append("&lt;");
				break;
			case ('>'):
				sb.append("&gt;");
				break;
			case ('\"'):
				sb.append("&quot;");
				break;
			case ('&'):
				sb.append("&amp;");
				break;
			case ('\u00DF'):
				sb.append("&szlig;");
				break;
			case ('\u00F6'):
				sb.append("&ouml;");
				break;
			case ('\u00D6'):
				sb.append("&Ouml;");
				break;
			case ('\u00E4'):
				sb.append("&auml;");
				break;
			case ('\u00C4'):
				sb.append("&Auml;");
				break;
			case ('\u00FC'):
				sb.append("&uuml;");
				break;
			case ('\u00DC'):
				sb.append("&Uuml;");
				break;
			case ('\u00AB'):
				sb.append("&laquo;");
				break;
			case ('\u00BB'):
				sb.append("&raquo;");
				break;
			case ('\u20AC'):
				sb.append("&euro;");
				break;
			case ('\n'):
				if (encodeNewline) {
					sb.append("<br/>");
				}
				break;
			case (' '):
				sb.append(spToNbsp ? "&#160;" : " ");
				break;
			case ('\u00A0'):
				sb.append("&#160;");
				break;
			default:
				// ASCII, including control characters such as tab, passes through unchanged; from
				// 0x80 upward the decimal code of the char is written.
				if (c < 0x80) {
					sb.append(c);
				} else {
					sb.append("&#" + ((int) c) + ";");
				}
			}
		}

		return sb.toString();
	}

	/**
	 * Ignores the context and always returns "jsx".
	 */
	public static String getOutputNamespace(FacesContext context) {
		return "jsx";
	}
	
	/**
	 * One "../" per path segment after the first, with the trailing slash then cut. Example:
	 * "/faces/page.xhtml" has two tokens and gives ".."; "/a/b/c" gives "../.."; a single segment
	 * gives "".
	 */
	public static String getRelativeContextPath(FacesContext context) {
		String path = context.getExternalContext().getRequestServletPath();
		StringTokenizer st = new StringTokenizer(path, "/");
		String response = "";
		// countTokens() does not advance the tokenizer, so the bound stays at the segment count
		// for the whole loop.
		for (int i = 1; i < st.countTokens(); i++) {
			response = response + "../";	
		}
		if (response.length() == 0) {
			return response;
		}
		return response.substring(0, response.length() - 1);
	}
}
