package com.cytenia.faces.components.text;

import com.cytenia.faces.validators.required.RequiredValidator;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIInput;
import javax.faces.context.FacesContext;
import javax.faces.validator.Validator;
import javax.faces.validator.ValidatorException;

/**
 * A single-line text input. Component type "com.cytenia.faces.components.HtmlInputText", family
 * {@link #COMPONENT_FAMILY}, rendered by {@link HtmlInputTextRenderer} under the renderer type
 * "com.cytenia.faces.components.HtmlInputTextRenderer" (both type names are set by
 * {@link HtmlInputTextTag}). The HTML attributes are held as component attributes in the
 * common and input attribute groups. An empty value is checked by its {@link RequiredValidator}s
 * too, which UIInput leaves out since it calls validators only for non-empty values.
 */
public class HtmlInputText extends UIInput {

    public static final String COMPONENT_FAMILY = "com.cytenia.faces.components";

    @Override
    public String getFamily() {
        return COMPONENT_FAMILY;
    }

    @Override
    protected void validateValue(FacesContext context, Object newValue) {
        super.validateValue(context, newValue);
        if (isValid() && (newValue == null || "".equals(newValue))) {
            for (Validator validator : getValidators()) {
                if (validator instanceof RequiredValidator) {
                    try {
                        validator.validate(context, this, newValue);
                    } catch (ValidatorException e) {
                        setValid(false);
                        FacesMessage message = e.getFacesMessage();
                        if (message != null) {
                            context.addMessage(getClientId(context), message);
                        }
                    }
                }
            }
        }
    }

}
