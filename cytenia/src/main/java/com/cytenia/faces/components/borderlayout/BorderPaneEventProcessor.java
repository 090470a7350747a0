/*
 * Applies a resize event to one border pane. updateSize picks a rule from the pane's location,
 * stores the resulting width and height on the pane and sends the same size to the pane's first
 * Layoutable child, so a resize travels down the component tree.
 */
package com.cytenia.faces.components.borderlayout;

import com.cytenia.faces.layout.LayoutEventProcessor;
import com.cytenia.faces.layout.LayoutHelper;
import com.cytenia.faces.layout.LayoutValue;
import com.cytenia.faces.layout.Layoutable;
import com.cytenia.faces.utils.ComponentUtils;

public class BorderPaneEventProcessor extends LayoutEventProcessor
{
	@Override
	protected void updateSize(Layoutable layout, int width, int height)
	{
		BorderPane borderPane = (BorderPane) layout;
		// Horizontal panes keep their height and vertical panes keep their width unless resizable;
		// all other panes take both sizes from the event.
		switch(borderPane.getLocation())
		{
			case pane_top:
			case pane_bottom:
			case border_top:
			case border_bottom:
				updateHorizontal(borderPane, width, height);
				break;

			case pane_left:
			case pane_right:
			case border_left:
			case border_right:
				updateVertical(borderPane, width, height);
				break;

			// Reached for pane_center and any other location; both sizes are taken from the event.
			default:
				updateAll(borderPane, width, height);
		}
	}

	/**
	 * Example: a non-resizable top pane stored at 100 high, given an event of 800 by 130, stores
	 * 800 by 100 and sends 800 by 100 to its child.
	 */
	private void updateHorizontal(BorderPane border, int width, int height)
	{
		if(!border.getResizable())
		{
			height = border.getHeight().getValue();
		}
		updateAll(border, width, height);
	}

	private void updateVertical(BorderPane border, int width, int height)
	{
		if(!border.getResizable())
		{
			width = border.getWidth().getValue();
		}
		updateAll(border, width, height);
	}

	private void updateAll(BorderPane border, int width, int height)
	{
		border.setWidth(new LayoutValue(width));
		border.setHeight(new LayoutValue(height));
		// The child receives the adjusted size, not the raw event size.
		LayoutHelper.sendResizeEvent(ComponentUtils.getFirstChildOfClass(border, Layoutable.class), width, height);
	}

}
