package com.cytenia.faces.common.events;

import com.cytenia.faces.common.ELMethod;

import java.io.Serializable;

import javax.faces.context.FacesContext;
import javax.faces.event.AbortProcessingException;
import javax.faces.event.ValueChangeEvent;
import javax.faces.event.ValueChangeListener;

/**
 * This class is a standard faces <code>ValueChangeListener</code> implementation
 * where the actual invocation of the underlying java method is done via EL.
 * This listener would be used to process the ValueChangeEvent of the ValueHolder.
 *
 */
public class ELValueChangeListener implements ValueChangeListener, Serializable {

   /**
    * With no expression set, processValueChange does nothing, so an instance made with the no-arg
    * constructor has no effect until setExpression is called. The bound method receives the
    * current FacesContext and the ValueChangeEvent.
    */
   private static final long serialVersionUID = 1L;

   private ELMethod expression;

   public ELValueChangeListener() {
   }

   public ELValueChangeListener(ELMethod expression) {
      this.expression = expression;
   }

   public ELMethod getExpression() {
      return expression;
   }

   public void setExpression(ELMethod expression) {
      this.expression = expression;
   }

   public void processValueChange(ValueChangeEvent event)
            throws AbortProcessingException {
      if (expression != null) {
         expression.invoke(FacesContext.getCurrentInstance(), event);
      }
   }
}
