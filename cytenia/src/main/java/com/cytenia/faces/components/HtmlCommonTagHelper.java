package com.cytenia.faces.components;

import com.cytenia.faces.components.html.HtmlCommonAttribute;
import com.cytenia.faces.utils.TagHelper;

import javax.faces.component.UIComponent;

/**
 * This class sets html properties on the {@link UIComponent} based on the {@link HtmlCommonTag}
 * values
 *
 */
public class HtmlCommonTagHelper {

   /**
    * Sets Html attributes on the component.
    *
    * @param tag the tag object containing HTML attributes
    * @param component the {@link UIComponent}
    */
   public static void setProperties(HtmlCommonTag tag, UIComponent component) {

      // Each tag value is written under its matching HtmlCommonAttribute constant. The five calls
      // are independent, so their order does not matter.
      TagHelper.setAttribute(component, tag.getStyle(),
               HtmlCommonAttribute.style);
      TagHelper.setAttribute(component, tag.getStyleClass(),
               HtmlCommonAttribute.styleClass);
      TagHelper.setAttribute(component, tag.getDir(), HtmlCommonAttribute.dir);

      TagHelper
               .setAttribute(component, tag.getTitle(), HtmlCommonAttribute.title);

      TagHelper
               .setAttribute(component, tag.getLang(), HtmlCommonAttribute.lang);

   }
}
