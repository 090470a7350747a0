/*
 * Renders a tab pane and turns its request data into tab selection. encodeBegin opens three divs:
 * the outer container, the styled pane and the content area, with the tab strip placed before the
 * content area when the render mode is top. encodeChildren writes one panel per labeled child
 * inside the content area. encodeEnd closes the content div, adds the tab strip when the mode is
 * bottom, and closes the other two divs, so the three encode calls must run in that order. decode
 * passes a tab name from the request to TabPaneEventProcessor.selectTab, and client events are
 * queued on the component for later handling.
 */
package com.cytenia.faces.components.tabpane;

import com.cytenia.faces.ajax.AjaxInputRendererBase;
import com.cytenia.faces.ajax.UIAjaxInputBase;
import com.cytenia.faces.common.CommonAttributeMeta;
import com.cytenia.faces.common.events.ClientEvent;
import com.cytenia.faces.components.html.HtmlCommonAttribute;
import com.cytenia.faces.layout.LayoutValue;
import com.cytenia.faces.utils.RendererHelper;
import com.cytenia.utils.LoggerWrapper;
import com.cytenia.utils.LoggerWrapperFactory;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;

/**
 * The Renderer for a TabPane JSF component.
 * 
 */
public class TabPaneRenderer extends AjaxInputRendererBase {

	private static LoggerWrapper log = LoggerWrapperFactory
			.getLogger(TabPaneRenderer.class);

	private static final String DEFAULT_STYLE_CLASS = "tab-pane";

	/**
	 * Appended to the client id to form the content div's id. encodeDynamicContentBegin targets
	 * the same id, so a replacecontent event swaps out that div's markup.
	 */
	public static String CONTENT_ID_SUFFIX = "-content";

	/**
	 * Combined with the pane's index of a tab to give each panel's id. For example, client id
	 * "f:tp" and index 2 give "f:tp-tab-content2".
	 */
	public static String TAB_ID_SUFFIX = "-tab-content";

	protected String getDefaultStyleClass() {
		return DEFAULT_STYLE_CLASS;
	}

	/**
	 * encodeBegin writes the class attribute itself by merging styleClass with the default class
	 * and the render mode, so styleClass is removed from the group rendered here.
	 */
	protected Set<CommonAttributeMeta> getAttributesToRender(
			UIComponent component) {
		Set<CommonAttributeMeta> attributes = RendererHelper.getAttributeGroup(
				component, HtmlCommonAttribute.GROUP_NAME);
		attributes.remove(HtmlCommonAttribute.styleClass);

		return attributes;
	}

	@Override
	public void decode(FacesContext context, UIComponent component) {
		// Extract the navigation information
		String nav = context.getExternalContext()
				.getRequestParameterMap().get(component.getClientId(context));

		// A missing parameter means no selection in this request. findTab may return null, and
		// selectTab ignores a null tab.
		if (nav != null) {
			TabPane pane = (TabPane) component;
			UIComponent tab = pane.findTab(nav);

			TabPaneEventProcessor.selectTab(pane, tab);
		}
	}
	
	@Override
	public void decodeClientEvents(FacesContext context,
			UIAjaxInputBase component, List<ClientEvent> events) {
		// The events are not handled here. They are only appended to the component's submitted
		// events for processing later.
		component.getSubmittedEvents().addAll(events);
	}

	/**
	 * Returning true makes the framework call encodeChildren rather than render the children
	 * itself, which lets encodeChildren choose which tabs are written.
	 */
	public boolean getRendersChildren() {
		return true;
	}

	protected void encodeDynamicContentBegin(FacesContext context,
			TabPane tabPane) throws IOException {
		ResponseWriter writer = context.getResponseWriter();

		writer.startElement("event", tabPane);
		RendererHelper.writeAttribute(writer, "target", tabPane
				.getClientId(context)
				+ CONTENT_ID_SUFFIX);
		RendererHelper.writeAttribute(writer, "type", "replacecontent");

		writer.startElement("property", tabPane);
		RendererHelper.writeAttribute(writer, "name", "content");
		// Opened here and closed in encodeDynamicContentEnd, so the markup written between the two
		// calls travels as the text of the content property.
		writer.write("<![CDATA[");
	}

	protected void encodeDynamicContentEnd(FacesContext context,
			TabPane tabPane) throws IOException {
		ResponseWriter writer = context.getResponseWriter();
		writer.write("]]>");
		writer.endElement("property");
		writer.endElement("event");
	}

	@Override
	public void encodeContentWrapperBegin(FacesContext context,
			UIComponent component) throws IOException {

		TabPane tabPane = (TabPane) component;
		encodeDynamicContentBegin(context, tabPane);
	}

	@Override
	public void encodeContentWrapperEnd(FacesContext context,
			UIComponent component) throws IOException {

		encodeDynamicContentEnd(context, (TabPane) component);
	}

