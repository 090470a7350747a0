/*
 * Registers an EL method expression as an event listener on the nearest enclosing
 * AdvancedUIComponent. apply acts only when the listener attribute is an expression; a literal
 * listener is silently ignored. findTargetComponent walks up from the parent component, and when
 * no match is found before the view root, nothing is registered. The optional eventType attribute,
 * resolved by getEventTypeClass, narrows the event class from the default FacesEvent. It also
 * fixes the single parameter type the method expression must accept.
 */
package com.cytenia.facelets.tag.misc;

import com.sun.facelets.FaceletContext;
import com.sun.facelets.FaceletException;
import com.sun.facelets.tag.TagAttribute;
import com.sun.facelets.tag.TagConfig;
import com.sun.facelets.tag.TagHandler;
import com.cytenia.faces.common.AdvancedUIComponent;
import com.cytenia.faces.common.ELMethod;
import com.cytenia.faces.common.events.ELEventListener;

import java.io.IOException;

import javax.el.ELException;
import javax.el.MethodExpression;
import javax.faces.FacesException;
import javax.faces.component.UIComponent;
import javax.faces.event.FacesEvent;

public class EventListenerHandler extends TagHandler {

    /**
     * Constructor method.
     *
     * @param config
     */
    public EventListenerHandler(TagConfig config) {
        super(config);
        getRequiredAttribute("listener");
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.sun.facelets.tag.TagHandler#apply(com.sun.facelets.FaceletContext ,
     * javax.faces.component.UIComponent)
     */
    public void apply(FaceletContext context, UIComponent parent) throws IOException, FacesException,
                                                                 FaceletException, ELException {

        // Attribute mandatory
        TagAttribute listener = getRequiredAttribute("listener");

        // Check attribute
        if(!listener.isLiteral()) {

            // Identify AdvancedUIComponent component
            AdvancedUIComponent target = findTargetComponent(parent, context);

            // Check found
            if(target != null) {

                // Determine eventType
                Class<FacesEvent> eventType = FacesEvent.class;
                // Only a literal eventType is honoured; an expression in this attribute is ignored
                // and the type stays FacesEvent.
                TagAttribute attrEventType = getAttribute("eventType");
                if(attrEventType != null && attrEventType.isLiteral()) {
                    eventType = getEventTypeClass(attrEventType.getValue());
                }

                // Create MethodExpression
                MethodExpression rawExpression = listener.getMethodExpression(context, null, new Class[] {eventType});
                ELMethod el = new ELMethod(rawExpression);

                // Create Listener
                ELEventListener<FacesEvent> eventListener = new ELEventListener<FacesEvent>();
                eventListener.setEventType(eventType);
                eventListener.setExpression(el);

                // Register handler
                target.addEventListener(eventListener);
            }

        }

    }

    /**
     * Takes a fully qualified class name. For example, "java.lang.String" loads but is not a
     * FacesEvent, so it raises IllegalArgumentException, while an unknown name is wrapped in a
     * FaceletException.
     */
    @SuppressWarnings("unchecked")
    protected Class<FacesEvent> getEventTypeClass(String eventType) {
        try {
            Class<?> clss = Class.forName(eventType);
            if(FacesEvent.class.isAssignableFrom(clss)) {
                return (Class<FacesEvent>)clss;
            } else {
                throw new IllegalArgumentException("EventListener's eventType attribute must be a subclass of FacesEvent.");
            }
        } catch(ClassNotFoundException e) {
            throw new FaceletException(e);
        }
    }

    /**
     * Recursive upward search that returns the first AdvancedUIComponent, checking the component
     * itself first, so a qualifying view root is still returned. Reaching the view root otherwise
     * ends the search with null. A detached component whose parent is null is redirected to the
     * view root, so the walk always ends there at the latest.
     */
    protected AdvancedUIComponent findTargetComponent(UIComponent component, FaceletContext context) {
        // Targets
        if(component instanceof AdvancedUIComponent) {
            return (AdvancedUIComponent)component;
        }

        // ViewRoot reached?
        UIComponent viewRoot = context.getFacesContext().getViewRoot();
        if(viewRoot.equals(component)) {
            return null;
        }

        // Otherwise continue
        UIComponent parent = component.getParent();
        return findTargetComponent(parent == null ? viewRoot : parent, context);
    }

}
