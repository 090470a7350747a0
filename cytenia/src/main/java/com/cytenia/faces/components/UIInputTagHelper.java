/*
 * Copies a UIInputTag's value, immediate flag and value change listener onto a UIInput component.
 */
package com.cytenia.faces.components;

import com.cytenia.faces.converters.BaseConverter;
import com.cytenia.faces.utils.ComponentUtils;
import com.cytenia.faces.utils.TagHelper;

import javax.faces.component.UIComponent;
import javax.faces.component.UIInput;
import javax.faces.component.ValueHolder;
import javax.faces.context.FacesContext;

/**
 * This class sets properties on the {@link UIInput} object based 
 * on the tag values that are set.
 *
 */
public class UIInputTagHelper {

   /**
    * The component must be a UIInput, since it is cast to both UIInput and ValueHolder; any other
    * type fails with ClassCastException.
    */
   public static void setProperties(UIInputTag tag, UIComponent component) {
      UIInput input = (UIInput) component;
      FacesContext context = FacesContext.getCurrentInstance();

      TagHelper.setValue((ValueHolder) component, tag.getValue());

      String immediate = tag.getImmediate();
      if (immediate != null) {
         // An EL immediate becomes a Boolean value expression on the component, while a literal
         // such as "true" is converted by BaseConverter and set directly; a null immediate leaves
         // the flag unchanged.
         if (ComponentUtils.isEL(immediate)) {
            ComponentUtils.createValueExpression("immediate", immediate,
                     component, Boolean.class);

         } else {
            input.setImmediate(BaseConverter
                     .getValueAs(immediate, Boolean.class));

         }
      }
      TagHelper.setValueChangeListener(context, component, tag
               .getValueChangeListener());
   }

}
