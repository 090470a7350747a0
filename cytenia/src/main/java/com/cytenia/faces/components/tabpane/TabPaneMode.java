package com.cytenia.faces.components.tabpane;

import com.cytenia.faces.utils.RendererHelper;

import javax.faces.component.UIComponent;

/**
 * The Enum TabPaneMode. This enum determines weather the actual html tags representing the panes
 * are generated when loading the JSP page or
 * are lazy-loaded on demand (i.e. when the user selects a pane the first time)
 */
public enum TabPaneMode {

    /**
     * Only the selected tab/pane is rendered; switching panes performs a postback.
     */
    classic,
    /**
     * All tabs/panes are rendered on application load and tranfered to client.
     * No backend/postback is performed when switching panes.
     */
    client,
    /**
     * A tab/pane content is only rendered when the user first selects it
     */
    dynamic;

    /**
     * Attribute key written by TabPaneTag and read by getMode.
     */
    public static final String ATTRIBUTE_KEY = "mode";

    /**
     * This TabPane instance is in postback mode.
     *
     * @return true if is postback
     */
    public boolean isPostback() {
        // True only for classic, which is also the default when no mode is set.
        return equals(classic);
    }

    /**
     * This TabPane instance is in client mode.
     *
     * @return true if is client
     */
    public boolean isClient() {
        return equals(client);
    }

    /**
     * This TabPane instance is in dynamic mode.
     *
     * @return true if is dynamic
     */
    public boolean isDynamic() {
        return equals(dynamic);
    }

    public static TabPaneMode getMode(UIComponent tabPane) {
        final TabPaneMode mode = RendererHelper.getAttribute(tabPane, ATTRIBUTE_KEY, TabPaneMode.class);
        // A pane with no mode attribute behaves as classic.
        return mode == null ? classic : mode;
    }

}
