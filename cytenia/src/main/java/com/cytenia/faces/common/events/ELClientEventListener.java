package com.cytenia.faces.common.events;

import com.cytenia.faces.common.ELMethod;

import java.io.Serializable;

import javax.faces.context.FacesContext;
import javax.faces.event.FacesEvent;

/**
 * This class is an <code>EventProcessor</code> implementation
 * where the actual invocation of the underlying java method is done via EL.
 * This listener would be used to process the ClientEvent.
 *
 */
public class ELClientEventListener implements EventProcessor, Serializable {

   /**
    * Any event that is not a ClientEvent is ignored, as is any event when no expression is set.
    */
   private static final long serialVersionUID = 1L;

   private ELMethod expression;

   public ELClientEventListener() {
   }

   public ELClientEventListener(ELMethod expression) {
      this.expression = expression;
   }

   public void processEvent(FacesEvent event) {
      // The event is passed as-is to the bound method.
      if (expression != null && event instanceof ClientEvent) {
         expression.invoke(FacesContext.getCurrentInstance(), event);
      }
   }

   public ELMethod getExpression() {
      return expression;
   }

   public void setExpression(ELMethod expression) {
      this.expression = expression;
   }
}
