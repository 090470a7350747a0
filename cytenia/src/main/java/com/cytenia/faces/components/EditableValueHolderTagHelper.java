package com.cytenia.faces.components;

import com.cytenia.faces.utils.TagHelper;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

/**
 * This class sets properties of the {@link EditableValueHolder} based on the values
 * set on its tag.
 *
 */
public class EditableValueHolderTagHelper {

   public static void setProperties(EditableValueHolderTag tag,
      UIComponent component) {

      // Both values are passed straight to TagHelper, and the validator is set before the value
      // change listener.
      TagHelper.setValidator(component, tag.getValidator());
      TagHelper.setValueChangeListener(FacesContext.getCurrentInstance(),
               component, tag.getValueChangeListener());

   }
}
