/*
 * Adds one option to the enclosing EditCombobox each time it is applied. The option's value and
 * disabled flag are evaluated against the current FaceletContext. If the parent is not an
 * EditCombobox, a FacesException is thrown.
 */
package com.cytenia.facelets.tag.components;

import com.sun.facelets.FaceletContext;
import com.sun.facelets.FaceletException;
import com.sun.facelets.tag.TagAttribute;
import com.sun.facelets.tag.TagConfig;
import com.sun.facelets.tag.TagHandler;
import com.cytenia.faces.components.editcombo.EditCombobox;
import com.cytenia.faces.model.ComboboxOptionImpl;

import java.io.IOException;

import javax.el.ELException;
import javax.faces.FacesException;
import javax.faces.component.UIComponent;

public class EditComboItemHandler extends TagHandler {

    /**
     * Constructs a new instance of EditComboItemHandler
     * 
     * @param tagConfig
     *        the tagConfig to be used
     */
    public EditComboItemHandler(TagConfig tagConfig) {
        super(tagConfig);
    }

    @Override
    public void apply(FaceletContext context, UIComponent parent) throws IOException, FacesException, FaceletException, ELException {

        // Read on each apply. A missing value fails here, before the parent check.
        TagAttribute value = this.getRequiredAttribute("value");
        TagAttribute disabled = this.getAttribute("disabled");

        if (parent instanceof EditCombobox) {

            EditCombobox p = (EditCombobox) parent;
            // getValue(context) evaluates the attribute, so an expression yields its current
            // result and not the raw text.
            String strValue = value.getValue(context);
            ComboboxOptionImpl item = new ComboboxOptionImpl(strValue);

            // Example: "TRUE" or "true" gives true. A missing attribute, "false" or "yes" gives
            // false.
            boolean bDisabled = disabled != null && "true".equalsIgnoreCase(disabled.getValue(context));
            item.setDisabled(bDisabled);
            // An option is added on every apply. Applying this tag again to the same combobox adds
            // another option.
            p.addOption(item);
        } else {
            throw new FacesException("Incorrect usage of editComboItem, must be nested inside editCombo tag.");
        }

    }
}
