/*
 * UI component holding the client-side validation switches (submit, blur, keypress) and the id of
 * the input they apply to, which ClientValidatorRenderer reads when it writes the validation
 * markup. Its state is kept across requests as a five-slot array by saveState and restoreState, so
 * both methods must use the same slot order.
 */
package com.cytenia.faces.jsx.validation;

import javax.faces.component.UIComponentBase;
import javax.faces.context.FacesContext;

public class ClientValidator extends UIComponentBase
{
	@Override
	public String getFamily()
	{
		return "com.cytenia.faces.components";
	}
	

	private Boolean validateBlur;
	/**
	 * Submit validation is on unless set otherwise; blur and keypress stay null until a setter is
	 * called.
	 */
	private Boolean validateSubmit=Boolean.TRUE;
	private Boolean validateKeypress;
	
	
	public Boolean getValidateBlur()
	{
		return validateBlur;
	}

	public void setValidateBlur(Boolean validateBlur)
	{
		this.validateBlur = validateBlur;
	}

	

	public Boolean getValidateKeypress()
	{
		return validateKeypress;
	}

	public void setValidateKeypress(Boolean validateKeypress)
	{
		this.validateKeypress = validateKeypress;
	}

	public Boolean getValidateSubmit()
	{
		return validateSubmit;
	}

	public void setValidateSubmit(Boolean validateSubmit)
	{
		this.validateSubmit = validateSubmit;
	}



	private String targetId;


	public String getTargetId()
	{
		// With no explicit target, the parent's id is returned, so this relies on the component
		// having a parent.
		if (targetId == null)
		{
			return getParent().getId();
		}
		return targetId;
	}

	public void setTargetId(String targetId)
	{
		this.targetId = targetId;
	}
	

	@Override
	public void restoreState(FacesContext context, Object state)
	{
		// Slot 0 is the superclass state and slots 1 to 4 follow the order written by saveState;
		// reordering one method without the other would assign values to the wrong fields.
		Object[] states = (Object[])state;
		super.restoreState(context, states[0]);
		validateSubmit = (Boolean)states[1];
		validateBlur = (Boolean)states[2];
		validateKeypress = (Boolean)states[3];
		targetId = (String)states[4];
	}
	
	@Override
	public Object saveState(FacesContext context)
	{
		Object[] states = new Object[5];
		
		states[0] = super.saveState(context);
		states[1] = validateSubmit;
		states[2] = validateBlur;
		states[3] = validateKeypress;
		states[4] = targetId;
		
		return states;
	}

	
	
}
