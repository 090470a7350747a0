/*
 * JSP tag that configures its base tag with a fixed validator id and leaves creating the validator
 * entirely to the base class.
 */
package com.cytenia.faces.validators.required;

import com.cytenia.faces.validators.BaseValidatorTag;

import javax.faces.validator.Validator;
import javax.servlet.jsp.JspException;

/**
 * Tag for validator
 */
public class RequiredValidatorTag extends BaseValidatorTag {
	

	/**
	 * Serial Version UID
	 */
	private static final long serialVersionUID = 1L;

	public RequiredValidatorTag() {
		setValidatorId("com.cytenia.faces.validators.required");
	}
	
	/* (non-Javadoc)
	 * @see com.cytenia.faces.validators.BaseValidatorTag#createValidator()
	 */
	@Override
	public Validator createValidator() throws JspException {
		return (super.createValidator());
	}

}
