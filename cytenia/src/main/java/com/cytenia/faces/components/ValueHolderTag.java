package com.cytenia.faces.components;

/**
 * This is the interface which should be implemented by all tag classes 
 * which implement {@link ValueHolder}
 *
 */
public interface ValueHolderTag {
   /**
    * Sets the converter type for the component.
    * @param converter
    */
   public void setConverter(String converter);

   /**
    * Returns the type name of the converter.
    * @return the type name of the converter.
    */
   public String getConverter();

   /**
    * Sets the value of the component.
    * @param value
    */
   public void setValue(String value);

   /**
    * Returns the value of the component.
    * @return the value.
    */
   public String getValue();
}
