package com.cytenia.faces.components.text;

import javax.faces.component.UIInput;

/**
 * A single-line text input. Component type "com.cytenia.faces.components.HtmlInputText", family
 * {@link #COMPONENT_FAMILY}, rendered by {@link HtmlInputTextRenderer} under the renderer type
 * "com.cytenia.faces.components.HtmlInputTextRenderer" (both type names are set by
 * {@link HtmlInputTextTag}). The HTML attributes are held as component attributes in the
 * common and input attribute groups.
 */
public class HtmlInputText extends UIInput {

    public static final String COMPONENT_FAMILY = "com.cytenia.faces.components";

    @Override
    public String getFamily() {
        return COMPONENT_FAMILY;
    }

}
