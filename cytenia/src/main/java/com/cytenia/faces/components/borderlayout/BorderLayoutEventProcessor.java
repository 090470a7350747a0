/*
 * Handles client events whose source is a BorderLayoutPane and ignores events from any other
 * component. A paneResize event grows one pane by dx and dy, shrinks the center pane by the same
 * amounts and gives the side panes and borders the center's new height. Other client event types
 * go to the LayoutEventProcessor superclass. The updateSize override splits a new overall size
 * among the panes, and updatePosition refuses with an exception. Child panes are resized by
 * sending events through LayoutHelper, not by setting their sizes directly.
 */
package com.cytenia.faces.components.borderlayout;

import com.cytenia.faces.common.events.ClientEvent;
import com.cytenia.faces.layout.LayoutEventProcessor;
import com.cytenia.faces.layout.LayoutHelper;
import com.cytenia.faces.layout.LayoutValue;
import com.cytenia.faces.layout.Layoutable;
import com.cytenia.utils.LoggerWrapper;
import com.cytenia.utils.LoggerWrapperFactory;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;
import javax.faces.event.FacesEvent;
import javax.faces.event.PhaseId;

public class BorderLayoutEventProcessor extends LayoutEventProcessor {

	/**
	 * Shared with BorderLayoutEventConverter so that both pick out the same resize events.
	 */
	public static final String PANE_RESIZE_EVENT = "paneResize";
	private static final LoggerWrapper log = LoggerWrapperFactory
			.getLogger(BorderLayoutEventProcessor.class);

	@Override
	public void processEvent(FacesEvent facesEvent) {
		UIComponent component = facesEvent.getComponent();
		log.debug("BorderLayoutEventProcessor is processing event.");
		if (component instanceof BorderLayoutPane
				&& facesEvent instanceof ClientEvent) {
			log.debug("BorderLayoutEventProcessor is processing event for BorderLayoutPane.");
			ClientEvent event = (ClientEvent) facesEvent;
			BorderLayoutPane pane = (BorderLayoutPane) component;
			String eventType = event.getEventType();
			if (PANE_RESIZE_EVENT.equals(eventType)) {
				log.debug("It's a Pane resize event!");
				String location = ((String) event.getAttribute("paneLocation"));
				// A location of "left" selects pane_left. A name with no matching constant makes
				// valueOf throw IllegalArgumentException.
				PaneType paneLocation = PaneType.valueOf("pane_" + location);
				if (paneLocation != null) {
					BorderPane blComp = pane.getPane(paneLocation);

					LayoutValue dx = (LayoutValue) event.getAttribute("dx");
					LayoutValue dy = (LayoutValue) event.getAttribute("dy");

					resizePane(pane, blComp, dx, dy);
				}
			} else {
				log
						.debug("BorderLayoutEventProcessor Calling LayoutEventProcessor superclass");
				super.processEvent(facesEvent);
			}

		}
	}

	/**
	 * All sizes are read before any resize event is sent. For example, with dx = 10 and dy = -20,
	 * a 200x100 pane gets 210x80, and a 400x300 center gets 390x320, because the center gives back
	 * exactly what the pane gains.
	 */
	private void resizePane(BorderLayoutPane parent, BorderPane pane,
			LayoutValue dx, LayoutValue dy) {
		BorderPane centerPane = parent.getPane(PaneType.pane_center);
		int cHeight = centerPane.getHeight().getValue();
		int cWidth = centerPane.getWidth().getValue();
		int pHeight = pane.getHeight().getValue();
		int pWidth = pane.getWidth().getValue();

		// The center's new height is reused below, so the side panes and borders end up as tall as
		// the center.
		int middleHeight = cHeight - dy.getValue();
		LayoutHelper.sendResizeEvent(pane, pWidth + dx.getValue(), pHeight
				+ dy.getValue());
		LayoutHelper.sendResizeEvent(centerPane, cWidth - dx.getValue(),
				middleHeight);
		// Only a vertical change alters the height of the middle row, so side panes and borders
		// are resized only in that case, and their widths are kept.
		if (dy.getValue() != 0) {
			BorderPane leftPane = parent.getPane(PaneType.pane_left);
			BorderPane rightPane = parent.getPane(PaneType.pane_right);

			BorderPane leftBorder = parent.getPane(PaneType.border_left);
			BorderPane rightBorder = parent.getPane(PaneType.border_right);

			// side panes and their borders are optional
			if (leftPane != null) {
				LayoutHelper.sendResizeEvent(leftPane,
						leftPane.getWidth().getValue(), middleHeight);
			}
			if (rightPane != null) {
				LayoutHelper.sendResizeEvent(rightPane,
						rightPane.getWidth().getValue(), middleHeight);
			}

			if (leftBorder != null) {
				LayoutHelper.sendResizeEvent(leftBorder,
						leftBorder.getWidth().getValue(), middleHeight);
			}
			if (rightBorder != null) {
				LayoutHelper.sendResizeEvent(rightBorder,
						rightBorder.getWidth().getValue(), middleHeight);
			}
		}
		// An ActionEvent is queued for the invoke-application phase only when the layout has an
		// action or an action expression bound.
		if (parent.getAction() != null || parent.getActionExpression() != null) {
			ActionEvent action = new ActionEvent(parent);
			action.setPhaseId(PhaseId.INVOKE_APPLICATION);
			parent.queueEvent(action);
		}
		parent.setAjaxRendered(true);
	}

