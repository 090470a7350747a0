/*
 * Component holding a tab's label text, description, selected flag and ordinal. The first three
 * can come from value expressions through ComponentUtils.getProperty. The ordinal falls back to a
 * counter on the nearest TabPane ancestor. saveState and restoreState carry the four local fields
 * across requests.
 */
package com.cytenia.faces.components.tabpane;

import com.cytenia.faces.utils.ComponentUtils;

import javax.faces.component.UIComponent;
import javax.faces.component.UIComponentBase;
import javax.faces.context.FacesContext;

/**
 * Represents the label for a pane.
 *
 */
public class RITabLabel extends UIComponentBase implements TabLabel 
{
	
	private Integer ordinal;
	private String label;
	private String description;
	private Boolean selected;

	
	
	public String getFamily() 
	{
		return "com.cytenia.faces.components";
	}

	
	/**
	 * Without a stored ordinal, each call takes the next value from the enclosing pane's counter.
	 * That counter starts at 1 and advances by one per call (1, then 2, ...), and the result is
	 * not stored on the label.
	 */
	public Integer getOrdinal() 
	{
		return ordinal == null ? getTabPane().getIncrementOrdinal() : ordinal;
	}

	
	public void setOrdinal(Integer ordinal) 
	{
		this.ordinal = ordinal;
	}

	
	public String getDescription() 
	{
		return ComponentUtils.getProperty("description", this, description, String.class);
	}

	
	public void setDescription(String description) 
	{
		this.description = description;
	}
	

	
	public String getLabel() 
	{
		return ComponentUtils.getProperty("label", this, label, String.class);
	}


	
	public void setLabel(String label) 
	{
		this.label = label;
	}


	public Boolean getSelected() 
	{
		return ComponentUtils.getProperty("selected", this, selected, Boolean.class);
	}


	public void setSelected(Boolean selected) 
	{
		this.selected = selected;
	}


	/**
	 * Walks up the parent chain to the nearest TabPane and returns null when no ancestor is one.
	 */
	public TabPane getTabPane() 
	{
		UIComponent aParent = getParent();
		
		while ( aParent != null && !( aParent instanceof TabPane ) )
		{
			aParent = aParent.getParent();
		}
		
		return (TabPane) aParent;
	}
	
	
	@Override
	public void restoreState(FacesContext context, Object state)
	{
		// The index layout must match saveState: 0 is super state, 1 is label, 2 is description,
		// 3 is selected, 4 is ordinal.
		Object values[] = (Object[]) state;
		super.restoreState(context, values[0]);
		setLabel((String)values[1]);
		setDescription((String)values[2]);
		setSelected((Boolean)values[3]);
		setOrdinal((Integer)values[4]);
	}

	
	@Override
	public Object saveState(FacesContext context) 
	{
		// Saves the raw local fields rather than the getter results, so values that come from
		// value expressions are not written into state.
		Object[] values = new Object[5];
		values[0] = super.saveState(context);
		values[1] = label;
		values[2] = description;
		values[3] = selected;
		values[4] = ordinal;
		return values;
	}

	
	
}
