/*
 * Names where the pane's control bars go and reads the choice from the "renderMode" attribute. The
 * renderer draws the top bar for top and both and the bottom bar for bottom and both, and the
 * event processor doubles the bar height for both.
 */
package com.cytenia.faces.components.pagination;

import com.cytenia.faces.utils.RendererHelper;

import javax.faces.component.UIComponent;

/**
 * Constants for the PaginationPane render mode.
 *
 */
public enum PaginationPaneRenderMode {
    top, bottom, both;

    public static final String ATTRIBUTE_KEY = "renderMode";

    public boolean isTop() {
        return this.equals(top);
    }

    public boolean isBottom() {
        return this.equals(bottom);
    }

    public boolean isBoth() {
        return this.equals(both);
    }

    // ------------------ Utility Methods ---------------------

    public static PaginationPaneRenderMode getRenderMode(UIComponent component) {
        PaginationPaneRenderMode mode = RendererHelper.getAttribute(component,
                PaginationPaneRenderMode.ATTRIBUTE_KEY, PaginationPaneRenderMode.class);

        // Without the attribute, the controls go at the bottom only.
        return mode == null ? bottom : mode;
    }
}