	@Override
	protected void updatePosition(Layoutable layout, int top, int left) {
		throw new UnsupportedOperationException(
				"BorderLayoutPane does not support position changes.");
	}

	/**
	 * The center takes whatever the edges leave, and hidden or absent edges count as zero. For
	 * example, at 800x600 with a 150 left pane, a 4 left border, no right pane, a 50 top with a 4
	 * border and a 30 bottom with a 4 border, the center is 646 by 512.
	 */
	@Override
	protected void updateSize(Layoutable layout, int width, int height) {
		log.debug("Resizing borderLayoutPane");
		if (layout instanceof BorderLayoutPane) {
			BorderLayoutPane lpane = (BorderLayoutPane) layout;

			BorderPane topPane = lpane.getPane(PaneType.pane_top);
			BorderPane bottomPane = lpane.getPane(PaneType.pane_bottom);

			BorderPane topBorder = lpane.getPane(PaneType.border_top);
			BorderPane bottomBorder = lpane.getPane(PaneType.border_bottom);

			BorderPane leftPane = lpane.getPane(PaneType.pane_left);
			BorderPane rightPane = lpane.getPane(PaneType.pane_right);

			BorderPane leftBorder = lpane.getPane(PaneType.border_left);
			BorderPane rightBorder = lpane.getPane(PaneType.border_right);

			BorderPane centerPane = lpane.getPane(PaneType.pane_center);

			int topHeight = getHeightValue(topPane)
					+ getHeightValue(topBorder);
			int bottomHeight = getHeightValue(bottomPane)
					+ getHeightValue(bottomBorder);

			int leftWidth = getWidthValue(leftPane) + getWidthValue(leftBorder);

			int rightWidth = getWidthValue(rightPane)
					+ getWidthValue(rightBorder);
			int centerWidth = width - leftWidth - rightWidth;
			int centerHeight = height - topHeight - bottomHeight;

			lpane.setWidth(new LayoutValue(width));
			lpane.setHeight(new LayoutValue(height));
			lpane.setAjaxRendered(true);
			// Left and right panes and borders keep the width LayoutHelper reports and take the
			// center height. Top and bottom ones span the full width and keep their reported
			// height.
			LayoutHelper.sendResizeEvent(leftPane, LayoutHelper
					.getCompleteWidth(leftPane), centerHeight);
			LayoutHelper.sendResizeEvent(rightPane, LayoutHelper
					.getCompleteWidth(rightPane), centerHeight);
			LayoutHelper.sendResizeEvent(leftBorder, LayoutHelper
					.getCompleteWidth(leftBorder), centerHeight);
			LayoutHelper.sendResizeEvent(rightBorder, LayoutHelper
					.getCompleteWidth(rightBorder), centerHeight);

			LayoutHelper.sendResizeEvent(topPane, width, LayoutHelper
					.getCompleteHeight(topPane));
			LayoutHelper.sendResizeEvent(bottomPane, width, LayoutHelper
					.getCompleteHeight(bottomPane));
			LayoutHelper.sendResizeEvent(topBorder, width, LayoutHelper
					.getCompleteHeight(topBorder));
			LayoutHelper.sendResizeEvent(bottomBorder, width, LayoutHelper
					.getCompleteHeight(bottomBorder));

			LayoutHelper.sendResizeEvent(centerPane, centerWidth, centerHeight);

		}
	}

	/**
	 * Null or hidden panes add nothing to the summed edge sizes.
	 */
	private int getHeightValue(BorderPane pane) {
		return pane == null || pane.isHidden() ? 0 : pane.getHeight()
				.getValue();
	}

	private int getWidthValue(BorderPane pane) {
		return pane == null || pane.isHidden() ? 0 : pane.getWidth().getValue();
	}

}
