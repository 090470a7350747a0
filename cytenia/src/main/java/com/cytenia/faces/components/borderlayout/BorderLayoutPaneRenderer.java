/*
 * Renders a border layout as nested divs. encodeBegin opens an outer div that carries the client
 * id, the resizable flag, the client action and the overall width and height. encodeContentEnd
 * writes an inner container and fills it with the regions, and encodeEnd closes the outer div, so
 * the three must run in that order. Regions go top pane and border, then left pane, left border,
 * center, right border and right pane, then bottom border and pane, each floated left so document
 * order matches visual order. Left and right heights are what remains of the layout height after
 * the visible top and bottom bands.
 */
package com.cytenia.faces.components.borderlayout;

import com.cytenia.faces.ajax.AjaxInputRendererBase;
import com.cytenia.faces.ajax.UIAjaxInputBase;
import com.cytenia.faces.common.CommonAttributeMeta;
import com.cytenia.faces.common.events.ClientEvent;
import com.cytenia.faces.components.html.HtmlCommonAttribute;
import com.cytenia.faces.layout.LayoutValue;
import com.cytenia.faces.utils.RendererHelper;

import java.io.IOException;
import java.util.List;
import java.util.Set;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;

public class BorderLayoutPaneRenderer extends AjaxInputRendererBase
{
	/**
	 * Base classes merged with the component's own styleClass: STYLE_CLASS_BASE goes on the inner
	 * container, PANEL_STYLE_CLASS_BASE on every pane div and BORDER_STYLE_CLASS_BASE on every
	 * border div, each followed by a side name such as top.
	 */
	private static final String STYLE_CLASS_BASE = "border-layout";
	private static final String PANEL_STYLE_CLASS_BASE = "border-layout-panel";
	private static final String BORDER_STYLE_CLASS_BASE = "border-layout-border";

	/**
	 * Returning true makes the framework hand child encoding to this renderer, which writes each
	 * pane through encodeRecursive inside its own region div.
	 */
	public boolean getRendersChildren()
	{
		return true;
	}

	@Override
	protected Set<CommonAttributeMeta> getAttributesToRender(UIComponent component)
	{
		//render the common html attributes, but leave the style class to the container
		Set<CommonAttributeMeta> attributes = RendererHelper.getAttributeGroup(component, HtmlCommonAttribute.GROUP_NAME);
		// style is added so the inner container carries the user's style, and styleClass is
		// removed because encodeContentEnd writes the class attribute itself, merged with
		// STYLE_CLASS_BASE.
		attributes.add(HtmlCommonAttribute.style);
		attributes.remove(HtmlCommonAttribute.styleClass);
		return attributes;
	}

	@Override
	public void encodeBegin(FacesContext context, UIComponent component) throws IOException
	{
		ResponseWriter writer = context.getResponseWriter();

		/* container */
		writer.startElement("div", component);
		writer.writeAttribute("id", component.getClientId(context), null);
		// The outer div always gets the fixed class component-container; the user's styleClass is
		// applied to the inner container and the region divs instead.
		writer.writeAttribute("class", "component-container", null);

		// Only a BorderLayoutPane gets the jsx attributes and sizes; any other component still
		// gets the bare container div with id and class.
		if(component instanceof BorderLayoutPane)
		{
			BorderLayoutPane blp = (BorderLayoutPane) component;
			RendererHelper.writeAttribute(writer, "jsx:resizable", blp.getResizable());
			RendererHelper.writeAttribute(writer, "jsx:action", blp.getClientAction());
			// The width and height fragments are joined into one style attribute on the outer div.
			RendererHelper.writeAttribute(writer, "style",
					RendererHelper.getStyleAttribute("width", blp.getWidth())
					+ RendererHelper.getStyleAttribute("height", blp.getHeight()));
		}

	}

	@Override
	public void encodeEnd(FacesContext context, UIComponent component) throws IOException
	{
		ResponseWriter writer = context.getResponseWriter();

		//close container
		writer.endElement("div");
	}

	/**
	 * Queues the whole batch on the component's submitted events; nothing is converted or acted on
	 * during this call.
	 */
	public void decodeClientEvents(FacesContext context, UIAjaxInputBase inputComponent, List<ClientEvent> events)
	{
		//don't process any events here, save them for later processing.
		inputComponent.getSubmittedEvents().addAll(events);
	}

