package com.cytenia.faces.components;

import com.cytenia.faces.utils.TagHelper;

import javax.faces.component.UIComponent;
import javax.faces.component.ValueHolder;

/**
 * This class sets value of the {@link ValueHolder} based on the values
 * set on the its tag.
 *
 */
public class ValueHolderTagHelper {

   /**
    * Sets the value of the {@link ValueHolder}.
    * @param tag ValueHolderTag
    * @param component UIComponent
    * 
    */
   public static void setProperties(ValueHolderTag tag, UIComponent component) {
      ValueHolder vHolder = (ValueHolder) component;
      TagHelper.setConverter(vHolder, tag.getConverter());
      TagHelper.setValue(vHolder, tag.getValue());
   }
}
