package com.cytenia.faces.components;

import javax.faces.component.UIComponent;
import javax.faces.webapp.UIComponentELTag;

/**
 * Base of the JSP component tags that take the common HTML attributes. The five strings are copied
 * to the component by {@link HtmlCommonTagHelper}, which also fills the attribute group the
 * renderers write.
 */
public abstract class HtmlCommonTagImpl extends UIComponentELTag implements HtmlCommonTag {

   private String style;
   private String styleClass;
   private String title;
   private String lang;
   private String dir;

   /**
    * The standard properties (id, binding, rendered) are applied first, then the HTML attributes.
    */
   @Override
   protected void setProperties(UIComponent component) {
      super.setProperties(component);
      HtmlCommonTagHelper.setProperties(this, component);
   }

   public String getStyle() {
      return style;
   }

   public void setStyle(String style) {
      this.style = style;
   }

   public String getStyleClass() {
      return styleClass;
   }

   public void setStyleClass(String styleClass) {
      this.styleClass = styleClass;
   }

   public String getTitle() {
      return title;
   }

   public void setTitle(String title) {
      this.title = title;
   }

   public String getLang() {
      return lang;
   }

   public void setLang(String lang) {
      this.lang = lang;
   }

   public String getDir() {
      return dir;
   }

   public void setDir(String dir) {
      this.dir = dir;
   }
}