	private void renderTop(FacesContext context, BorderLayoutPane lpane) throws IOException
	{
		ResponseWriter writer = context.getResponseWriter();

		// The top pane and the top border are looked up separately, so either may be absent while
		// the other is still written. The pane comes first so that the border lies between it and
		// the middle row.
		BorderPane topComp = lpane.getPane(PaneType.pane_top);

		if(topComp != null)
		{
			writer.startElement("div", lpane);
			// Ids are the layout's client id plus a region suffix, e.g. form:layout-top and
			// form:layout-border-top for the client id form:layout.
			writer.writeAttribute("id", lpane.getClientId(context) + "-top", null);
			// The user's styleClass is repeated on every region div, between the panel base class
			// and the side name.
			writer.writeAttribute("class", RendererHelper.mergeStyleClassValues(PANEL_STYLE_CLASS_BASE,
					RendererHelper.getAttribute(lpane, HtmlCommonAttribute.styleClass.getName(), String.class), "top"), null);
			StringBuilder style = new StringBuilder();
			// The top pane is sized vertically, so its min and max height become jsx:minSize and
			// jsx:maxSize; the left and right panes use min and max width instead.
			RendererHelper.writeAttribute(writer, "jsx:minSize", topComp.getMinHeight());
			RendererHelper.writeAttribute(writer, "jsx:maxSize", topComp.getMaxHeight());
			RendererHelper.writeAttribute(writer, "jsx:resizable", topComp.getResizable());

			style.append(RendererHelper.getStyleAttribute("height", topComp.getHeight()));
			// Top and bottom bands take the whole layout width, not a width of their own.
			style.append(RendererHelper.getStyleAttribute("width", lpane.getWidth()));
			style.append(RendererHelper.getStyleAttribute("float", "left"));
			// A hidden pane is still written, with display:none, so its content stays in the page.
			if(topComp.isHidden())
			{
				style.append("display:none;");
			}
			// writeAttribute takes an Object and writes the StringBuilder's text.
			writer.writeAttribute("style", style, null);

			// Writes the pane component and its children inside this region div.
			RendererHelper.encodeRecursive(context, topComp);

			writer.endElement("div");
		}

		BorderPane border = lpane.getPane(PaneType.border_top);
		if(border != null)
		{
			writer.startElement("div", lpane);
			writer.writeAttribute("id", lpane.getClientId(context) + "-border-top", null);
			writer.writeAttribute("class", RendererHelper.mergeStyleClassValues(BORDER_STYLE_CLASS_BASE,
					RendererHelper.getAttribute(lpane, HtmlCommonAttribute.styleClass.getName(), String.class), "top"), null);
			StringBuilder borderStyle = new StringBuilder();
			// The third argument is the height used when the border has none set.
			borderStyle.append(RendererHelper.getStyleAttribute("height", border.getHeight(), "4px"));
			borderStyle.append(RendererHelper.getStyleAttribute("width", lpane.getWidth()));
			borderStyle.append(RendererHelper.getStyleAttribute("float", "left"));
			if(border.isHidden())
			{
				borderStyle.append("display:none;");
			}
			writer.writeAttribute("style", borderStyle, null);
			RendererHelper.encodeRecursive(context, border);

			writer.endElement("div");
		}
	}

