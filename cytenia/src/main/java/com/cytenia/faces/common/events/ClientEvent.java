package com.cytenia.faces.common.events;

import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.event.FacesEvent;

/**
 * Base for events raised from the client. Subclasses supply the event name and the attribute map
 * that getAttribute reads from.
 */
public abstract class ClientEvent extends FacesEvent {
   
   private static final long serialVersionUID = -4065959164926463512L;

   public ClientEvent(UIComponent component) {
      super(component);
   }

   /**
    * Returns the JavaScript event name
    * @return the JavaScript event name.
    */
   public abstract String getEventType();
   
   /**
    * Returns the attribute value
    * @param name the attribute name
    * @return the attribute value
    */
   public abstract Object getAttribute(String name);

   /**
    * Returns all the attributes passed as part of the event
    * @return all the attributes 
    */
   public abstract Map<String, Object> getAttributes();

   public String toString(){
      StringBuilder sb = new StringBuilder();
      sb.append("ClientEvent :").append(getEventType());
      sb.append("\nAttributes :\n");
      // Keys come from getAttributes() but values come from getAttribute(key). A null value prints
      // as "key:null ()", and a number prints like "x:5 (java.lang.Integer)".
      for(String key : getAttributes().keySet()){
         Object value = getAttribute(key);
         sb.append(key).append(":").append(value)
           .append(" (").append(value == null ? "" : value.getClass().getName()).append(")\n");
      }
      return sb.toString();
   }
}
