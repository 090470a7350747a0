/*
 * Maps each supported HTML tag name, here only link, to the attribute group rendered for it.
 */
package com.cytenia.faces.components.html;

public enum HtmlTagName {

    link(HtmlCommonLinkAttribute.GROUP_NAME);

    private String attributeGroupName;

    private HtmlTagName(String groupName) {
        attributeGroupName = groupName;
    }

    public String getAttributeGroupName() {
        return attributeGroupName;
    }
}
