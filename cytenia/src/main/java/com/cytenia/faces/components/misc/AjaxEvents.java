package com.cytenia.faces.components.misc;

import com.cytenia.faces.ajax.AjaxHelper;
import com.cytenia.faces.ajax.UIAjaxInputBase;
import com.cytenia.faces.ajax.UIAjaxOutputBase;
import com.cytenia.faces.common.events.ClientEvent;
import com.cytenia.faces.utils.ComponentUtils;
import com.cytenia.utils.LoggerWrapper;
import com.cytenia.utils.LoggerWrapperFactory;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

import javax.faces.component.NamingContainer;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

/**
 * The AjaxEvents component handles client-side events on the component's parent. Note that
 * you do not add this component to the page directly, but as a custom behavior to the
 * AjaxSwitch, AjaxPanel etc. Equally, most properties, such as the immediate indicator, action
 * listener and/or ajaxrendered mark are controlled by the parent component. 
 *
 * To specify the events that are handled by the component, specify the eventTypes attribute as a comma-separated list of 
 * event types or an EL expression that resolves to a Set of types. 
 * <pre>
 * &lt;ajax:behaviors event="dblclick">
 * 	 &lt;ajax:events eventListener="#{myBean.myEvents}" eventTypes="click,mouseover"/>
 * &lt;/ajax:behaviors>
 * </pre>
 * For all events, the component targets the client id of the parent
 * of this component, and hence the component that fired the event.
 */
public class AjaxEvents extends UIAjaxInputBase implements NamingContainer {
	
	private static LoggerWrapper log = LoggerWrapperFactory.getLogger(AjaxEvents.class);

	/**
	 * The value binding key of the eventListener method.
	 */
	public static final String EVENT_LISTENER_BINDING_KEY = "eventListener";
	
	/**
	 * The client event types handled by the component. 
	 */
    private Set<String> eventTypes;
    
    /**
     * Comma-delimited ids of the components to render in response to client events. 
     */
    private String render;
    
	/**
	 * Return the component's family <code>com.cytenia.faces.components</code>
	 */

    public String getFamily() {
        return "com.cytenia.faces.components";
    }
   
    /**
     * If client events were submitted for the parent component, marks each component
     * listed in render as ajax rendered so that it is updated in response.
     */
    @Override
    public void updateModel(FacesContext context) {
    	// Nothing is marked when no render list is set or the parent received no client events.
    	// Ids are split on commas only and not trimmed, so "a, b" looks up " b".
    	final String render = getRender();
    	if (render != null && hasClientEvents(context)) {
        	final StringTokenizer st = new StringTokenizer(render,",");
        	while (st.hasMoreTokens()) {
        		final String renderId = st.nextToken();
        		final UIComponent componentToRender = ComponentUtils.findComponent(context, renderId);
        		// An id that is missing or not a UIAjaxOutputBase is logged and skipped, and the
        		// remaining ids are still processed.
        		if (componentToRender != null && componentToRender instanceof UIAjaxOutputBase) {
        			((UIAjaxOutputBase)componentToRender).setAjaxRendered(true);
        		}
        		else {
        			log.error("Unable to process render directive as component with id %s does not exist, or is not instanceof UIAjaxOutputBase.",renderId);
        		}
        	}
    	}
    }
    
	/**
	 * Get all event types handled by the event listener.
	 *
	 * @return the event types handled.
	 */
	public Set<String> getEventTypes() {
		// A local set wins; without one, the value expression named "eventTypes" is read.
		return ComponentUtils.getProperty( "eventTypes", this, eventTypes, Set.class );

	}
	
	/**
	 * Indicate all event types that will qualify for further processing.
	 *
	 * @param eventTypes the collection of event types.
	 */
	public void setEventTypes(Set<String> eventTypes) {
		this.eventTypes = eventTypes;
	}
	
	/**
	 * Indicate all event types that will qualify for further processing. eventTypes string
	 * should be comma separated. 
	 *
	 * @param eventTypes a comma separated list of event types.
	 */
	public void setEventTypes( String eventTypes ) {	
		
		// Each type is trimmed and duplicates collapse, e.g. "click, mouseover,click" gives
		// {click, mouseover}. A null argument makes the StringTokenizer constructor throw
		// NullPointerException.
		final Set<String> types = new HashSet<String>();
		final StringTokenizer tokenizer = new StringTokenizer(eventTypes,",");
		while (tokenizer.hasMoreElements()) {
			final String eventType = tokenizer.nextToken();
			types.add(eventType.trim());
		}
		this.eventTypes = types;
	}
	
    /**
     * @return a comma-delimited list of component client-ids which should be rendered in response 
     * to any client events being handled by the component
     */
    public String getRender() {
    	// Resolve if an EL expression
    	return ComponentUtils.getProperty( "render", this, render, String.class );
    }
    
    /**
     * Specify a comma-delimited list of component client-ids which should be rendered in response 
     * to any client events being handled by the component
     */
    public void setRender(String render) {
    	this.render = render;
    }
    
    @Override
    public void restoreState(FacesContext context, Object state) {
    	// Slot order must match saveState: superclass state, event types, render list.
    	final Object[] values = (Object[])state;
        super.restoreState(context, values[0]);
        eventTypes = (Set<String>)values[1];
        render = (String)values[2];
    }
    @Override
    public Object saveState(FacesContext context) {
    	final Object[] values = new Object[3];
        values[0] = super.saveState(context);
        values[1] = eventTypes;
        values[2] = render;
        return values;
    }
    /**
     * Checks the client events submitted for the parent component.
     */
    @Override
    public boolean hasClientEvents(FacesContext context) {
    	// Events are looked up for the parent, because this component handles events on its
    	// parent's behalf.
    	List<ClientEvent> events = AjaxHelper.getClientEvents(context, getParent());
    	return events != null && !events.isEmpty();
    }
    
    @Override
    public void decode(FacesContext context) {
    	// When the parent has no event list, the submitted events are left unchanged.
    	List<ClientEvent> clientEvents = AjaxHelper.getClientEvents(context, getParent());
    	if (clientEvents != null) {
    		getSubmittedEvents().addAll(clientEvents);
    	}
    }
    
    
}
