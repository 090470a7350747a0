package com.cytenia.faces.components;

/**
 * This interface should be implemented by all Html tag classes which handle html
 * specific attributes.
 *
 */
public interface HtmlCommonTag {

   /**
    * Sets the stylecClass attribute.
    * @param styleClass
    */
   public void setStyleClass(String styleClass);

   /**
    * Returns the style class.
    * @return style class.
    */
   public String getStyleClass();

   /**
    * Sets the style attribute for the component.
    * @param style value
    */
   public void setStyle(String style);

   /**
    * Returns the style attribute for the component.
    * @return style attribute for the component.
    */
   public String getStyle();

   /**
    * Sets the title attribute for the component.
    * @param title
    */
   public void setTitle(String title);

   /**
    * Returns the title attribute for the component.
    * @return title attribute for the component.
    */
   public String getTitle();

   /**
    * Sets the lang attribute for the component.
    * @param lang
    */
   public void setLang(String lang);

   /**
    * Returns the lang attribute for the component.
    * @return lang attribute.
    */
   public String getLang();

   /**
    * Sets the dir attribute for the component.
    * @param dir
    */
   public void setDir(String dir);

   /**
    * Returns the dir attribute for the component.
    * @return dir attribute.
    */
   public String getDir();
}
