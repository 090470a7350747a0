/*
 * Lists the layout attributes with the Java type each one holds. It exposes them through
 * CommonAttributeMeta, with the constant name as both the rendered and plain name and the enum's
 * class name as the group.
 */
package com.cytenia.faces.layout;

import com.cytenia.faces.common.CommonAttributeMeta;

public enum LayoutableAttribute implements CommonAttributeMeta
{
	width(LayoutValue.class),
	height(LayoutValue.class),
	top(LayoutValue.class),
	left(LayoutValue.class),
	maxWidth(LayoutValue.class),
	maxHeight(LayoutValue.class),
	resizable(Boolean.class);
	
	
	/**
	 * The static block runs after all constants are created, so GROUP_NAME is set once, before any
	 * getGroupName call can be made.
	 */
	static
	{
		GROUP_NAME = LayoutableAttribute.class.getName();
	}
	private LayoutableAttribute(Class<?> type){ this.type=type;}
	
	public static String GROUP_NAME;
	
	private Class<?> type;

	public Class<?> getType()
	{
		return type;
	}
	
	@Override
	public String getRenderedName()
	{
		return this.toString();
	}

	@Override
	public String getGroupName()
	{
		return GROUP_NAME;
	}

	@Override
	public String getName()
	{
		return this.name();
	}
	
}
