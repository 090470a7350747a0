package com.cytenia.faces.ajax;

/**
 * JSP tag of a {@link UIAjaxOutputBase} component; see
 * {@link AjaxTagHelper#setOutputProperties(UIAjaxOutputTag, javax.faces.component.UIComponent)}.
 */
public interface UIAjaxOutputTag {

    /**
     * @return the ajaxRendered attribute, a literal or an expression
     */
    public String getAjaxRendered();

    public void setAjaxRendered(String ajaxRendered);
}
