/*
 * Holds an attribute's name, type and optional rendered name, fixed at construction, plus a group
 * name that only the setter assigns.
 */
package com.cytenia.faces.common;

public class CommonAttributeMetaImpl implements CommonAttributeMeta {

    private String renderedName;
    private Class<?> type;
    private String name;
    private String groupName;

    /**
     * With only a name given, the type defaults to String.
     */
    public CommonAttributeMetaImpl(String name) {
        this.name = name;
        this.type = String.class;
    }

    public CommonAttributeMetaImpl(String name, Class<?> type) {
        this.name = name;
        this.type = type;
    }

    public CommonAttributeMetaImpl(String name, Class<?> type, String renderedName) {
        this.name = name;
        this.type = type;
        this.renderedName = renderedName;
    }

    public String getRenderedName() {
        // Without an explicit rendered name the attribute renders under its own name, so an
        // attribute built with "size" reports "size" here.
        if (renderedName == null) {
            return name;
        } else {
            return renderedName;
        }
    }

    public Class<?> getType() {
        return this.type;
    }

    public String getName() {
        return name;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

}
