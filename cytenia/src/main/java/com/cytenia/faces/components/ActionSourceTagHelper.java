package com.cytenia.faces.components;

import com.cytenia.faces.utils.ComponentUtils;
import com.cytenia.faces.utils.TagHelper;

import javax.faces.component.ActionSource;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

/**
 * This class sets properties on the {@link ActionSource} based on the values that were set
 * on the tag.
 *
 */
public  class ActionSourceTagHelper {

   /**
    * Sets the properties on the {@link ActionSource} based on the attributes of the {@link ActionSourceTag} class.
    * @param tag
    * @param component
    */
   public static void setProperties(ActionSourceTag tag, UIComponent component) {
      FacesContext context = FacesContext.getCurrentInstance();
      // The cast runs before any null checks, so a component that is not an ActionSource always
      // fails, even when no tag values are set.
      ActionSource aSource = (ActionSource) component;
      //setting immediate
      String immediate = tag.getImmediate();
      if (immediate != null) {
         if (ComponentUtils.isEL(immediate)) {
            ComponentUtils.createValueExpression("immediate", immediate, component,
                     Boolean.class);

         } else {
            // An EL value becomes a value expression. A literal is parsed by Boolean, so only
            // "true", in any case, gives true, and every other string gives false.
            aSource.setImmediate(new Boolean(immediate));
         }
      }

      TagHelper.setAction(context, component, tag.getAction());
      TagHelper.setActionListener(context, component, tag.getActionListener());
   }
}
