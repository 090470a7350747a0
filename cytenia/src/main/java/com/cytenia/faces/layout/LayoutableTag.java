/*
 * Tag-attribute counterpart of Layoutable, covering the same layout properties as the strings
 * written in the page. Values such as "200px" or "true" stay as text here and need converting
 * before they match the LayoutValue and Boolean types of Layoutable.
 */
package com.cytenia.faces.layout;

public interface LayoutableTag
{
	public void setWidth(String width);
	
	public String getWidth();

	public void setHeight(String height);
	
	public String getHeight();
	
	public void setTop(String top);
	
	public String getTop();
	
	public void setLeft(String left);
	
	public String getLeft();

	public void setResizable(String resizable);
	
	public String getResizable();

	public void setMinWidth(String width);
	
	public String getMinWidth();

	public void setMaxWidth(String width);
	
	public String getMaxWidth();
	
	public void setMinHeight(String height);
	
	public String getMinHeight();

	public void setMaxHeight(String height);
	
	public String getMaxHeight();
	
	public void setBorderNorth(String borderNorth);
	
	public String getBorderNorth();
	
	public void setBorderSouth(String borderSouth);
	
	public String getBorderSouth();
	
	public void setBorderEast(String borderEast);
	
	public String getBorderEast();
	
	public void setBorderWest(String borderWest);
	
	public String getBorderWest();
	
	/**
	 * Border that applies to all sides, matching Layoutable.getBorder.
	 */
	public String getBorder();

	public void setBorder(String border);
}
