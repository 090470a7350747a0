package com.cytenia.faces.components.misc;

import com.cytenia.faces.jsx.GenericBehavior;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

/**
 * The AjaxEventsBehavior targets each client event at the source
 * of the event (the client id of the parent component) and appends the handled event types.
 */

public class AjaxEventsBehavior extends GenericBehavior {

	private static final long serialVersionUID = 1L;

	public AjaxEventsBehavior() {
		super("jsx.components.misc.ajaxevents.AjaxEventsHandler");
	}
	
	@Override
	public List<String> getArguments(FacesContext facesContext,UIComponent component) {
		//set the targetId to the clientId of the parent panel that implements this component to 
		// ensure events are correctly directed.
		setTargetId(component.getParent().getClientId(facesContext));
		final List<String> parameters = super.getArguments(facesContext,component);
		//add the event names
		final AjaxEvents events = (AjaxEvents)component;
		// Event types come after the base arguments, in the set's iteration order, which a HashSet
		// does not fix.
		parameters.addAll(events.getEventTypes());
		return parameters;
	}

}
