package com.cytenia.faces.components.tabpane;

import com.cytenia.faces.utils.RendererHelper;

import javax.faces.component.UIComponent;

/**
 * The Enum TabPaneRenderMode. Determines where the tab buttons are placed.
 * Either on top of the bottom.
 */
public enum TabPaneRenderMode {

    /**
     * The tabs are rendered on top (before the actual tab content).
     */
    top,
    /**
     * The tabs are rendered at the bottom (after the actual tab content).
     */
    bottom;

    /**
     * Attribute key written by TabPaneTag and read by getRenderMode.
     */
    public static final String ATTRIBUTE_KEY = "renderMode";

    /**
     * @return if the tabs are rendered on top.
     */
    public boolean isRenderedTop() {
        return equals(top);
    }

    /**
     * @return if the tabs are rendered at the bottom.
     */
    public boolean isRenderedBottom() {
        return equals(bottom);
    }

    /**
     * @param tabPane
     * @return the enum that reflects what is set or default.
     */
    public static TabPaneRenderMode getRenderMode(UIComponent tabPane) {
        final TabPaneRenderMode mode = RendererHelper.getAttribute(tabPane, ATTRIBUTE_KEY, TabPaneRenderMode.class);
        // A pane with no renderMode attribute gets its tabs on top.
        return mode == null ? top : mode;
    }
}
