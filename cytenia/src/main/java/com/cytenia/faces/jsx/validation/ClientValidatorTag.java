/*
 * JSP EL tag that builds a ClientValidator for the component of the enclosing tag. It parses the
 * three trigger attributes from strings to Booleans and fills in defaults for any that are
 * missing. It also points the validator at the parent tag's component id and attaches the client
 * validation behavior.
 */
package com.cytenia.faces.jsx.validation;

import com.cytenia.faces.converters.BaseConverter;
import com.cytenia.faces.jsx.GenericBehavior;
import com.cytenia.faces.jsx.JSXView;

import javax.faces.component.UIComponent;
import javax.faces.webapp.UIComponentClassicTagBase;
import javax.faces.webapp.UIComponentELTag;

public class ClientValidatorTag extends UIComponentELTag
{

	/**
	 * Null means the attribute was not given on the tag; setProperties replaces null with a
	 * default.
	 */
	private Boolean validateBlur;
	private Boolean validateSubmit;
	private Boolean validateKeypress;


	public static final String COMPONENT_TYPE="com.cytenia.faces.jsx.validation.ClientValidator";
	public static final String RENDERER_TYPE="com.cytenia.faces.jsx.validation.ClientValidatorRenderer";

	@Override
	public String getComponentType()
	{
		return COMPONENT_TYPE;
	}
	
	@Override
	public String getRendererType()
	{
		return RENDERER_TYPE;
	}
	
	@Override
	protected void setProperties(UIComponent component)
	{
		super.setProperties(component);
		ClientValidator cv = (ClientValidator)component;
		
		// The enclosing component tag supplies the input to validate, and its component id becomes
		// the target id, so this tag has to be nested inside a component tag.
		UIComponentClassicTagBase parentTag = getParentUIComponentClassicTagBase(pageContext);
		UIComponent comp = parentTag.getComponentInstance();

		cv.setTargetId(comp.getId());
		// Defaults are blur false, submit true and keypress false.
		cv.setValidateBlur(validateBlur == null ? Boolean.FALSE : validateBlur);
		cv.setValidateSubmit(validateSubmit == null ? Boolean.TRUE : validateSubmit);
		cv.setValidateKeypress(validateKeypress == null ? Boolean.FALSE : validateKeypress);
		
		
		// A behavior naming the client-side validation agent script is attached to the validator
		// component itself.
		GenericBehavior behavior = new GenericBehavior("jsx.behaviors.validation.ValidationAgent");
		JSXView.addBehaviorTo(behavior, component);
	}


	public String getValidateBlur()
	{
		return validateBlur == null ? null : validateBlur.toString();
	}


	public void setValidateBlur(String validateBlur)
	{
		// BaseConverter.getValueAs turns the tag string into a Boolean; the getters turn it back
		// into a string, or null when unset.
		this.validateBlur = BaseConverter.getValueAs(validateBlur, Boolean.class);
	}


	public String getValidateKeypress()
	{
		return validateKeypress == null ? null : validateKeypress.toString();
	}


	public void setValidateKeypress(String validateKeypress)
	{
		this.validateKeypress = BaseConverter.getValueAs(validateKeypress, Boolean.class);
	}


	public String getValidateSubmit()
	{
		return validateSubmit == null ? null: validateSubmit.toString();
	}


	public void setValidateSubmit(String validateSubmit)
	{
		this.validateSubmit = BaseConverter.getValueAs(validateSubmit, Boolean.class);
	}
}
