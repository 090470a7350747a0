/*
 * Lists the four range bounds. Each has a short rendered name, used as a map key in
 * RangeValidator.getAttributes and inside the default message key, and the enum names double as
 * binding names. Every constant reports Comparable as its type and the enum's class name as its
 * group.
 */
package com.cytenia.faces.validators;

import com.cytenia.faces.common.CommonAttributeMeta;

/**
 * The attributes of the range validator and their rendered names.
 */
public enum RangeValidatorAttributes implements CommonAttributeMeta {
    less("l"), great("g"), lessEqual("le"), greatEqual("ge");

    public static String GROUP_NAME = RangeValidatorAttributes.class.getName();
    private Class<?> type = Comparable.class;
    private String renderedName;

    RangeValidatorAttributes(String renderedName) {
        this.renderedName = renderedName;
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
