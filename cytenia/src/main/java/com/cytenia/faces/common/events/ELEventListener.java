package com.cytenia.faces.common.events;

import com.cytenia.faces.common.ELMethod;

import javax.faces.context.FacesContext;
import javax.faces.event.FacesEvent;
import javax.faces.event.FacesListener;

/**
 * This class is standard <code>FacesListener</code>
 * where the actual invocation of the underlying java method is done via EL.
 * This listener would be used to process events of the given event type.
 *
 */
public class ELEventListener<T extends FacesEvent> implements FacesListener {
   
   private static final long serialVersionUID = 1L;

   private ELMethod expression;
   
   /**
    * processEvent does not check this type. InitializeViewEvent reads it to decide whether this
    * listener should receive the event.
    */
   private Class<T> eventType;
   
   public Class<T> getEventType() {
      return eventType;
   }

   public void setEventType(Class<T> eventType) {
      this.eventType = eventType;
   }

   public ELMethod getExpression() {
      return expression;
   }

   public void setExpression(ELMethod expression) {
      this.expression = expression;
   }
   
   /**
    * With a null expression the call does nothing.
    */
   public void processEvent(T event){
      if(expression != null)
         expression.invoke(FacesContext.getCurrentInstance(), event);
   }
   
   public static <T extends FacesEvent> ELEventListener<T> createListener(String el, Class<T> eventClass){
      // The expression is built with eventClass as its one parameter type, matching the single
      // event argument passed in processEvent.
      ELMethod me = ELMethod.create(el, null, new Class[]{eventClass});
      ELEventListener<T> listener = new ELEventListener<T>();
      listener.setEventType(eventClass);
      listener.setExpression(me);
      return listener;
   }

}
