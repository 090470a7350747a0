package com.cytenia.faces.ajax;

import com.cytenia.faces.components.ActionSourceTagHelper;

import javax.el.ValueExpression;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

/**
 * Applies the attributes of the ajax JSP tags to their components.
 */
public class AjaxTagHelper {

    /**
     * ajaxRendered always becomes the value expression "ajaxRendered" of type Boolean, made from
     * the attribute as written, a literal such as "true" or an expression.
     */
    public static void setOutputProperties(UIAjaxOutputTag tag, UIComponent component) {
        String ajaxRendered = tag.getAjaxRendered();
        if (ajaxRendered != null) {
            FacesContext context = FacesContext.getCurrentInstance();
            ValueExpression expression = context.getApplication().getExpressionFactory().createValueExpression(
                    context.getELContext(), ajaxRendered, Boolean.class);
            component.setValueExpression("ajaxRendered", expression);
        }
    }

    /**
     * ajaxRendered as in setOutputProperties, then action, actionListener and immediate as
     * ActionSourceTagHelper sets them.
     */
    public static void setInputProperties(UIAjaxInputTag tag, UIComponent component) {
        setOutputProperties(tag, component);
        ActionSourceTagHelper.setProperties(tag, component);
    }

    /**
     * The same as setInputProperties.
     */
    public static void setIOProperties(UIAjaxInputTag tag, UIComponent component) {
        setInputProperties(tag, component);
    }
}
