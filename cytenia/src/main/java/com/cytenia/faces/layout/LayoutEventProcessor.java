/*
 * Applies converted layout events to Layoutable components. Position updates go to updatePosition,
 * which in this class throws UnsupportedOperationException. Size updates on a resizable component
 * subtract the borders, store the inner size, and then send a resize event to the first Layoutable
 * child, so the resize moves down the tree.
 */
package com.cytenia.faces.layout;

import com.cytenia.faces.common.events.ClientEvent;
import com.cytenia.faces.common.events.EventProcessor;
import com.cytenia.faces.utils.ComponentUtils;

import javax.faces.component.UIComponent;
import javax.faces.event.FacesEvent;

public class LayoutEventProcessor implements
		EventProcessor
{
	@Override
	public void processEvent(FacesEvent event)
	{
		if (event instanceof ClientEvent && event.getComponent() instanceof Layoutable)
		{
			ClientEvent c = (ClientEvent)event;
			Layoutable layout = (Layoutable)event.getComponent();
			
			if (LayoutHelper.EVENT_UPDATE_POSITION.equals(c.getEventType()))
			{
				// The attributes must already be LayoutValue objects, as LayoutEventConverter
				// produces them; raw string attributes would fail this cast.
				LayoutValue top = (LayoutValue)c.getAttribute(LayoutHelper.PARAM_TOP); 
				LayoutValue left = (LayoutValue)c.getAttribute(LayoutHelper.PARAM_LEFT);
				updatePosition(layout, top.getValue(), left.getValue());
			}
			else if (layout.getResizable() && LayoutHelper.EVENT_UPDATE_SIZE.equals(c.getEventType()))
			{
				LayoutValue width = (LayoutValue)c.getAttribute(LayoutHelper.PARAM_WIDTH); 
				LayoutValue height = (LayoutValue)c.getAttribute(LayoutHelper.PARAM_HEIGHT);
				// The stored size excludes the borders; for example, width 300 with east and west
				// borders of 5 each gives an inner width of 290.
				updateSize(layout, width.getValue()-LayoutHelper.getEastWestBorderSize(layout), height.getValue()-LayoutHelper.getNorthSouthBorderSize(layout));
			}
		}
	}


	protected void updateSize(Layoutable layout, int width, int height)
	{
		layout.setWidth(new LayoutValue(width));
		layout.setHeight(new LayoutValue(height));

		// Only the first Layoutable child is resized; if none is found, sendResizeEvent ignores
		// the null target.
		Layoutable child=ComponentUtils.getFirstChildOfClass((UIComponent)layout, Layoutable.class);
		LayoutHelper.sendResizeEvent(child, width, height);
	}

	protected void updatePosition(Layoutable layout, int top, int left)
	{
		throw new UnsupportedOperationException("Layout does not support position changes.");
	}

	/**
	 * Resizes the child itself if it is Layoutable, or else the first Layoutable found under it by
	 * getFirstChildOfClass; a null child is skipped.
	 */
	protected void updateChildSize(UIComponent child, int width, int height)
	{
		if (child != null)
		{
			if (child instanceof Layoutable)
			{
				LayoutHelper.sendResizeEvent((Layoutable) child, width, height);
			}
			else
			{
				LayoutHelper.sendResizeEvent(ComponentUtils.getFirstChildOfClass(child, Layoutable.class), width, height);
			}
		}
	}
}
