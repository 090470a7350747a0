/*
 * Acts on goto events aimed at a PaginationPane and otherwise defers to LayoutEventProcessor. For
 * a goto with a page number it sets the model's current page, marks the pane for Ajax rendering
 * and fires an ActionEvent in the invoke-application phase. When the pane is resized it resizes
 * the pane and its children.
 */
package com.cytenia.faces.components.pagination;

import com.cytenia.faces.common.events.ClientEvent;
import com.cytenia.faces.layout.LayoutEventProcessor;
import com.cytenia.faces.layout.LayoutValue;
import com.cytenia.faces.layout.Layoutable;

import java.util.Iterator;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;
import javax.faces.event.FacesEvent;
import javax.faces.event.PhaseId;

/**
 * @filehidden
 */
public class PaginationEventProcessor extends LayoutEventProcessor {
	@SuppressWarnings("unchecked")
	@Override
	public void processEvent(FacesEvent event) {
		UIComponent target = event.getComponent();

		// Client events on a pane that are not goto events are consumed here without any action
		// and never reach the superclass.
		if (target instanceof PaginationPane && event instanceof ClientEvent) {
			ClientEvent clevent = (ClientEvent) event;
			PaginationPane pane = (PaginationPane) target;

			if (PaginationEventConverter.GOTO_EVENT_TYPE.equals(clevent.getEventType())) {
				Integer pageNum = (Integer) clevent.getAttribute("pagenumber");

				if (pageNum != null) {
					pane.getModel().setCurrentPageIndex(pageNum.intValue());
					pane.setAjaxRendered(true);
					ActionEvent action = new ActionEvent(pane);
					action.setPhaseId(PhaseId.INVOKE_APPLICATION);

					// An immediate pane broadcasts the action at once; otherwise the action is
					// queued for the invoke-application phase.
					if (pane.isImmediate()) {
						pane.broadcast(action);
					}
					else {
						pane.queueEvent(action);
					}
				}
			}
		}
		else {
			super.processEvent(event);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void updateSize(Layoutable layout, int width, int height) {
		if (layout.getResizable()) {
			PaginationPane pane = (PaginationPane) layout;

			pane.setHeight(new LayoutValue(height));
			pane.setWidth(new LayoutValue(width));

			// Children are resized only when a control panel height is set. The bar height is
			// taken off the content and doubled in both mode, e.g. height 400 with bars of 30
			// gives 340 for both or 370 otherwise.
			if (pane.getControlPanelHeight() != null) {
				int controlHeight = pane.getControlPanelHeight().getValue();
				int controlsHeight = PaginationPaneRenderMode.getRenderMode(pane).isBoth() ? controlHeight * 2
						: controlHeight;
				int contentHeight = height - controlsHeight;

				for (Iterator<UIComponent> iter = pane.getFacetsAndChildren(); iter.hasNext();) {
					updateChildSize(iter.next(), width, contentHeight);
				}
			}
		}
	}
}
