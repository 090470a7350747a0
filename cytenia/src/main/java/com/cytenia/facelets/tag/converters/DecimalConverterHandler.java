/*
 * Handler for the "decimal" converter tag: it gives a NumberConverter a number class and a default
 * pattern, and turns a string initial value on the parent into that number class. getObjectClass
 * reads the optional objectClass attribute, defaulting to Float. It is called from both
 * setAttributes and applyLocalValue, so the attribute is evaluated twice per apply.
 */
package com.cytenia.facelets.tag.converters;

import com.sun.facelets.FaceletContext;
import com.sun.facelets.FaceletException;
import com.sun.facelets.tag.TagAttribute;
import com.sun.facelets.tag.jsf.ConverterConfig;
import com.cytenia.faces.converters.BaseConverter;
import com.cytenia.faces.converters.number.NumberConverter;
import com.cytenia.faces.utils.RendererHelper;

import java.text.DecimalFormat;
import java.text.ParseException;

import javax.faces.component.ValueHolder;

public class DecimalConverterHandler extends BaseConverterHandler {
	
	public static final String DEFAULT_PATTERN = "#00.00";

	/**
	 * Used only to parse initial values, whatever pattern the tag sets. DecimalFormat is not
	 * thread-safe, so each parse takes a copy.
	 */
	private static final DecimalFormat formatter = new DecimalFormat(DEFAULT_PATTERN);
	
    public DecimalConverterHandler(ConverterConfig config) {
        super(config);
    }

    @Override
    public final String getConverterName() {
        return "decimal";
    }

    @Override
    protected void setAttributes(FaceletContext context, Object obj) {
        super.setAttributes(context, obj);
        // The cast means the converter created for this handler must be a NumberConverter, or
        // apply ends in a ClassCastException.
        NumberConverter converter = (NumberConverter) obj;
        converter.setObjectClass(getObjectClass(context));

        // Runs after super.setAttributes, so a pattern given on the tag wins and only a missing
        // one falls back to "#00.00".
        if (converter.getPattern() == null) {
            converter.setPattern(DEFAULT_PATTERN);
        }
    }

    @SuppressWarnings("unchecked")
	protected Class<? extends Number> getObjectClass(FaceletContext context) {
        TagAttribute objClassTagAttr = getAttribute("objectClass");
        if (objClassTagAttr != null) {
            String value = objClassTagAttr.getValue(context);
            try {
                // For example objectClass="java.lang.Double" yields Double.class, while
                // "java.lang.String" loads but fails asSubclass and becomes an
                // IllegalArgumentException.
                return Class.forName(value).asSubclass(Number.class);
            } catch (ClassNotFoundException x) {
                throw new IllegalArgumentException(value + " was not found.", x);
            } catch (ClassCastException c) {
                throw new IllegalArgumentException(value + " does not extend " + Number.class.getName(), c);
            }
        }
        return Float.class;
    }

    @Override
    protected void applyLocalValue(FaceletContext context, ValueHolder valHolder) throws FaceletException {
        // parse a string initial value into the configured number class using the default pattern
        Object localValue = valHolder.getLocalValue();
        if (!RendererHelper.isEmptyString(localValue)) {
            try {
                // DecimalFormat.parse returns a Long or a Double, so "3.50" gives Double 3.5,
                // which getValueAs then receives with the configured class, Float by default.
                // Parsing stops at the first character that does not fit, so only text that cannot
                // be parsed at its start reaches the catch.
                Number number = ((DecimalFormat) formatter.clone()).parse(( String ) localValue);
                Object value = BaseConverter.getValueAs(number, getObjectClass(context));
                valHolder.setValue(value);
            } catch (ParseException x) {
                throw new FaceletException("Initial value " + localValue + " does not have expected pattern " + DEFAULT_PATTERN);
            }
        }
    }
}
