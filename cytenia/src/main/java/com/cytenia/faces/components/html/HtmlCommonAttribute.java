/*
 * Enumerates the attributes shared by HTML elements, each with its value type and the name written
 * into markup, all under one group key.
 */
package com.cytenia.faces.components.html;

import com.cytenia.faces.common.CommonAttributeMeta;

public enum HtmlCommonAttribute implements CommonAttributeMeta {

    styleClass(String.class, "class"),
    style(StyleAttribute.class),
    title(String.class),
    lang(String.class),
    dir(String.class);

    /**
     * The group key is the enum's fully qualified class name.
     */
    public static String GROUP_NAME = HtmlCommonAttribute.class.getName();

    private Class<?> type;
    private String renderedName;

    HtmlCommonAttribute(Class<?> type, String renderedName) {
        this(type);
        this.renderedName = renderedName;
    }

    HtmlCommonAttribute(Class<?> type) {
        this.type = type;
        // Defaults to the lowercased constant name. styleClass overrides it with "class", since
        // lowercasing would give "styleclass".
        renderedName = toString().toLowerCase();
    }

    public Class<?> getType() {
        return type;
    }

    public String getRenderedName() {
        return renderedName;
    }

    public String getGroupName() {
        return GROUP_NAME;
    }

    public String getName() {
        return name();
    }
}
