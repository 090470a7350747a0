/*
 * Renders a PaginationPane as nested divs with a bar of navigation buttons above, below or on both
 * sides of the content, and decodes the pressed button back into a navigation event. encodeBegin
 * opens an outer container div. encodeContentBegin opens the pane div, the optional top bar and
 * the content div. encodeContentEnd closes the content div, adds the optional bottom bar and
 * closes the pane div, and encodeEnd closes the container, so the tags balance only when all four
 * run in that order around the children. Button names are the client id plus a suffix, which
 * decode matches against request parameters.
 */
package com.cytenia.faces.components.pagination;

import com.cytenia.faces.ajax.AjaxInputRendererBase;
import com.cytenia.faces.ajax.UIAjaxInputBase;
import com.cytenia.faces.common.CommonAttributeMeta;
import com.cytenia.faces.common.events.ClientEvent;
import com.cytenia.faces.common.events.ConvertedClientEvent;
import com.cytenia.faces.components.html.HtmlCommonAttribute;
import com.cytenia.faces.components.html.HtmlCommonLinkAttribute;
import com.cytenia.faces.utils.ComponentUtils;
import com.cytenia.faces.utils.RendererHelper;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;

/**
 * @filehidden
 */
public class BasicPaginationRenderer extends AjaxInputRendererBase {
	/**
	 * Base CSS class; the content, controls and message-key names below all derive from it, e.g.
	 * "pagination-pane-controls".
	 */
	private static final String STYLE_CLASS_BASE = "pagination-pane";

	private static final String CONTENT_STYLE_CLASS_BASE = STYLE_CLASS_BASE + "-content";
	private static final String CONTROLS_STYLE_CLASS_BASE = STYLE_CLASS_BASE + "-controls";

	/**
	 * Prefix of the message keys for labels, e.g. "pagination-pane-label-next".
	 */
	private static final String DEFAULT_RESOURCE_KEY_PREFIX = STYLE_CLASS_BASE + "-";

	/**
	 * Starts from the link attribute group and drops styleClass, because the class attribute is
	 * written separately with the base class merged in; style is added instead.
	 */
	protected Set<CommonAttributeMeta> getAttributesToRender(UIComponent component) {
		Set<CommonAttributeMeta> attributes = RendererHelper.getAttributeGroup(component,
				HtmlCommonLinkAttribute.GROUP_NAME);

		attributes.remove(HtmlCommonAttribute.styleClass);
		attributes.add(HtmlCommonAttribute.style);

		return attributes;
	}