	@Override
	public void encodeBegin(FacesContext context, UIComponent component)
			throws IOException {
		TabPane tPane = (TabPane) component;

		final ResponseWriter writer = context.getResponseWriter();
		// Outer div wrapper.
		writer.startElement("div", component);
		writer.writeAttribute("class", "component-container", null);
		writer.writeAttribute("id", component.getClientId(context), null);

		writer.startElement("div", component);
		RendererHelper.renderHtmlAttributes(writer, component,
				getAttributesToRender(component));
		// Combines the default "tab-pane", the user styleClass and the render mode name (top or
		// bottom) into one class value.
		final String styleClass = RendererHelper.mergeStyleClassValues(
		        getDefaultStyleClass(),
				RendererHelper.getAttribute(component,
						HtmlCommonAttribute.styleClass.getName(), String.class),
						TabPaneRenderMode.getRenderMode(tPane).toString());

		writer.writeAttribute("class", styleClass, null);
		// Render the tabs at the top
		if (TabPaneRenderMode.getRenderMode(tPane).isRenderedTop()) {
			encodeTabs(context, tPane);
		}

		// Prepare the tab content panels area
		writer.startElement("div", component);
		// Left open on purpose. encodeChildren writes the panels into it and encodeEnd closes it.
		writer.writeAttribute("id", component.getClientId(context) + CONTENT_ID_SUFFIX, null);
		writer.writeAttribute("class", RendererHelper.mergeStyleClassValues(
		        getDefaultStyleClass()+ "-content",
				RendererHelper.getAttribute(tPane,
						HtmlCommonAttribute.styleClass.getName(), String.class)), null);
		
		// Set the height and width
		LayoutValue contentHeight = getContentHeight(tPane);
		LayoutValue contentWidth = getContentWidth(tPane);

		StringBuilder style = new StringBuilder(RendererHelper
				.getStyleAttribute("height", contentHeight));
		style.append(RendererHelper.getStyleAttribute("width", contentWidth));

		// Set the style
		RendererHelper.writeAttribute(writer, "style", style.toString());
	}

	@Override
	public void encodeChildren(FacesContext context, UIComponent component)
			throws IOException {
		TabPane tabPane = (TabPane) component;
		final Integer selectedIndex = tabPane.getSelectedIndex();

		// The index is 1-based and counts only children that have a label facet. For children [A
		// with label, plain, B with label], A gets 1 and B gets 2, which is what selectedIndex is
		// compared against.
		int index = 1;
		for (UIComponent kid : tabPane.getChildren()) {
			if (kid.getFacet(TabPane.LABEL_FACET_NAME) != null) {
				// In client mode every labeled tab is written, and the unselected ones are hidden
				// later by display none. In the other modes only the selected tab is written, and
				// the others are marked as not rendered.
				if (!TabPaneMode.getMode(tabPane).isClient()
						&& selectedIndex != index) {
					log
							.debug(
									"Tab %s of tabpane %s will not be rendered.",
									index, tabPane.getClientId(context));
					kid.setRendered(false);
				} else {
					log.debug("Rendering tab %s of tabpane %s.", index, tabPane
							.getClientId(context));
					kid.setRendered(true);
					renderPane(context, tabPane, kid);
				}

				index += 1;
			}
		}
	}

	protected void renderPane(FacesContext context, TabPane tabPane,
			UIComponent pane) throws IOException {

		renderTabContentStart(context, tabPane, pane);

		// Render the tab pane children
		RendererHelper.encodeRecursive(context, pane);

		renderTabContentEnd(context, tabPane, pane);
	}

	protected LayoutValue getContentHeight(TabPane tabPane) {
		LayoutValue height = tabPane.getHeight();

		// Only an absolute height yields a pixel height, which also requires a tabs height, e.g.
		// 300 minus 25 gives 275px. A missing or relative height, or no tabs height, gives 100%.
		if (height != null && !height.isRelativeValue() && tabPane.getTabsHeight() != null) {
			int containerHeight = height.getValue();

			int contentHeight = containerHeight
					- tabPane.getTabsHeight().getValue();

			return new LayoutValue(contentHeight, "px");
		}

		return LayoutValue.HUNDRED_PERCENT;
	}

	protected LayoutValue getContentWidth(TabPane tabPane) {
		LayoutValue containerWidth = tabPane.getWidth();

		// A missing or relative width becomes 100%. An absolute width such as 400px is returned
		// unchanged.
		return (containerWidth == null || containerWidth.isRelativeValue()) ? LayoutValue.HUNDRED_PERCENT
				: containerWidth;
	}

