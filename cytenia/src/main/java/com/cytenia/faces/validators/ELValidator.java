/*
 * Adapts a method expression to the Validator interface. create accepts only an EL string and
 * builds an ELMethod whose parameter types are FacesContext, UIComponent and Object, the same
 * order as validate's arguments. validate calls that method with the current context, component
 * and input. It throws IllegalArgumentException for text that is not EL.
 */
package com.cytenia.faces.validators;

import com.cytenia.faces.common.ELMethod;
import com.cytenia.faces.utils.ComponentUtils;

import java.io.Serializable;

import javax.el.ELException;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.validator.Validator;
import javax.faces.validator.ValidatorException;

/**
 * A validator that delegates to a method given as EL.
 */
public class ELValidator implements Validator, Serializable {
    private static final long serialVersionUID = 1L;

    ELMethod validator;


    public static ELValidator create(String el) {
        if(ComponentUtils.isEL(el)) {
            ELValidator elv = new ELValidator();
            ELMethod validator = ELMethod.create(el, null, new Class[]{FacesContext.class, UIComponent.class, Object.class});

            elv.setValidator(validator);
            return elv;
        }

        throw new IllegalArgumentException(ELValidator.class.getSimpleName() + " can only be created with EL.");

    }

    public ELMethod getValidator() {
        return validator;
    }

    public void setValidator(ELMethod validator) {
        this.validator = validator;
    }
    /**
     * @see javax.faces.validator.Validator#validate(javax.faces.context.FacesContext, javax.faces.component.UIComponent, java.lang.Object)
     */
    public void validate(FacesContext context, UIComponent component, Object inputValue) throws ValidatorException {
        try {
            // The remaining three arguments match the parameter types declared in create.
            validator.invoke(context, context, component, inputValue);
        } catch (ELException e) {
            // The method's ValidatorException arrives wrapped by the expression, so it is unwrapped;
            // any other cause is rethrown unchanged.
            if (e.getCause() instanceof ValidatorException) {
                // Unwrapping lets the faces runtime receive the method's own ValidatorException
                // and its message.
                throw (ValidatorException) e.getCause();
            }
            throw e;
        }
    }
}
