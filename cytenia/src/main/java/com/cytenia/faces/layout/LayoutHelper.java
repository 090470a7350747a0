/*
 * Static helpers shared by the layout classes. It holds the event type and parameter names used by
 * the converter and the processor. It also pushes a resize event straight to a Layoutable, finds
 * Layoutables up the component tree, and does border and total-size arithmetic in which a
 * side-specific border overrides the general one.
 */
package com.cytenia.faces.layout;

import com.cytenia.faces.common.events.ConvertedClientEvent;

import java.util.Map;

import javax.faces.component.UIComponent;

public class LayoutHelper
{
	public static final String EVENT_UPDATE_POSITION="updatePosition";
	public static final String EVENT_UPDATE_SIZE="updateSize";
	public static final String PARAM_HEIGHT = "height";
	public static final String PARAM_WIDTH = "width";
	public static final String PARAM_TOP = "top";
	public static final String PARAM_LEFT = "left";

	/**
	 * Method sends resize event to target Layoutable UIComponent. Note use it
	 * when you are sure that resize event is meant for this Layoutable compoenent.
	 * <br>Attempts to send event to null destination are simply ignored.
	 *
	 * @param target UIComponent that needs to be resized.
	 * @param width new width in pixels.
	 * @param height new height in pixels.
	 */
	public static void sendResizeEvent(Layoutable target, int width, int height)
	{
		// The cast assumes that every Layoutable passed in is also a UIComponent.
		UIComponent destination = (UIComponent) target;

		if (destination != null)
		{
			ConvertedClientEvent event = new ConvertedClientEvent(destination, LayoutHelper.EVENT_UPDATE_SIZE);
			Map<String, Object> map = event.getAttributes();

			map.put(PARAM_WIDTH, new LayoutValue(width));
			map.put(PARAM_HEIGHT, new LayoutValue(height));

			// broadcast is called directly, so the resize is handled at once instead of being
			// queued for a later phase.
			destination.broadcast(event);
		}
	}

	public static boolean isRootLayout(Layoutable layout)
	{
		UIComponent component = (UIComponent) layout;

		// Walks up from the parent and returns false at the first Layoutable ancestor; reaching
		// the root without one means this layout is outermost.
		while ((component = component.getParent()) != null)
		{
			if (component instanceof Layoutable)
			{
				return false;
			}
		}
		return true;
	}

	public static Layoutable getRootLayout(UIComponent component)
	{
		// The start component counts if it is Layoutable itself. The walk keeps overwriting
		// layout, so the topmost Layoutable ancestor wins, and null is returned if there is none.
		Layoutable layout = (component instanceof Layoutable) ? ((Layoutable)component) : null;
		UIComponent parent = null;

		while ((parent=component.getParent()) != null)
		{
			if (parent instanceof Layoutable)
			{
				layout = (Layoutable)parent;
			}
			component = parent;
		}
		return layout;
	}

	public static int getEastWestBorderSize(Layoutable layoutable)
	{
		// Example: borderEast 2 and a general border of 4 with no west value gives 2 + 4 = 6.
		return getEastBorderSize(layoutable) + getWestBorderSize(layoutable);
	}

	public static int getNorthSouthBorderSize(Layoutable layoutable)
	{
		return getNorthBorderSize(layoutable) + getSouthBorderSize(layoutable);
	}

	public static int getEastBorderSize(Layoutable layoutable)
	{

		// A side-specific border takes precedence, then the general border, and finally 0 when
		// neither is set.
		if (layoutable.getBorderEast() != null)
		{
			return layoutable.getBorderEast().getValue();
		}
		return layoutable.getBorder() == null ? 0 : layoutable.getBorder().getValue();
	}

	public static int getWestBorderSize(Layoutable layoutable)
	{

		if (layoutable.getBorderWest() != null)
		{
			return layoutable.getBorderWest().getValue();
		}
		return layoutable.getBorder() == null ? 0 : layoutable.getBorder().getValue();
	}

	public static int getNorthBorderSize(Layoutable layoutable)
	{

		if (layoutable.getBorderNorth() != null)
		{
			return layoutable.getBorderNorth().getValue();
		}
		return layoutable.getBorder() == null ? 0 : layoutable.getBorder().getValue();
	}

	public static int getSouthBorderSize(Layoutable layoutable)
	{

		if (layoutable.getBorderSouth() != null)
		{
			return layoutable.getBorderSouth().getValue();
		}
		return layoutable.getBorder() == null ? 0 : layoutable.getBorder().getValue();
	}

	public static int getCompleteWidth(Layoutable layoutable)
	{
		// A null layoutable counts as size 0; otherwise getWidth is expected to be non-null.
		if (layoutable == null)
		{
			return 0;
		}
		// Example: width 290 with borders of 5 on each side gives 300, which reverses the
		// subtraction done in LayoutEventProcessor.
		return layoutable.getWidth().getValue() + getEastBorderSize(layoutable) + getWestBorderSize(layoutable);
	}

	public static int getCompleteHeight(Layoutable layoutable)
	{
		if (layoutable == null)
		{
			return 0;
		}
		return layoutable.getHeight().getValue() + getNorthBorderSize(layoutable) + getSouthBorderSize(layoutable);
	}
}
