/*
 * On a resize, stores the new width and height on the pane. When a title height is set, it passes
 * the size left below the title on to the first Layoutable child.
 */
package com.cytenia.faces.components.collapsable;

import com.cytenia.faces.layout.LayoutEventProcessor;
import com.cytenia.faces.layout.LayoutHelper;
import com.cytenia.faces.layout.LayoutValue;
import com.cytenia.faces.layout.Layoutable;
import com.cytenia.faces.utils.ComponentUtils;

public class CollapsablePaneEventProcessor extends LayoutEventProcessor {

	@Override
	protected void updateSize(Layoutable layout, int width, int height) {
		CollapsablePane pane = (CollapsablePane)layout;
		pane.setHeight(new LayoutValue(height));
		pane.setWidth(new LayoutValue(width));
		if(pane.getTitleHeight() != null) {
			// Example: a height of 300 with a title height of 25 gives the child 275.
			int contentHeight = height - pane.getTitleHeight().getValue();
			LayoutHelper.sendResizeEvent(ComponentUtils.getFirstChildOfClass(pane, Layoutable.class), width, contentHeight);
		}
	}

}