	private void renderBottom(FacesContext context, BorderLayoutPane lpane) throws IOException
	{
		ResponseWriter writer = context.getResponseWriter();

		// Mirror of renderTop, but the border is written before the pane, so reading down the page
		// the border again lies between the middle row and the pane.
		BorderPane border = lpane.getPane(PaneType.border_bottom);
		if(border != null)
		{
			writer.startElement("div", lpane);
			writer.writeAttribute("id", lpane.getClientId(context) + "-border-bottom", null);
			writer.writeAttribute("class", RendererHelper.mergeStyleClassValues(BORDER_STYLE_CLASS_BASE,
					RendererHelper.getAttribute(lpane, HtmlCommonAttribute.styleClass.getName(), String.class), "bottom"), null);
			StringBuilder borderStyle = new StringBuilder();
			borderStyle.append(RendererHelper.getStyleAttribute("height", border.getHeight(), "4px"));
			borderStyle.append(RendererHelper.getStyleAttribute("width", lpane.getWidth()));
			borderStyle.append(RendererHelper.getStyleAttribute("float", "left"));
			if(border.isHidden())
			{
				borderStyle.append("display:none;");
			}
			writer.writeAttribute("style", borderStyle, null);
			RendererHelper.encodeRecursive(context, border);

			writer.endElement("div");
		}

		BorderPane bottomComp = lpane.getPane(PaneType.pane_bottom);
		if(bottomComp != null)
		{
			writer.startElement("div", lpane);
			writer.writeAttribute("id", lpane.getClientId(context) + "-bottom", null);
			writer.writeAttribute("class", RendererHelper.mergeStyleClassValues(PANEL_STYLE_CLASS_BASE,
					RendererHelper.getAttribute(lpane, HtmlCommonAttribute.styleClass.getName(), String.class), "bottom"), null);
			// Like the top pane, the bottom pane is sized by height, so min and max height become
			// its jsx sizes.
			RendererHelper.writeAttribute(writer, "jsx:minSize", bottomComp.getMinHeight());
			RendererHelper.writeAttribute(writer, "jsx:maxSize", bottomComp.getMaxHeight());
			RendererHelper.writeAttribute(writer, "jsx:resizable", bottomComp.getResizable());

			StringBuilder style = new StringBuilder();
			style.append(RendererHelper.getStyleAttribute("height", bottomComp.getHeight()));
			style.append(RendererHelper.getStyleAttribute("width", lpane.getWidth()));
			style.append(RendererHelper.getStyleAttribute("float", "left"));
			if(bottomComp.isHidden())
			{
				style.append("display:none;");
			}
			writer.writeAttribute("style", style, null);

			RendererHelper.encodeRecursive(context, bottomComp);

			writer.endElement("div");
		}
	}

	/**
	 * Left, center and right are written in that order; because each region floats left, they
	 * follow each other from left to right between the top and bottom bands.
	 */
	private void renderMiddle(FacesContext context, BorderLayoutPane lpane) throws IOException
	{
		renderLeft(context, lpane);
		renderCenter(context, lpane);
		renderRight(context, lpane);
	}

	private void renderCenter(FacesContext context, BorderLayoutPane lpane) throws IOException
	{
		ResponseWriter writer = context.getResponseWriter();

		// The center takes its own height and width rather than the calculated side height or the
		// layout width, and it writes no min, max, resizable or hidden settings.
		BorderPane centerComp = lpane.getPane(PaneType.pane_center);
		StringBuilder style = new StringBuilder();
		style.append(RendererHelper.getStyleAttribute("height", centerComp.getHeight()));
		style.append(RendererHelper.getStyleAttribute("width", centerComp.getWidth()));
		style.append(RendererHelper.getStyleAttribute("float", "left"));

		writer.startElement("div", lpane);
		writer.writeAttribute("id", lpane.getClientId(context) + "-center", null);
		writer.writeAttribute("class", RendererHelper.mergeStyleClassValues(PANEL_STYLE_CLASS_BASE,
				RendererHelper.getAttribute(lpane, HtmlCommonAttribute.styleClass.getName(), String.class), "center"), null);
		writer.writeAttribute("style", style, null);

		RendererHelper.encodeRecursive(context, lpane.getPane(PaneType.pane_center));
		writer.endElement("div");
	}

