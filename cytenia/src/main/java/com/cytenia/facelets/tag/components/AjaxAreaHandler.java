/*
 * Builds an ajax area component through the default ComponentHandler flow and attaches a
 * client-side content-replacement behavior to it. The ajaxRendered attribute is checked up front.
 */
package com.cytenia.facelets.tag.components;

import com.sun.facelets.FaceletContext;
import com.sun.facelets.tag.TagAttribute;
import com.sun.facelets.tag.jsf.ComponentConfig;
import com.cytenia.facelets.tag.ComponentHandler;
import com.cytenia.faces.jsx.GenericBehavior;
import com.cytenia.faces.jsx.JSXView;

import javax.faces.component.UIComponent;

public class AjaxAreaHandler extends ComponentHandler {

    public AjaxAreaHandler(ComponentConfig config) {
        super(config);

        TagAttribute ajaxRendered = this.getAttribute("ajaxRendered");

        // Runs once, when the handler is constructed, so a literal value fails before any view is
        // built. A missing attribute is allowed.
        if (ajaxRendered != null && ajaxRendered.isLiteral()) {
            throw new IllegalArgumentException("ajaxRendered attribute must be an EL expression.");
        }
    }

    @Override
    protected UIComponent createComponent(FaceletContext context) {

        UIComponent component = super.createComponent(context);

        // Runs only for a newly created component. ComponentHandler.apply skips createComponent
        // when it finds an existing child, so a reused component keeps the behavior it already
        // has.
        JSXView.addBehaviorTo(new GenericBehavior("jsx.utils.remote.ReplaceContentHandler"), component);

        return component;
    }
}
