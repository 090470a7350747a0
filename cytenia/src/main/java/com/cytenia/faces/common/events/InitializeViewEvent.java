package com.cytenia.faces.common.events;

import javax.faces.component.UIComponent;
import javax.faces.event.FacesEvent;
import javax.faces.event.FacesListener;

/**
 * This class represents a <code>FacesEvent</code> class for the initialization
 * of the root view component.  The nested components and layout information is 
 * initialized as part for the processing of this event.
 *
 */
public class InitializeViewEvent extends FacesEvent {

   private static final long serialVersionUID = 1L;

   /**
    * Construct a event with the UIViewRoot being the source of this event.
    * 
    * @param uiComponent the UIViewRoot
    */
   public InitializeViewEvent(UIComponent uiComponent) {
      super(uiComponent);
   }

   /**
    * Only ELEventListener instances whose event type is InitializeViewEvent or a subclass match. A
    * listener registered for FacesEvent itself is not matched, and a null event type throws
    * NullPointerException.
    */
   public boolean isAppropriateListener(FacesListener faceslistener) {
      if(faceslistener instanceof ELEventListener){
         ELEventListener<?> listener = (ELEventListener<?>)faceslistener;
         Class<?> eventType = listener.getEventType();
         return InitializeViewEvent.class.isAssignableFrom(eventType);   
      }
      
      return false;
   }

   @SuppressWarnings("unchecked")
   public void processListener(FacesListener faceslistener) {
      // The unchecked cast relies on isAppropriateListener having accepted this listener first.
      ELEventListener<InitializeViewEvent> listener = 
         (ELEventListener<InitializeViewEvent>)faceslistener;
      listener.processEvent(this);
   }
}
