package com.cytenia.faces.components.tabpane;

/**
 * Interface implemented by a component that represents the label of a TabPane 
 *
 */
public interface TabLabel 
{
	/**
	 * 1-based position used to number the tab in its default label.
	 */
	Integer getOrdinal();
	void setOrdinal(Integer ordinal);
	
	String getDescription();
	void setDescription( String description);
	
	String getLabel();
	void setLabel(String label);

	Boolean getSelected();
	void setSelected( Boolean selected);
}
