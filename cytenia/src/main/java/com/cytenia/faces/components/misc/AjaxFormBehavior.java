/*
 * Client behavior that attaches the AjaxFormHandler script to an AjaxForm and appends the form's
 * submitLinks flag to the base arguments.
 */
package com.cytenia.faces.components.misc;

import com.cytenia.faces.jsx.GenericBehavior;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

/**
 * Passes the form's submitLinks setting to the client-side form handler.
 */
public class AjaxFormBehavior extends GenericBehavior {
	
	private static final long serialVersionUID = 1L;

	public AjaxFormBehavior() {
		super("jsx.components.misc.ajaxform.AjaxFormHandler");
	}
	
	@Override
	public List<String> getArguments(FacesContext context, UIComponent component) {
		List<String> args = super.getArguments(context, component);
		AjaxForm form = (AjaxForm) component;
		// Appended last as "true" or "false". It is resolved from a value expression when one is
		// set, and otherwise from the field, which defaults to false.
		args.add(form.isSubmitLinks().toString());
		return args;
	}


}