	private void renderLeft(FacesContext context, BorderLayoutPane lpane) throws IOException
	{
		ResponseWriter writer = context.getResponseWriter();

		// renderRight computes the same top and bottom heights again from the same panes, so both
		// sides get the same height.
		int topHeight = getTopHeight(lpane);

		int bottomHeight = getBottomHeight(lpane);

		// Example: with a layout height of 600, a visible 100 high top pane with a top border of
		// unset height (4) and a visible 50 high bottom pane with no border, the result is 600 -
		// 104 - 50 = 446 for the left pane and left border. Without a layout height,
		// calculatedHeight is null and is passed on as is.
		LayoutValue calculatedHeight = lpane.getHeight() == null ? null : new LayoutValue(lpane.getHeight().getValue() - topHeight - bottomHeight);

		BorderPane leftComp = lpane.getPane(PaneType.pane_left);
		if(leftComp != null)
		{
			writer.startElement("div", lpane);
			writer.writeAttribute("id", lpane.getClientId(context) + "-left", null);
			writer.writeAttribute("class", RendererHelper.mergeStyleClassValues(PANEL_STYLE_CLASS_BASE,
					RendererHelper.getAttribute(lpane, HtmlCommonAttribute.styleClass.getName(), String.class), "left"), null);
			// The left pane is resized horizontally, so its min and max width become jsx:minSize
			// and jsx:maxSize.
			RendererHelper.writeAttribute(writer, "jsx:minSize", leftComp.getMinWidth());
			RendererHelper.writeAttribute(writer, "jsx:maxSize", leftComp.getMaxWidth());
			RendererHelper.writeAttribute(writer, "jsx:resizable", leftComp.getResizable());
			StringBuilder style = new StringBuilder();
			style.append(RendererHelper.getStyleAttribute("height", calculatedHeight));
			style.append(RendererHelper.getStyleAttribute("width", leftComp.getWidth()));
			style.append(RendererHelper.getStyleAttribute("float", "left"));

			if(leftComp.isHidden())
			{
				style.append("display:none;");
			}
			writer.writeAttribute("style", style, null);

			RendererHelper.encodeRecursive(context, leftComp);

			writer.endElement("div");
		}

		// The left border follows the left pane so that it lies between that pane and the center.
		BorderPane border = lpane.getPane(PaneType.border_left);
		if(border != null)
		{
			writer.startElement("div", lpane);
			writer.writeAttribute("id", lpane.getClientId(context) + "-border-left", null);
			writer.writeAttribute("class", RendererHelper.mergeStyleClassValues(BORDER_STYLE_CLASS_BASE,
					RendererHelper.getAttribute(lpane, HtmlCommonAttribute.styleClass.getName(), String.class), "left"), null);
			StringBuilder borderStyle = new StringBuilder();
			borderStyle.append(RendererHelper.getStyleAttribute("height", calculatedHeight));

			// A side border with no width of its own is written 4px wide.
			borderStyle.append(RendererHelper.getStyleAttribute("width", border.getWidth(), "4px"));
			borderStyle.append(RendererHelper.getStyleAttribute("float", "left"));

			if(border.isHidden())
			{
				borderStyle.append("display:none;");
			}
			writer.writeAttribute("style", borderStyle, null);
			RendererHelper.encodeRecursive(context, border);

			writer.endElement("div");
		}
	}

	/**
	 * Returns 0 when the top pane is missing or hidden. The border's height counts only alongside
	 * a visible pane, and counts even when the border itself is hidden; unset, it is the 4px that
	 * renderTop writes.
	 */
	private int getTopHeight(BorderLayoutPane lpane)
	{
		//top
		BorderPane topComp = lpane.getPane(PaneType.pane_top);
		BorderPane topBorder = lpane.getPane(PaneType.border_top);
		int topHeight = 0;
		if(topComp != null && !topComp.isHidden())
		{
			// The top pane's height is read without a null test; BorderPaneTag.checkLocation
			// rejects a pane_top with no height. Example: a visible 80 high pane gives 86 with a 6
			// high border, 84 with a border of unset height and 80 with no border.
			topHeight = topComp.getHeight().getValue() + (topBorder != null ? (topBorder.getHeight() != null ? topBorder.getHeight().getValue() : 4) : 0);
		}
		return topHeight;
	}

	private int getBottomHeight(BorderLayoutPane lpane)
	{
		//bottom
		BorderPane bottomComp = lpane.getPane(PaneType.pane_bottom);
		BorderPane bottomBorder = lpane.getPane(PaneType.border_bottom);
		int bottomHeight = 0;
		// Same rule for the bottom band: a visible 50 high pane with a border of unset height
		// gives 54, and a hidden pane gives 0 whatever its border.
		if(bottomComp != null && !bottomComp.isHidden())
		{
			bottomHeight = bottomComp.getHeight().getValue() + (bottomBorder != null ? (bottomBorder.getHeight() != null ? bottomBorder.getHeight().getValue() : 4) : 0);
		}
		return bottomHeight;
	}

