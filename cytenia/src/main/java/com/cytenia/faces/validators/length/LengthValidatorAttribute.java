/*
 * Names the two length-limit attributes and pairs each with its rendered name (min, max) and a
 * declared type. It also reports a group name taken from the enum's class name. The constant names
 * double as the binding keys LengthValidator looks up through toString.
 */
package com.cytenia.faces.validators.length;

import com.cytenia.faces.common.CommonAttributeMeta;

public enum LengthValidatorAttribute implements CommonAttributeMeta
{
    minimum("min",Integer.class), maximum("max",Integer.class);

    public static String GROUP_NAME = LengthValidatorAttribute.class.getName();
    private Class<?> type;
    private String renderedName;

    LengthValidatorAttribute(String renderedName, Class<?> type)
    {
        this.type = type;
        this.renderedName = renderedName;
    }

    public Class<?> getType()
    {
        return type;
    }

    public String getRenderedName()
    {
        return renderedName;
    }

    public String getGroupName()
    {
        return GROUP_NAME;
    }

    public String getName()
    {
        return name();
    }
}
