/*
 * Rejects a missing value during JSF validation. An empty String or a null fails; any other object
 * passes. On failure it builds an error-severity message and throws it as a ValidatorException.
 * The message summary is the default validation summary from ComponentUtils, and its detail is
 * filled from the configured message, the component's name and the value.
 */
package com.cytenia.faces.validators.required;

import com.cytenia.faces.utils.ComponentUtils;
import com.cytenia.faces.validators.BaseValidator;
import com.cytenia.faces.validators.ErrorMessage;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.validator.ValidatorException;

/**
 * Required field validator
 * 
 *
 */
public class RequiredValidator extends BaseValidator {
	
	public static final String VALIDATOR_ID = "required";
	
	
	public RequiredValidator() {
		// Gives the base class the "required" id before any validation runs.
		setValidatorName(VALIDATOR_ID);
	}

	/* (non-Javadoc)
	 * @see javax.faces.validator.Validator#validate(javax.faces.context.FacesContext, javax.faces.component.UIComponent, java.lang.Object)
	 */
	public void validate(FacesContext context, UIComponent component, Object value) throws ValidatorException {

		if (value instanceof String) {
			if (value == null || ((String)value).length() <= 0) {
				ErrorMessage msg = new ErrorMessage(FacesMessage.SEVERITY_ERROR);
				msg.setSummary(ComponentUtils.getDefaultMessage(context,ComponentUtils.DEFAULT_VALIDATION_ERROR_SUMMARY_KEY));
				msg.setDetail(getMessage(), getComponentName(context, component), value);
				throw new ValidatorException(msg);
			}
		} else if (value == null) {
			ErrorMessage msg = new ErrorMessage(FacesMessage.SEVERITY_ERROR);
			msg.setSummary(ComponentUtils.getDefaultMessage(context,ComponentUtils.DEFAULT_VALIDATION_ERROR_SUMMARY_KEY));
			msg.setDetail(getMessage(), getComponentName(context, component), value);
			throw new ValidatorException(msg);
		}

	}

}
