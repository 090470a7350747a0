/*
 * JSF converter between strings such as "200px" and LayoutValue objects, built on
 * LayoutValue.valueOf.
 */
package com.cytenia.faces.layout;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;

public class LayoutValueConverter implements Converter
{
	@Override
	public LayoutValue getAsObject(FacesContext context, UIComponent component, String input) throws ConverterException
	{
		LayoutValue converted = LayoutValue.valueOf(input);
		// valueOf returns null both for null input and for input it cannot parse. Only a failure
		// on non-empty input is reported as an error, so null or empty input converts to null.
		if (converted == null && input != null && input.length()>0)
		{
			throw new ConverterException("Could not convert '" + input + "' into LayoutValue.");
		}
		return converted;
	}

	@Override
	public String getAsString(FacesContext context, UIComponent component, Object value) throws ConverterException
	{
		// Anything other than a LayoutValue, including null, causes a ConverterException.
		if (value instanceof LayoutValue)
		{
			return value.toString();
		}
		throw new ConverterException("Could not convert " + value + " into String.");
	}
}