	private void renderRight(FacesContext context, BorderLayoutPane lpane) throws IOException
	{
		ResponseWriter writer = context.getResponseWriter();
		int topHeight = getTopHeight(lpane);

		int bottomHeight = getBottomHeight(lpane);

		LayoutValue calculatedHeight = lpane.getHeight() == null ? null : new LayoutValue(lpane.getHeight().getValue() - topHeight - bottomHeight);

		// The right border is written before the right pane, so it lies between the center and
		// that pane.
		BorderPane border = lpane.getPane(PaneType.border_right);
		if(border != null)
		{
			writer.startElement("div", lpane);
			writer.writeAttribute("id", lpane.getClientId(context) + "-border-right", null);
			writer.writeAttribute("class", RendererHelper.mergeStyleClassValues(BORDER_STYLE_CLASS_BASE,
					RendererHelper.getAttribute(lpane, HtmlCommonAttribute.styleClass.getName(), String.class), "right"), null);
			StringBuilder borderStyle = new StringBuilder();
			borderStyle.append(RendererHelper.getStyleAttribute("height", calculatedHeight));

			borderStyle.append(RendererHelper.getStyleAttribute("width", border.getWidth(), "4px"));
			borderStyle.append(RendererHelper.getStyleAttribute("float", "left"));

			if(border.isHidden())
			{
				borderStyle.append("display:none;");
			}
			writer.writeAttribute("style", borderStyle, null);
			RendererHelper.encodeRecursive(context, border);

			writer.endElement("div");
		}

		BorderPane rightComp = lpane.getPane(PaneType.pane_right);
		if(rightComp != null)
		{
			writer.startElement("div", lpane);
			writer.writeAttribute("id", lpane.getClientId(context) + "-right", null);
			writer.writeAttribute("class", RendererHelper.mergeStyleClassValues(PANEL_STYLE_CLASS_BASE,
					RendererHelper.getAttribute(lpane, HtmlCommonAttribute.styleClass.getName(), String.class), "right"), null);
			// The right pane is resized horizontally, so it takes min and max width like the left
			// pane.
			RendererHelper.writeAttribute(writer, "jsx:minSize", rightComp.getMinWidth());
			RendererHelper.writeAttribute(writer, "jsx:maxSize", rightComp.getMaxWidth());
			RendererHelper.writeAttribute(writer, "jsx:resizable", rightComp.getResizable());

			StringBuilder style = new StringBuilder();
			style.append(RendererHelper.getStyleAttribute("height", calculatedHeight));
			style.append(RendererHelper.getStyleAttribute("width", rightComp.getWidth()));
			style.append(RendererHelper.getStyleAttribute("float", "left"));
			if(rightComp.isHidden())
			{
				style.append("display:none;");
			}
			writer.writeAttribute("style", style, null);

			RendererHelper.encodeRecursive(context, rightComp);

			writer.endElement("div");
		}
	}

	/**
	 * Left empty; all region output happens in encodeContentEnd.
	 */
	@Override
	public void encodeContentBegin(FacesContext context, UIComponent component) throws IOException
	{

	}

	@Override
	public void encodeContentEnd(FacesContext context, UIComponent component) throws IOException
	{
		// The cast requires a BorderLayoutPane, unlike encodeBegin, which tests with instanceof;
		// any other component raises ClassCastException here.
		BorderLayoutPane lPane = (BorderLayoutPane) component;
		ResponseWriter writer = context.getResponseWriter();

		writer.startElement("div", component);
		writer.writeAttribute("id", lPane.getClientId(context) + "-container", null);
		// The common attributes, including style but not styleClass, go on this inner container,
		// while the outer div got the computed width and height.
		RendererHelper.renderHtmlAttributes(writer, component, getAttributesToRender(component));
		writer.writeAttribute("class", RendererHelper.mergeStyleClassValues(STYLE_CLASS_BASE,
				RendererHelper.getAttribute(component, HtmlCommonAttribute.styleClass.getName(), String.class)), null);
		//top
		renderTop(context, lPane);

		renderMiddle(context, lPane);

		//bottom
		renderBottom(context, lPane);

		writer.endElement("div");
	}
}
