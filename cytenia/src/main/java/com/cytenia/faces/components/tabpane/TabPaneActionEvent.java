/*
 * Action event for a TabPane that records which kind of tab operation happened, as an integer code
 * from the ACTION_TAB_ constants.
 */
package com.cytenia.faces.components.tabpane;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;
import javax.faces.event.ActionListener;
import javax.faces.event.FacesListener;

/**
 * ActionEvent for TabPane.  Can detect if the tab is added, removed, reordered or selected by inspecting the
 * actionDetail property.
 *
 */
public class TabPaneActionEvent extends ActionEvent 
{
	private static final long serialVersionUID = 1L;
	public static int ACTION_TAB_CHANGE = 0;
	public static int ACTION_TAB_ADD = 1;
	public static int ACTION_TAB_REMOVE = 2;
	public static int ACTION_TAB_REORDER = 3;
	
	/**
	 * Defaults to ACTION_TAB_CHANGE (0) until the constructor overwrites it.
	 */
	private int actionDetail = 0;

	public TabPaneActionEvent(UIComponent component, int action) 
	{
		super(component);
		actionDetail = action;
	}
	
	public int getActionDetail()
	{
		return actionDetail;
	}

	/**
	 * Any ActionListener qualifies, and processListener hands the event to it through
	 * processAction.
	 */
	public boolean isAppropriateListener(FacesListener facesListener) 
	{
		if ( facesListener instanceof ActionListener ) return true;
		return false;
	}

	public void processListener(FacesListener facesListener) 
	{
		if ( facesListener instanceof ActionListener )
		{
			((ActionListener)facesListener).processAction(this);
		}
	}


}
