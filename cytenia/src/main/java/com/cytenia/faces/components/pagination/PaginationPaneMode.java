/*
 * Names the two pane modes and reads the current one from a component's "mode" attribute.
 */
package com.cytenia.faces.components.pagination;

import com.cytenia.faces.utils.RendererHelper;

import javax.faces.component.UIComponent;

/**
 * Constants for the PaginationPane mode.
 *
 */
public enum PaginationPaneMode {
    classic, dynamic;

    public static final String ATTRIBUTE_KEY = "mode";

    public boolean isClassic() {
        return this.equals(classic);
    }

    public boolean isDynamic() {
        return this.equals(dynamic);
    }

    // ----------------------- Utility Methods -----------------------

    public static PaginationPaneMode getMode(UIComponent component) {
        PaginationPaneMode mode = RendererHelper.getAttribute(component,
                PaginationPaneMode.ATTRIBUTE_KEY, PaginationPaneMode.class);

        // A missing attribute falls back to classic.
        return mode == null ? classic : mode;
    }
}