	protected void renderTabContentStart(FacesContext context,
			TabPane tabPane, UIComponent tab) throws IOException {
		ResponseWriter writer = context.getResponseWriter();

		UIComponent selectedPane = tabPane.getSelectedPane();

		LayoutValue contentHeight = getContentHeight(tabPane);
		LayoutValue contentWidth = getContentWidth(tabPane);

		// Set the display and visibility of this item if needed
		StringBuilder style = new StringBuilder(RendererHelper
				.getStyleAttribute("height", contentHeight));
		style.append(RendererHelper.getStyleAttribute("width", contentWidth));
		// Every panel gets the same size. Only the selected pane stays visible, which matters in
		// client mode, where all panels are sent.
		if (selectedPane != tab) {
			style.append(RendererHelper.getStyleAttribute("display", "none"));
		}

		writer.startElement("div", tabPane);
		// The id suffix comes from getIndexOf, not from encodeChildren's loop counter.
		RendererHelper.writeAttribute(writer, "id", tabPane.getClientId(context) + TAB_ID_SUFFIX + tabPane.getIndexOf(tab));
		writer.writeAttribute("class",
				RendererHelper.mergeStyleClassValues(getDefaultStyleClass()
						+ "-tab-content", RendererHelper.getAttribute(tabPane,
						HtmlCommonAttribute.styleClass.getName(), String.class)), null);
		RendererHelper.writeAttribute(writer, "style", style);
	}

	protected void renderTabContentEnd(FacesContext context, TabPane tabPane,
			UIComponent tab) throws IOException {
		ResponseWriter writer = context.getResponseWriter();
		writer.endElement("div");
	}

	@Override
	public void encodeEnd(FacesContext context, UIComponent component)
			throws IOException {
		ResponseWriter writer = context.getResponseWriter();

		TabPane tPane = (TabPane) component;
		
		// Finalize the tab content div
		writer.endElement("div");

		writer.write("\n");

		// Render the tabs at the bottom of the content
		if (TabPaneRenderMode.getRenderMode(tPane).isRenderedBottom()) {
			encodeTabs(context, tPane);
		}

		// Finalize the outer most div
		writer.endElement("div");
		writer.endElement("div");
		writer.write("\n");
	}

	@Override
	public void encodeContentBegin(FacesContext context, UIComponent component)
			throws IOException {
	}

	@Override
	public void encodeContentEnd(FacesContext context, UIComponent component)
			throws IOException {
	}

	protected void encodeTabs(FacesContext context, TabPane component)
			throws IOException {

		ResponseWriter writer = context.getResponseWriter();

		// Outer container for the tabs
		writer.startElement("div", component);

		writer
				.writeAttribute("id", component.getClientId(context) + "-tabs",
						null);
		writer.writeAttribute("class", RendererHelper.mergeStyleClassValues(getDefaultStyleClass()
				+ "-tabs", RendererHelper.getAttribute(component, HtmlCommonAttribute.styleClass.getName(), String.class)), null);

		// The strip gets a style only when a tabs height is set. Its width is the pane's width as
		// given, even when that width is relative.
		if (component.getTabsHeight() != null) {
			StringBuilder builder = new StringBuilder(RendererHelper
					.getStyleAttribute("width", component.getWidth()));
			builder.append(RendererHelper.getStyleAttribute("height", component
					.getTabsHeight()));

			// Set the normalized height
			RendererHelper.writeAttribute(writer, "style", builder.toString());
		}

		writer.startElement("div", component);
		RendererHelper.writeAttribute(writer, "class", getDefaultStyleClass() + "-tabs-inner");

		Iterator<UIComponent> kids = component.getChildren().iterator();
		int tabIndex = 1;
		int selectedIndex = component.getSelectedIndex();
		while (kids.hasNext()) {
			UIComponent contentComponent = kids.next();
			UIComponent facet = contentComponent.getFacet(TabPane.LABEL_FACET_NAME);
			// Only a TabLabel facet produces a button and advances tabIndex. Any other child is
			// skipped.
			if (facet != null && facet instanceof TabLabel) {
				StringBuilder styleClass = new StringBuilder(getDefaultStyleClass() + "-tab");

				// "first" marks the first button. "selected" marks the button whose number equals
				// selectedIndex, so with selectedIndex 2 the second button's class is
				// "tab-pane-tab selected".
				if (tabIndex == 1) {
					styleClass.append(" first");
				}
				if (tabIndex == selectedIndex) {
					styleClass.append(" selected");
				}

				writer.startElement("div", facet);

				RendererHelper.writeAttribute(writer, "id", component.getClientId(context) + "-tab" + tabIndex);
				RendererHelper.writeAttribute(writer, "class", styleClass);

				RendererHelper.encodeRecursive(context, facet);

				writer.endElement("div");
				tabIndex++;
			}
		}
		writer.endElement("div");
		writer.endElement("div");
		writer.write("\n");
	}

}
