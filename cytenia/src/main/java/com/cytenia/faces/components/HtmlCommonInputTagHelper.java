/*
 * Copies the HTML input attributes held on an HtmlCommonInputTag onto a component, one
 * TagHelper.setAttribute call per attribute, each paired with its HtmlCommonInputAttribute key.
 */
package com.cytenia.faces.components;

import com.cytenia.faces.components.html.HtmlCommonInputAttribute;
import com.cytenia.faces.utils.TagHelper;

import javax.faces.component.UIComponent;

/**
 * This class sets value on the HtmlInput component based on values set on the tag.
 *
 */
public class HtmlCommonInputTagHelper {

   /**
    * Reads all twelve getters of the tag in a fixed order and has no checks of its own, so how a
    * null or EL value is handled is decided by TagHelper.setAttribute.
    */
   public static void setProperties(HtmlCommonInputTag tag,
            UIComponent component) {

      TagHelper.setAttribute(component, tag.getAccept(),
               HtmlCommonInputAttribute.accept);
      TagHelper.setAttribute(component, tag.getAccesskey(),
               HtmlCommonInputAttribute.accesskey);
      TagHelper.setAttribute(component, tag.getAlign(),
               HtmlCommonInputAttribute.align);
      TagHelper.setAttribute(component, tag.getAlt(),
               HtmlCommonInputAttribute.alt);
      TagHelper.setAttribute(component, tag.getChecked(),
               HtmlCommonInputAttribute.checked);
      TagHelper.setAttribute(component, tag.getDisabled(),
               HtmlCommonInputAttribute.disabled);
      TagHelper.setAttribute(component, tag.getReadonly(),
               HtmlCommonInputAttribute.readonly);

      TagHelper.setAttribute(component, tag.getTabindex(),
               HtmlCommonInputAttribute.tabindex);
      TagHelper.setAttribute(component, tag.getMaxlength(),
               HtmlCommonInputAttribute.maxlength);
      // The tag's size value goes under the inputSize key rather than a key named size, so code
      // reading the component must look it up by inputSize.
      TagHelper.setAttribute(component, tag.getSize(),
               HtmlCommonInputAttribute.inputSize);
      TagHelper.setAttribute(component, tag.getSrc(),
               HtmlCommonInputAttribute.src);
      TagHelper.setAttribute(component, tag.getType(),
               HtmlCommonInputAttribute.type);

   }
}
