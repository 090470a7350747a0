/*
 * Base class for JSP tags of components that take part in a layout. It holds the size, position,
 * resize limits and border attributes as strings, each null unless the page sets it. setProperties
 * first applies the common HTML attributes and then has LayoutableTagHelper copy the layout values
 * onto the component. Subclasses only add their own attributes.
 */
package com.cytenia.faces.layout;

import com.cytenia.faces.components.HtmlCommonTagImpl;

import javax.faces.component.UIComponent;

/**
 * Base of the JSP tags of Layoutable components: the common HTML attributes plus the layout
 * attributes of {@link LayoutableTag}, copied to the component by {@link LayoutableTagHelper}.
 */
public abstract class LayoutableTagBase extends HtmlCommonTagImpl implements LayoutableTag
{
	/**
	 * Size and position of the component, as written in the page.
	 */
	private String width;
	private String height;
	private String top;
	private String left;
	/**
	 * Whether the component may be resized, and the bounds that apply when it is.
	 */
	private String resizable;
	private String minWidth;
	private String maxWidth;
	private String minHeight;
	private String maxHeight;
	/**
	 * The border given for each side, and border for all of them.
	 */
	private String borderNorth;
	private String borderSouth;
	private String borderEast;
	private String borderWest;
	private String border;

	/**
	 * The layout values are on the component when this returns, so subclasses may read them right
	 * after calling super.
	 */
	@Override
	protected void setProperties(UIComponent component)
	{
		// The common HTML attributes are set before the layout attributes.
		super.setProperties(component);
		LayoutableTagHelper.setProperties(this, component);
	}

	public String getWidth()
	{
		return width;
	}

	public void setWidth(String width)
	{
		this.width = width;
	}

	public String getHeight()
	{
		return height;
	}

	public void setHeight(String height)
	{
		this.height = height;
	}

	public String getTop()
	{
		return top;
	}

	public void setTop(String top)
	{
		this.top = top;
	}

	public String getLeft()
	{
		return left;
	}

	public void setLeft(String left)
	{
		this.left = left;
	}

	public String getResizable()
	{
		return resizable;
	}

	public void setResizable(String resizable)
	{
		this.resizable = resizable;
	}

	public String getMinWidth()
	{
		return minWidth;
	}

	/**
	 * The parameter is named width but the value goes to minWidth; the other min and max setters
	 * below take width or height in the same way.
	 */
	public void setMinWidth(String width)
	{
		this.minWidth = width;
	}

	public String getMaxWidth()
	{
		return maxWidth;
	}

	public void setMaxWidth(String width)
	{
		this.maxWidth = width;
	}

	public String getMinHeight()
	{
		return minHeight;
	}

	public void setMinHeight(String height)
	{
		this.minHeight = height;
	}

	public String getMaxHeight()
	{
		return maxHeight;
	}

	public void setMaxHeight(String height)
	{
		this.maxHeight = height;
	}

	public String getBorderNorth()
	{
		return borderNorth;
	}

	public void setBorderNorth(String borderNorth)
	{
		this.borderNorth = borderNorth;
	}

	public String getBorderSouth()
	{
		return borderSouth;
	}

	public void setBorderSouth(String borderSouth)
	{
		this.borderSouth = borderSouth;
	}

	public String getBorderEast()
	{
		return borderEast;
	}

	public void setBorderEast(String borderEast)
	{
		this.borderEast = borderEast;
	}

	public String getBorderWest()
	{
		return borderWest;
	}

	public void setBorderWest(String borderWest)
	{
		this.borderWest = borderWest;
	}

	public String getBorder()
	{
		return border;
	}

	public void setBorder(String border)
	{
		this.border = border;
	}
}
