/*
 * Client-side behavior bound to the tab pane script handler, with the pane's mode as an extra
 * argument.
 */
package com.cytenia.faces.components.tabpane;

import com.cytenia.faces.jsx.GenericBehavior;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

public class TabPaneBehavior extends GenericBehavior
{
	private static final long serialVersionUID=1;
	
	public TabPaneBehavior()
	{
		super("jsx.components.tabpane.TabPaneHandler");
	}

	
	@Override
	public List<String> getArguments(FacesContext context, UIComponent component)
	{
		List<String> args = super.getArguments(context, component);
		
		// The mode is appended after the base arguments, so the handler receives it as the last
		// argument.
		args.add(TabPaneMode.getMode(component).toString());
		
		return args;
	}
	
	
}
