/*
 * JSP tag for the ajax:events element that holds its attributes as strings and applies them in
 * setProperties. It copies the shared input properties and then registers an AjaxEventsConverter
 * and a listener that calls the eventListener method expression with a ClientEvent argument.
 * eventTypes and render become value expressions when they are EL; otherwise they are set as
 * literal values. Last, it attaches an AjaxEventsBehavior so the client reports events for the
 * parent component.
 */
package com.cytenia.faces.components.misc;

import com.cytenia.faces.ajax.AjaxTagHelper;
import com.cytenia.faces.ajax.UIAjaxInputTag;
import com.cytenia.faces.common.ELMethod;
import com.cytenia.faces.common.events.ClientEvent;
import com.cytenia.faces.common.events.ELClientEventListener;
import com.cytenia.faces.components.HtmlCommonTagImpl;
import com.cytenia.faces.jsx.JSXView;
import com.cytenia.faces.utils.ComponentUtils;

import java.util.Set;

import javax.faces.component.UIComponent;

/**
 * The AjaxEventsTag is the JSP Tag implementation of the 'ajax:events' component, which
 * handles client-side events on its parent component. See the {@link AjaxEvents}
 * documentation for more information. 
 */
public class AjaxEventsTag extends HtmlCommonTagImpl implements UIAjaxInputTag {

    private static final String COMPONENT_TYPE = "com.cytenia.faces.components.AjaxEvents";
    private String ajaxRendered;
    private String action;
    private String actionListener;
    private String immediate;
    private String eventListener;
    private String eventTypes;
    private String render;

	@Override
	protected void setProperties(UIComponent component) {
		super.setProperties(component);
        AjaxTagHelper.setInputProperties(this, component);
        final AjaxEvents events = (AjaxEvents)component;
        // The method expression is created to accept one ClientEvent, which the MouseEvent,
        // KeyEvent and ConvertedClientEvent produced by the converter all are.
        final ELMethod method = ELMethod.create( eventListener, null, new Class[] { ClientEvent.class } );
        // The AjaxEventsConverter ensures that the events are successfully propagated to the method
        events.addEventConverter( new AjaxEventsConverter() );
        events.addEventListener( new ELClientEventListener( method ) );

		if( eventTypes != null ) {
			// An EL value is stored as a Set-typed value expression that AjaxEvents.getEventTypes
			// reads back. A literal "click, mouseover" is split on commas and trimmed into {click,
			// mouseover}.
			if( ComponentUtils.isEL( eventTypes ) ) {
				ComponentUtils.createValueExpression( "eventTypes", eventTypes, component, Set.class );
			}
			else {
				events.setEventTypes( eventTypes );
			}
		}
		
		if( render != null ) {
			if( ComponentUtils.isEL( render ) ) {
				// An EL render value is stored under the "render" key. A literal string is kept as
				// is and split on commas by AjaxEvents.updateModel.
				ComponentUtils.createValueExpression( "render", render, component, String.class );
			}
			else {
				events.setRender( render );
			}			
		}
		
		// The AjaxEventsBehavior sends a series of parameters that indicate the parent component
		// that triggered the event. 
		JSXView.addBehaviorTo( new AjaxEventsBehavior(), component );

	}

	public String getComponentType() {
		return COMPONENT_TYPE;
	}

	/**
	 * A null renderer type means no renderer is looked up, so encoding and decoding come from the
	 * AjaxEvents component itself.
	 */
	public String getRendererType() {
		return null;
	}
	
    /**
     * These attribute strings are only stored here; setProperties passes this tag to
     * AjaxTagHelper.setInputProperties, which receives them through the UIAjaxInputTag type.
     */
    public String getAjaxRendered() {
        return ajaxRendered;
    }

    public void setAjaxRendered(String ajaxRendered) {
        this.ajaxRendered = ajaxRendered;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getActionListener() {
        return actionListener;
    }

    public void setActionListener(String actionListener) {
        this.actionListener = actionListener;
    }

    public String getImmediate() {
		return immediate;
	}
	
	public void setImmediate(String immediate) {
		this.immediate = immediate;
	}

	public String getEventTypes() {
		return eventTypes;
	}
	
	public void setEventTypes(String eventTypes) {
		this.eventTypes = eventTypes;
	}
	
    public String getRender() {
        return render;
    }

    public void setRender(String render) {
        this.render = render;
    }

    public String getEventListener() {
        return eventListener;
    }

    public void setEventListener(String eventListener) {
        // A literal value is rejected as soon as the attribute is set, before setProperties runs.
        // For example, "myBean.myEvents" throws while "#{myBean.myEvents}" is accepted.
        if (!ComponentUtils.isEL(eventListener)) {
            throw new IllegalArgumentException("The eventListener attribute must be a method-binding expression.");
        }
        this.eventListener = eventListener;
    }
	
}
