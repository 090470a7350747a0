package com.cytenia.faces.converters.number;

import com.cytenia.faces.converters.BaseConverter;
import com.cytenia.faces.utils.ComponentUtils;
import com.cytenia.faces.validators.ErrorMessage;

import java.lang.reflect.Constructor;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.ConverterException;

/**
 * Converts a string with a given pattern to a number, and a number
 * to a string.
 * 
 */
public class NumberConverter extends BaseConverter {
	/**
	 * Built once on first use and not saved with the state, so a later pattern change on this
	 * instance is not picked up.
	 */
	private DecimalFormat format;
	private Class<? extends Number> objectClass;

	/**
	 * Create a DecimalFormat for formatting.
	 * @return the DecimalFormat for this converter's pattern.
	 */
	private DecimalFormat getFormat() {
		if (format == null) {
			// Without a pattern the default-locale DecimalFormat is used.
			format = getPattern() == null ? new DecimalFormat() : getDecimalFormat(getPattern());
		}

		return format;
	}

	/**
	 * Converts a String to a Number object.
	 */
	@Override
	public Object getAsObject(FacesContext context, UIComponent component, String value) {
		Number number;
		// Null and empty input both convert to null.
		if (value != null && !value.equals("")) {
			DecimalFormat format = getFormat();
			try {
				number = format.parse(value);
				if (getObjectClass() == null) {
					return number;
				} else {
					// objectClass needs a public String constructor. "12.00" parses to Long 12, so
					// new Integer("12") works; "12.5" parses to Double 12.5, and new
					// Integer("12.5") fails and is reported below.
					Constructor c = objectClass.getConstructor(new Class[] { String.class });
					Object obj = c.newInstance(new Object[] { number.toString() });
					return obj;
				}
			} catch (Throwable t) {
				ErrorMessage message = new ErrorMessage(FacesMessage.SEVERITY_ERROR);
				message.setSummary(ComponentUtils.getDefaultMessage(context, ComponentUtils.DEFAULT_CONVERSION_ERROR_SUMMARY_KEY));
				message.setDetail(getMessage(), getComponentName(context, component), value);
				throw new ConverterException(message);
			}
		}
		return null;
	}

	/**
	 * Converts a Number to a String.
	 */
	@Override
	public String getAsString(FacesContext context, UIComponent component, Object obj) {
		// Strings are parsed first so they come back reformatted with this converter's pattern.
		if (obj instanceof String) {
			obj = getAsObject(context, component, (String) obj);
		}
		// Anything that is not a Number renders as null.
		if (obj == null || !(obj instanceof Number)) {
			return null;
		}

		DecimalFormat format = getFormat();
		try {
			return format.format(obj);
		} catch (Throwable t) {
			ErrorMessage message = new ErrorMessage(FacesMessage.SEVERITY_ERROR);
			message.setSummary(ComponentUtils.getDefaultMessage(context, ComponentUtils.DEFAULT_CONVERSION_ERROR_SUMMARY_KEY));
			message.setDetail(getMessage(), getComponentName(context, component), obj);
			throw new ConverterException(message);
		}
	}

	/**
	 * Return a new DecimalFormat object with the specified pattern
	 * string, including all the necessary symbols configurations.
	 * @param pattern the format pattern.
	 * @return a DecimalFormat for the pattern.
	 */
	public static DecimalFormat getDecimalFormat(String pattern) {
		DecimalFormatSymbols symbols = new DecimalFormatSymbols();
		char decimalSeparator = '\0';
		char groupSeparator = '\0';
		// Only the positive subpattern before ';' decides the separators; a pattern that starts
		// with ';' is scanned whole.
		String posPart = pattern;
		int divider = pattern.indexOf(';');
		if (divider > 0) {
			posPart = pattern.substring(0, divider);
		}

		// Scanning from the right, the first character other than '#' or '0' becomes the decimal
		// separator, and the leftmost of the remaining ones the grouping separator. For "#.##0,00"
		// the decimal separator is ',' and the grouping separator is '.'.
		for (int i = posPart.length() - 1; i >= 0; i--) {
			char symbol = posPart.charAt(i);

			if (symbol != '#' && symbol != '0') {
				if (decimalSeparator == '\0') {
					decimalSeparator = symbol;
				} else {
					groupSeparator = symbol;
				}
			}
		}

		// The separators are swapped into DecimalFormat's own '.' and ',' in one pass.
		String regPattern = pattern.replace(decimalSeparator, '\uffff').replace(groupSeparator, ',').replace('\uffff', '.');
		if (decimalSeparator > '\0') {
			symbols.setDecimalSeparator(decimalSeparator);
			symbols.setGroupingSeparator(groupSeparator);
		}

		DecimalFormat format = new DecimalFormat(regPattern, symbols);
		return format;
	}

	/**
	 * @return the objectClass
	 */
	public Class<? extends Number> getObjectClass() {
		return objectClass;
	}

	/**
	 * When supplied, the converter will always return an instance of the specified class configured
	 * with the appropriate numeric value. If not supplied, the converter will return the Number
	 * produced by parsing.
	 * @param objectClass must be a Number.
	 */
	public void setObjectClass(Class<? extends Number> objectClass) {
		this.objectClass = objectClass;
	}

	@Override
	public void restoreState(FacesContext context, Object state) {
		// Layout must mirror saveState: [0] superclass state, [1] objectClass.
		Object[] states = (Object[]) state;
		this.setObjectClass((Class) states[1]);
		super.restoreState(context, states[0]);
	}

	@Override
	public Object saveState(FacesContext context) {
		Object[] states = new Object[2];
		states[0] = super.saveState(context);
		states[1] = this.getObjectClass();
		return states;
	}
}
