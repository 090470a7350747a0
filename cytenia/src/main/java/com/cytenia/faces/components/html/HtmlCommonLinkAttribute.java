/*
 * Lists the link element's attributes, each typed String, and answers the CommonAttributeMeta
 * queries from fields set once in the constructor.
 */
package com.cytenia.faces.components.html;

import com.cytenia.faces.common.CommonAttributeMeta;

/**
 * Attributes for the link element, chosen through HtmlTagName.link. Each is rendered under its own
 * constant name.
 */
public enum HtmlCommonLinkAttribute implements CommonAttributeMeta {

    href(String.class),
    charset(String.class),
    hreflang(String.class),
    type(String.class),
    rel(String.class),
    rev(String.class),
    media(String.class);

    /**
     * Every constant reports this fully qualified class name as its group key.
     */
    public static final String GROUP_NAME = HtmlCommonLinkAttribute.class.getName();

    private Class<?> classType;
    private String renderedName;

    private HtmlCommonLinkAttribute(Class<?> classType) {
        this.classType = classType;
        // toString is not overridden, so this equals name() and matches getName.
        renderedName = toString();
    }

    public Class<?> getType() {
        return classType;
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
