/*
 * Holds one region of a border layout: its location as a PaneType and a hidden flag, on top of the
 * sizes and resizable flag from LayoutableComponent. Both fields are carried across requests by
 * saveState and restoreState.
 */
package com.cytenia.faces.components.borderlayout;

import com.cytenia.faces.components.layout.LayoutableComponent;
import com.cytenia.faces.utils.ComponentUtils;

import javax.faces.context.FacesContext;

public class BorderPane extends LayoutableComponent
{
	private PaneType paneType;

	public PaneType getLocation()
	{
		return paneType;
	}

	public void setLocation(PaneType paneType)
	{
		this.paneType = paneType;
	}

	/*
	 * A Boolean so that an unset value can fall back to the "hidden" property
	 */
	private Boolean hidden;

	public Boolean isHidden()
	{
		// A value given through setHidden takes precedence; when it is null, the hidden value
		// expression is evaluated, with FALSE as the default.
		return hidden == null ? ComponentUtils.getValueExpressionValue("hidden", this, Boolean.FALSE, Boolean.class) : hidden;
	}

	public void setHidden(Boolean hidden)
	{
		this.hidden = hidden;
	}

	@Override
	public String getFamily()
	{
		return "com.cytenia.faces.components";
	}

	@Override
	public void restoreState(FacesContext context, Object state)
	{
		// Indexes must match saveState: 0 is the superclass state, 1 hidden, 2 paneType.
		Object[] states = (Object[]) state;
		super.restoreState(context, states[0]);
		hidden = (Boolean) states[1];
		paneType = (PaneType) states[2];
	}

	@Override
	public Object saveState(FacesContext context)
	{
		Object[] states = new Object[3];
		states[0] = super.saveState(context);
		states[1] = hidden;
		states[2] = paneType;
		return states;
	}
}
