package com.cytenia.faces.common.events;

import com.cytenia.faces.common.ELMethod;

import java.io.Serializable;

import javax.faces.context.FacesContext;
import javax.faces.event.AbortProcessingException;
import javax.faces.event.ActionEvent;
import javax.faces.event.ActionListener;

/**
 * This class is a standard faces <code>ActionListener</code> implementation
 * where the actual invocation of the underlying java method is done via EL.
 *
 */
public class ELActionListenerImpl implements ActionListener, Serializable {

   /**
    * With no expression set, processAction does nothing, so an instance built with the no-arg
    * constructor has no effect until setExpression is called.
    */
   private static final long serialVersionUID = 1L;

   private ELMethod expression;

   public ELActionListenerImpl() {
   }

   public ELActionListenerImpl(ELMethod expression) {
      this.expression = expression;
   }

   public void processAction(ActionEvent event)
            throws AbortProcessingException {
      // The bound method receives the current FacesContext and the ActionEvent.
      if (expression != null) {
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
