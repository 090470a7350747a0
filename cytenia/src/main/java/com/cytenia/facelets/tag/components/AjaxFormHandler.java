/*
 * Creates an ajax form component and attaches two client behaviors to it: the form behavior and a
 * content-replacement handler.
 */
package com.cytenia.facelets.tag.components;

import com.sun.facelets.FaceletContext;
import com.sun.facelets.tag.jsf.ComponentConfig;
import com.cytenia.facelets.tag.ComponentHandler;
import com.cytenia.faces.components.misc.AjaxFormBehavior;
import com.cytenia.faces.jsx.GenericBehavior;
import com.cytenia.faces.jsx.JSXView;

import javax.faces.component.UIComponent;

public class AjaxFormHandler extends ComponentHandler {

    public AjaxFormHandler(ComponentConfig config) {
        super(config);
    }

    @Override
    protected UIComponent createComponent(FaceletContext context) {

        UIComponent component = super.createComponent(context);
        // Both behaviors are added once, at creation, in this order. The form behavior comes
        // before the content-replacement handler.
        JSXView.addBehaviorTo(new AjaxFormBehavior(), component);
        JSXView.addBehaviorTo(new GenericBehavior("jsx.utils.remote.ReplaceContentHandler"), component);

        return component;
    }
}
