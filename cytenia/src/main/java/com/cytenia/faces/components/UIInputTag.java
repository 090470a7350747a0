package com.cytenia.faces.components;

/**
 * This interface should be implemented by the tag classes which represents 
 * {@link UIInput} components
 * 
 *
 */
public interface UIInputTag {
   /**
    * Sets the value for the  component.
    * @param value
    */
   public void setValue(String value);

   /**
    * Returns the value of the  component.
    * @return the value
    */
   public String getValue();

   /**
    * Sets the valueChangeListener for the this component.
    * @param valueChangeListener el to java method
    */
   public void setValueChangeListener(String valueChangeListener);

   /**
    * Returns the valueChangeListener for this component. 
    * @return the el to java method
    */
   public String getValueChangeListener();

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
