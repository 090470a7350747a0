package com.cytenia.faces.common.events;

import java.util.HashMap;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.event.FacesListener;

/**
 * A client event with its type and a mutable attribute map. Events read from the request hold
 * the String values sent by the client; converters put typed values in the events they build.
 * The event goes to <code>EventProcessor</code> listeners only.
 */
public class ConvertedClientEvent extends ClientEvent {

   private static final long serialVersionUID = 1L;

   private final String eventType;

   private final Map<String, Object> attributes = new HashMap<String, Object>();

   public ConvertedClientEvent(UIComponent source, String eventType) {
      super(source);
      this.eventType = eventType;
   }

   public String getEventType() {
      return eventType;
   }

   public Object getAttribute(String name) {
      return attributes.get(name);
   }

   /**
    * The live map, empty when the event is created.
    */
   public Map<String, Object> getAttributes() {
      return attributes;
   }

   public boolean isAppropriateListener(FacesListener listener) {
      return listener instanceof EventProcessor;
   }

   public void processListener(FacesListener listener) {
      ((EventProcessor) listener).processEvent(this);
   }
}
