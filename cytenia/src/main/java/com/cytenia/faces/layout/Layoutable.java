/*
 * Contract for components that take part in layout: size, position, size limits, resizability and
 * borders, with every measure held as a LayoutValue. LayoutHelper and LayoutEventProcessor cast
 * implementors to UIComponent, so implementations are expected to be components.
 */
package com.cytenia.faces.layout;

public interface Layoutable
{
	public void setWidth(LayoutValue width);
	
	public LayoutValue getWidth();
	
	public void setHeight(LayoutValue height);

	public LayoutValue getHeight();
	
	public void setTop(LayoutValue top);
	
	public LayoutValue getTop();
	
	public void setLeft(LayoutValue left);
	
	public LayoutValue getLeft();
	
	public void setResizable(Boolean resizeable);
	
	/**
	 * LayoutEventProcessor applies size updates only when this returns true.
	 */
	public Boolean getResizable();
	
	public void setMinWidth(LayoutValue minWidth);
	
	public LayoutValue getMinWidth();
	
	public void setMaxWidth(LayoutValue maxWidth);
	
	public LayoutValue getMaxWidth();
	
	public void setMinHeight(LayoutValue minHeight);
	
	public LayoutValue getMinHeight();
	
	public void setMaxHeight(LayoutValue maxHeight);
	
	public LayoutValue getMaxHeight();
	
	public void setBorderNorth(LayoutValue borderNorth);
	
	public LayoutValue getBorderNorth();
	
	public void setBorderSouth(LayoutValue borderSouth);
	
	public LayoutValue getBorderSouth();
	
	public void setBorderEast(LayoutValue borderEast);
	
	public LayoutValue getBorderEast();
	
	public void setBorderWest(LayoutValue borderWest);
	
	public LayoutValue getBorderWest();

	/**
	 * General border that LayoutHelper uses for any side whose own border value is null.
	 */
	public LayoutValue getBorder();

	public void setBorder(LayoutValue border);

	
}
