package com.cytenia.faces.components;

/**
 * This is the interface that should be implemented by all EditableValueHolder
 * tag classes which handle validation related information.
 *
 */
public interface EditableValueHolderTag {

   /**
    * Sets the validator el to java method
    * @param action el to java method
    */
   public void setValidator(String action);

   /**
    * Returns the validator el to java method
    * @return el to java method
    */
   public String getValidator();

   /**
    * Sets the value change listener el to java method
    * @param actionListener
    */
   public void setValueChangeListener(String actionListener);

   /**
    * Returns the value change listener el to java method
    * @return value change listener el to java method
    */
   public String getValueChangeListener();
}
