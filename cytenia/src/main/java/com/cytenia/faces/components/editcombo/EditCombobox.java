/*
 * Text input component that is also a naming container and holds a set of combobox options, which
 * the item tags fill and the renderer iterates.
 */
package com.cytenia.faces.components.editcombo;

import com.cytenia.faces.components.text.HtmlInputText;
import com.cytenia.faces.utils.ComponentUtils;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.faces.component.NamingContainer;

public class EditCombobox extends HtmlInputText implements NamingContainer {

    private Set<ComboboxOption> options;

    public static final String COMPONENT_FAMILY = "com.cytenia.faces.components.EditCombo";

    public void addOption(ComboboxOption option) {
        Set<ComboboxOption> model = getModel();
        model.add(option);
    }

    public Iterator<ComboboxOption> getOptions() {
        return getModel().iterator();
    }

    /**
     * Prefers a Set bound through the "model" value expression. Only when that yields null does it
     * fall back to a lazily created LinkedHashSet field, which keeps locally added options in
     * insertion order. When a bound set exists, addOption writes into that set.
     */
    private Set<ComboboxOption> getModel() {
        Set<ComboboxOption> model =
            ComponentUtils.getValueExpressionValue("model", this, Set.class);
        if(model == null && options == null) {
            options = new LinkedHashSet<ComboboxOption>();
        }
        return model == null ?  options : model;
    }

    @Override
	public String getFamily() {
        return COMPONENT_FAMILY;
    }

}
