package com.cytenia.faces.ajax;

import javax.faces.webapp.UIComponentELTag;

/**
 * The JSP tag ajax:view, which places a {@link UIAjaxView} around the ajax components of a page.
 * The view writes no markup of its own.
 */
public class UIAjaxViewTag extends UIComponentELTag {

    @Override
    public String getComponentType() {
        return "com.cytenia.faces.ajax.AjaxView";
    }

    @Override
    public String getRendererType() {
        return null;
    }
}
