/*
 * Attaches the named client-side handler to a pane and appends the pane's mode name to the
 * arguments that the base behavior builds.
 */
package com.cytenia.faces.components.collapsable;

import com.cytenia.faces.jsx.GenericBehavior;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

public class CollapsablePaneBehavior extends GenericBehavior {

	private static final long serialVersionUID = 1L;
	
	public CollapsablePaneBehavior() {
		super("jsx.components.collapsable.CollapsablePaneHandler");
	}
	
	@Override
	public List<String> getArguments(FacesContext context, UIComponent component) {
		List<String> args = super.getArguments(context, component);
		// With no mode attribute set, this adds client.
		args.add(CollapsablePaneMode.getMode(component).toString());
		return args;
	}

}
