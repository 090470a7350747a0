package com.cytenia.faces.ajax;

import com.cytenia.faces.components.ActionSourceTag;

/**
 * JSP tag of a {@link UIAjaxInputBase} component: the ajaxRendered attribute plus the action,
 * actionListener and immediate attributes of an action source; see
 * {@link AjaxTagHelper#setInputProperties(UIAjaxInputTag, javax.faces.component.UIComponent)}.
 */
public interface UIAjaxInputTag extends UIAjaxOutputTag, ActionSourceTag {
}
