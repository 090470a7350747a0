/*
 * JSP tag for the editable combobox that supplies the component and renderer types. It copies the
 * optional model expression onto the component as a Set-typed attribute and attaches the
 * client-side EditCombo behavior.
 */
package com.cytenia.faces.components.editcombo;

import com.cytenia.faces.components.text.HtmlInputTextTag;
import com.cytenia.faces.jsx.GenericBehavior;
import com.cytenia.faces.jsx.JSXView;
import com.cytenia.faces.utils.ComponentUtils;
import com.cytenia.faces.utils.TagHelper;

import java.util.Set;

import javax.faces.component.UIComponent;

public class EditComboboxTag extends HtmlInputTextTag {

    public static final String COMPONENT_TYPE = "com.cytenia.faces.components.EditCombo";

    public static final String RENDERER_TYPE = "com.cytenia.faces.components.EditComboRenderer";

    private String model;

    @Override
    public String getRendererType() {
        return RENDERER_TYPE;
    }

    @Override
    public String getComponentType() {
        return COMPONENT_TYPE;
    }

    @Override
    protected void setProperties(UIComponent component) {
        super.setProperties(component);
        // The cast requires COMPONENT_TYPE to map to EditCombobox.
        EditCombobox combo = (EditCombobox)component;
        TagHelper.setAttribute(combo, "model", model, Set.class);
        JSXView.addBehaviorTo(new GenericBehavior("jsx.components.editcombo.EditCombo"), component);
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        // Rejects a literal model when the attribute is set, so a plain string never reaches
        // setProperties.
        if(!ComponentUtils.isEL(model)) {
            throw new IllegalArgumentException
                    ("Combobox model attribute must be a value-binding expression.");
        }
        this.model = model;
    }

}
