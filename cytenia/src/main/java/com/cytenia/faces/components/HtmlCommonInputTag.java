/*
 * Declares string getter and setter pairs for the HTML attributes of an input tag;
 * HtmlCommonInputTagHelper reads each getter and copies the value onto a component.
 */
package com.cytenia.faces.components;

/**
 * This interface should be implemented by all HtmlInput tag classes which handle html
 * specific attributes.
 *
 */
public interface HtmlCommonInputTag {

   public String getAccept();

   public void setAccept(String accept);

   public String getAccesskey();

   public void setAccesskey(String accesskey);

   public String getAlign();

   public void setAlign(String align);

   public String getAlt();

   public void setAlt(String alt);

   public String getChecked();

   public void setChecked(String checked);

   public String getDisabled();

   public void setDisabled(String disabled);

   /**
    * Held as a string like every other attribute here, so no number is parsed at this level.
    */
   public String getMaxlength();

   public void setMaxlength(String maxlength);

   public String getReadonly();

   public void setReadonly(String readonly);

   /**
    * The helper copies this value under the inputSize attribute key, not one named size.
    */
   public String getSize();

   public void setSize(String size);

   public String getSrc();

   public void setSrc(String src);

   public String getTabindex();

   public void setTabindex(String tabindex);

   public String getType();

   public void setType(String type);
}