	@Override
	public void decodeClientEvents(FacesContext context, UIAjaxInputBase component, List<ClientEvent> events) {
		// Client events are appended unchanged, with no conversion at this point.
		component.getSubmittedEvents().addAll(events);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void decode(FacesContext context, UIComponent component) {
		PaginationPane pane = (PaginationPane) component;
		Map<String, String> map = context.getExternalContext().getRequestParameterMap();
		// Parameter names match the button and text names written by encodePaginationControls,
		// e.g. client id "pp" gives "pp-next".
		String idPrefix = component.getClientId(context) + '-';

		// The navigation event carries strings only; PaginationEventConverter later maps it to a
		// goto event with an Integer page.
		ConvertedClientEvent event = new ConvertedClientEvent(component, PaginationEventConverter.NAVIGATION_EVENT_TYPE);

		// The tests run in a fixed order and only the first parameter found is used, so a request
		// holding both "pp-first" and "pp-next" yields "first".
		if (map.get(idPrefix + "first") != null) {
			event.getAttributes().put("navigation", "first");
		}
		else if (map.get(idPrefix + "last") != null) {
			event.getAttributes().put("navigation", "last");
		}
		else if (map.get(idPrefix + "next") != null) {
			event.getAttributes().put("navigation", "next");
		}
		else if (map.get(idPrefix + "previous") != null) {
			event.getAttributes().put("navigation", "previous");
		}
		else if (map.get(idPrefix + "goto-bottom") != null) {
			// The page number is read from the text field of the same bar as the pressed button,
			// so with both bars shown "pp-goto-bottom" uses "pp-text-bottom" and ignores the top
			// field.
			Object text = map.get(idPrefix + "text-bottom");
			event.getAttributes().put("navigation", "goto");
			if (text != null) {
				event.getAttributes().put("pagenumber", text);
			}
		}
		else if (map.get(idPrefix + "goto-top") != null) {
			Object text = map.get(idPrefix + "text-top");
			event.getAttributes().put("navigation", "goto");
			if (text != null) {
				event.getAttributes().put("pagenumber", text);
			}
		}

		// If no known parameter is present the attributes stay empty and nothing is queued.
		if (!event.getAttributes().isEmpty()) {
			pane.getSubmittedEvents().add(event);
		}
	}

	@Override
	public void encodeBegin(FacesContext context, UIComponent component) throws IOException {
		ResponseWriter writer = context.getResponseWriter();

		writer.startElement("div", component);
		writer.writeAttribute("id", component.getClientId(context), null);
		// The container carries only the client id and a fixed class; the pane div inside it gets
		// the style and class attributes.
		writer.writeAttribute("class", "component-container", null);
	}

	public void encodeContentBegin(FacesContext context, UIComponent component) throws IOException {
		PaginationPane comp = (PaginationPane) component;
		ResponseWriter writer = context.getResponseWriter();

		writer.startElement("div", component);
		RendererHelper.renderHtmlAttributes(writer, component, getAttributesToRender(component));
		// The class becomes the base class merged with any styleClass set on the component.
		writer.writeAttribute("class", RendererHelper.mergeStyleClassValues(STYLE_CLASS_BASE,
				RendererHelper.getAttribute(component, HtmlCommonAttribute.styleClass.getName(), String.class)), null);

		// The top bar is drawn unless the mode is bottom, which is also the default, so it appears
		// only for top and both.
		if (!PaginationPaneRenderMode.getRenderMode(comp).isBottom()) {
			encodePaginationControls(context, comp, true);
		}

		writer.startElement("div", component);
		RendererHelper.writeAttribute(writer, "id", component.getClientId(context) + "-content");
		// The same styleClass is merged onto the content div as well as onto the pane div.
		writer.writeAttribute("class", RendererHelper.mergeStyleClassValues(CONTENT_STYLE_CLASS_BASE,
				RendererHelper.getAttribute(component, HtmlCommonAttribute.styleClass.getName(), String.class)), null);
		RendererHelper.writeAttribute(writer, "style", RendererHelper.getStyleAttribute("height", "100%"));
	}

	@Override
	public void encodeContentEnd(FacesContext context, UIComponent component) throws IOException {
		PaginationPane comp = (PaginationPane) component;
		ResponseWriter writer = context.getResponseWriter();

		// Closing the content div before the bottom bar keeps the bar outside the content.
		writer.endElement("div");
		// The bottom bar is drawn unless the mode is top, so by default only this bar appears.
		if (!PaginationPaneRenderMode.getRenderMode(comp).isTop()) {
			encodePaginationControls(context, comp, false);
		}
		// Closes the pane div; encodeEnd then closes the container.
		writer.endElement("div");
	}

	@Override
	public void encodeEnd(FacesContext context, UIComponent component) throws IOException {
		ResponseWriter writer = context.getResponseWriter();

		writer.endElement("div");
		writer.write("\n");
	}

	// --------------------------- Utility Methods -------------------------- //
	@SuppressWarnings("unchecked")
	protected void encodePaginationControls(FacesContext context, PaginationPane pane, boolean top) throws IOException {
		ResponseWriter writer = context.getResponseWriter();

		// Each bar is an outer div with the optional fixed height and the merged classes, wrapping
		// an inner div that holds the controls.
		writer.startElement("div", pane);

		if (pane.getControlPanelHeight() != null) {
			RendererHelper.writeAttribute(writer, "style", RendererHelper.getStyleAttribute("height", pane
					.getControlPanelHeight()));
		}
		writer.writeAttribute("class", RendererHelper.mergeStyleClassValues(CONTROLS_STYLE_CLASS_BASE,
				RendererHelper.getAttribute(pane, HtmlCommonAttribute.styleClass.getName(), String.class)), null);

		writer.startElement("div", pane);
		writer.writeAttribute("class", CONTROLS_STYLE_CLASS_BASE + "-inner", null);

		// The record message receives the first and last record of the current page and the total
		// record count as arguments.
		String recordText = ComponentUtils.getMessage(pane, DEFAULT_RESOURCE_KEY_PREFIX + "label-records", pane
				.getModel().getFirstPageRecord(), pane.getModel().getLastPageRecord(), pane.getModel()
				.getTotalRecords());

		writer.startElement("span", pane);
		RendererHelper.writeAttribute(writer, "style", RendererHelper.getStyleAttribute("float", "left"));
		RendererHelper.writeAttribute(writer, "class", CONTROLS_STYLE_CLASS_BASE + "-recordinfo");
		writer.write(recordText);
		writer.endElement("span");

		// The -top or -bottom suffix keeps ids distinct when both bars render, and tells decode
		// which bar's button was pressed.
		String gotoId = pane.getClientId(context) + "-goto" + (top ? "-top" : "-bottom");
		// Apart from the left-floated record text, every control floats right, so the first one
		// written shows rightmost; left to right the bar reads first, previous, page info, next,
		// last, text field, goto.
		writer.startElement("input", pane);
		RendererHelper.writeAttribute(writer, "type", "submit");
		RendererHelper.writeAttribute(writer, "class", CONTROLS_STYLE_CLASS_BASE + "-goto");
		RendererHelper.writeAttribute(writer, "style", RendererHelper.getStyleAttribute("float", "right"));
		RendererHelper.writeAttribute(writer, "id", gotoId);
		RendererHelper.writeAttribute(writer, "name", gotoId);
		RendererHelper.writeAttribute(writer, "value", ComponentUtils.getMessage(pane,
				DEFAULT_RESOURCE_KEY_PREFIX + "label-goto"), " ");

		// Browsers do not submit disabled controls, so a disabled button never reaches decode.
		writeDisabled(writer, !canNavigateGoto(pane));
		writer.endElement("input");

		String textId = pane.getClientId(context) + "-text" + (top ? "-top" : "-bottom");
		writer.startElement("input", pane);
		RendererHelper.writeAttribute(writer, "type", "text");
		RendererHelper.writeAttribute(writer, "style", RendererHelper.getStyleAttribute("float", "right"));
		RendererHelper.writeAttribute(writer, "name", textId);
		RendererHelper.writeAttribute(writer, "id", textId);
		RendererHelper.writeAttribute(writer, "class", CONTROLS_STYLE_CLASS_BASE + "-text");
		// The text field starts at the current page index; size and maxlength of 3 allow at most
		// three digits.
		RendererHelper.writeAttribute(writer, "value", pane.getModel().getCurrentPageIndex());
		RendererHelper.writeAttribute(writer, "size", "3");
		RendererHelper.writeAttribute(writer, "maxlength", "3");

		writeDisabled(writer, !canNavigateGoto(pane));
		writer.endElement("input");

		writer.startElement("input", pane);
		RendererHelper.writeAttribute(writer, "type", "submit");
		RendererHelper.writeAttribute(writer, "class", CONTROLS_STYLE_CLASS_BASE + "-last");
		RendererHelper.writeAttribute(writer, "style", RendererHelper.getStyleAttribute("float", "right"));
		RendererHelper.writeAttribute(writer, "id", pane.getClientId(context) + "-last");
		RendererHelper.writeAttribute(writer, "name", pane.getClientId(context) + "-last");

		// Last and next share canNavigateNext, so both are disabled on the final page.
		writeDisabled(writer, !canNavigateNext(pane));
		RendererHelper.writeAttribute(writer, "value", ComponentUtils.getMessage(pane,
				DEFAULT_RESOURCE_KEY_PREFIX + "label-last"), " ");
		writer.endElement("input");

		writer.startElement("input", pane);
		RendererHelper.writeAttribute(writer, "type", "submit");
		RendererHelper.writeAttribute(writer, "class", CONTROLS_STYLE_CLASS_BASE + "-next");
		RendererHelper.writeAttribute(writer, "style", RendererHelper.getStyleAttribute("float", "right"));
		RendererHelper.writeAttribute(writer, "id", pane.getClientId(context) + "-next");
		RendererHelper.writeAttribute(writer, "name", pane.getClientId(context) + "-next");
		RendererHelper.writeAttribute(writer, "value", ComponentUtils.getMessage(pane,
				DEFAULT_RESOURCE_KEY_PREFIX + "label-next"), " ");
		writeDisabled(writer, !canNavigateNext(pane));
		writer.endElement("input");

		// The page message receives the current page index and the total page count, e.g. 2 and 5.
		String pageInfo = ComponentUtils.getMessage(pane, DEFAULT_RESOURCE_KEY_PREFIX + "label-pages", pane.getModel()
				.getCurrentPageIndex(), pane.getModel().getTotalPages());

		writer.startElement("span", pane);
		RendererHelper.writeAttribute(writer, "style", RendererHelper.getStyleAttribute("float", "right"));
		RendererHelper.writeAttribute(writer, "class", CONTROLS_STYLE_CLASS_BASE + "-pageinfo");
		writer.write(pageInfo);
		writer.endElement("span");

		writer.startElement("input", pane);
		RendererHelper.writeAttribute(writer, "type", "submit");
		RendererHelper.writeAttribute(writer, "class", CONTROLS_STYLE_CLASS_BASE + "-previous");
		RendererHelper.writeAttribute(writer, "style", RendererHelper.getStyleAttribute("float", "right"));
		RendererHelper.writeAttribute(writer, "id", pane.getClientId(context) + "-previous");
		RendererHelper.writeAttribute(writer, "name", pane.getClientId(context) + "-previous");

		// First and previous share canNavigatePrevious, so both are disabled on page 1.
		writeDisabled(writer, !canNavigatePrevious(pane));
		RendererHelper.writeAttribute(writer, "value", ComponentUtils.getMessage(pane,
				DEFAULT_RESOURCE_KEY_PREFIX + "label-previous"), " ");
		writer.endElement("input");

		writer.startElement("input", pane);
		RendererHelper.writeAttribute(writer, "type", "submit");
		RendererHelper.writeAttribute(writer, "class", CONTROLS_STYLE_CLASS_BASE + "-first");
		RendererHelper.writeAttribute(writer, "id", pane.getClientId(context) + "-first");
		RendererHelper.writeAttribute(writer, "name", pane.getClientId(context) + "-first");
		RendererHelper.writeAttribute(writer, "style", RendererHelper.getStyleAttribute("float", "right"));
		RendererHelper.writeAttribute(writer, "value", ComponentUtils.getMessage(pane, DEFAULT_RESOURCE_KEY_PREFIX
				+ "label-first"), " ");

		writeDisabled(writer, !canNavigatePrevious(pane));
		writer.endElement("input");

		writer.endElement("div");
		writer.endElement("div");
	}

	/**
	 * Writes the attribute only when disabled; an enabled control gets no disabled attribute at
	 * all.
	 */
	private void writeDisabled(ResponseWriter writer, boolean disabled) throws IOException {
		if (disabled) {
			RendererHelper.writeAttribute(writer, "disabled", "true");
		}
	}

	/**
	 * Needs more than one page and a current index below the total, e.g. page 4 of 5 gives true
	 * and 5 of 5 gives false.
	 */
	private boolean canNavigateNext(PaginationPane pane) {
		return canNavigateGoto(pane) && pane.getModel().getCurrentPageIndex() < pane.getModel().getTotalPages();
	}

	private boolean canNavigatePrevious(PaginationPane pane) {
		// True from page 2 upward, whatever the page count.
		return pane.getModel().getCurrentPageIndex() > 1;
	}

	private boolean canNavigateGoto(PaginationPane pane) {
		// With zero or one page, goto, the text field, next and last are all disabled.
		return pane.getModel().getTotalPages() > 1;
	}
}
