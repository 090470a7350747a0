/*
 * Builds a NumberConverter for a JSP tag under the converter name "integer". The pattern falls
 * back to "0" and the result type to Integer. Before value binding, checkTargetComponent parses
 * the target component's non-empty local value and stores it as the configured Number subclass.
 * Call setObjectClass before createConverter so the chosen class reaches the converter.
 */
package com.cytenia.faces.converters.integer;

import com.cytenia.faces.converters.BaseConverter;
import com.cytenia.faces.converters.BaseConverterTag;
import com.cytenia.faces.converters.number.NumberConverter;
import com.cytenia.faces.utils.RendererHelper;

import java.text.DecimalFormat;
import java.text.ParseException;

import javax.faces.component.ValueHolder;
import javax.faces.convert.Converter;
import javax.servlet.jsp.JspException;

/**
 * This tag can be used to create an instance of this
 * converter.
 */
public class IntegerConverterTag extends BaseConverterTag {
	/**
	 * Type that parsed values are converted to, Integer by default, and the type handed to the
	 * converter in createConverter.
	 */
	private Class<? extends Number> objectClass = Integer.class;
	private DecimalFormat formatter;
	/** Default formatting pattern. */
	public static final String DEFAULT_PATTERN = "0";
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor.
	 */
	public IntegerConverterTag() {
		setConverterId("com.cytenia.faces.converters.number");
		// Pattern "0" with default locale symbols, and the formatter checkTargetComponent uses.
		formatter = new DecimalFormat(DEFAULT_PATTERN);
	}

	@Override
	protected Converter createConverter() throws JspException {
		NumberConverter converter = (NumberConverter) super.createConverter();
		converter.setConverterName("integer");
		// An explicit converter pattern wins, and only a null pattern is replaced by "0".
		if (converter.getPattern() == null) {
			converter.setPattern(DEFAULT_PATTERN);
		}
		converter.setObjectClass(objectClass);
		return converter;
	}

	public String getObjectClass() {
		return objectClass == null ? null : objectClass.toString();
	}

	public void setObjectClass(String numberClass) {
		try {
			// Only Number subclasses pass asSubclass. An unknown name ends as
			// IllegalArgumentException, and so does a non-numeric class.
			objectClass = Class.forName(numberClass).asSubclass(Number.class);
		} catch (ClassNotFoundException e) {
			throw new IllegalArgumentException("numberClass argument class does not exist.", e);
		} catch (ClassCastException c) {
			throw new IllegalArgumentException(numberClass + " is not a number.", c);
		}
	}

	/**
	 * @see com.cytenia.faces.converters.BaseConverterTag#checkTargetComponent(javax.faces.component.ValueHolder).
	 */
	protected void checkTargetComponent(ValueHolder valHolder) throws JspException {
		// We'll check this component's value here, and convert it to the
		// requested object class before doing the value binding
		// so that setters are called with the expected attribute.
		Object value = valHolder.getLocalValue();

		// Empty values skip conversion. "42" parses to a Long 42, which getValueAs turns into
		// objectClass, Integer by default, before setValue.
		if (!RendererHelper.isEmptyString(value)) {
			try {
				// A value like "7x" yields 7 because parse stops at the first unusable character.
				// Text with no leading digits fails with ParseException.
				Number number = formatter.parse((String) value);
				Object obj = BaseConverter.getValueAs(number, objectClass);
				valHolder.setValue(obj);
			} catch (ParseException e) {
				throw new JspException("Value " + value + " does not have expected pattern " + DEFAULT_PATTERN);
			}
		}
	}
}
