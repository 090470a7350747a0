/*
 * Enumerates attributes of HTML input elements with their value types and rendered names, grouped
 * under this class's fully qualified name for RendererHelper lookups.
 */
package com.cytenia.faces.components.html;

import com.cytenia.faces.common.CommonAttributeMeta;

public enum HtmlCommonInputAttribute implements CommonAttributeMeta {

    accept(String.class),
    accesskey(String.class),
    align(String.class),
    alt(String.class),
    checked(Boolean.class),
    disabled(Boolean.class),
    maxlength(Integer.class),
    readonly(Boolean.class),
    /**
     * Named inputSize on the component but rendered as the HTML size attribute.
     */
    inputSize(Integer.class, "size"),
    src(String.class),
    tabindex(Integer.class),
    type(String.class);

    public static String GROUP_NAME = HtmlCommonInputAttribute.class.getName();

    private Class<?> classType;
    private String renderedName;

    private HtmlCommonInputAttribute(Class<?> classType, String renderedName) {
        this.classType = classType;
        this.renderedName = renderedName;
    }

    private HtmlCommonInputAttribute(Class<?> classType) {
        this.classType = classType;
        // Unlike HtmlCommonAttribute, the constant name is used unchanged, so each constant must
        // already be spelled as the HTML attribute, for example tabindex.
        renderedName = toString();
    }

    public Class<?> getType() {
        return classType;
    }

    @Override
    public String getRenderedName() {
        return renderedName;
    }

    @Override
    public String getGroupName() {
        return GROUP_NAME;
    }

    @Override
    public String getName() {
        return name();
    }
}
