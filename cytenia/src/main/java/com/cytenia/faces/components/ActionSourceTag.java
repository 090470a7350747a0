package com.cytenia.faces.components;

/**
 * 
 * Tag interface meant for all ActionSource related components.  This interface
 * should be implemented by those component tag classes which handle action based events 
 * e, g. Buttons.
 *
 */
public interface ActionSourceTag {
   /**
    * Sets the ActionListener for the this component.
    * @param actionListener el to java method
    */
   public void setActionListener(String actionListener);

   /**
    * Returns the ActionListener for this component. 
    * @return the el to java method
    */
   public String getActionListener();

   /**
    * Sets the Action for this component.
    * @param action el to java method
    */
   public void setAction(String action);

   /**
    * Returns the Action for the   component.
    * @return el to java method
    */
   public String getAction();

   /**
    * Sets the immediate flag
    * @param immediate value
    */
   public void setImmediate(String immediate);

   /**
    * Returns the immediate flag.
    * @return immediate value
    */
   public String getImmediate();
}
