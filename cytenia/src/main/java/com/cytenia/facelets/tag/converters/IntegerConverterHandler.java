/*
 * Handler for the "integer" converter tag, built like the decimal one. setAttributes gives the
 * NumberConverter a number class from the optional objectClass attribute, defaulting to Integer,
 * and the pattern "0" when the tag sets none. applyLocalValue parses a non-empty string initial
 * value with a copy of the shared formatter and stores the result back on the parent.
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

public class IntegerConverterHandler extends BaseConverterHandler {

	public static final String DEFAULT_PATTERN = "0";
	
	/**
	 * DecimalFormat is not thread-safe, so each parse takes a copy.
	 */
	public static final DecimalFormat formatter=new DecimalFormat(DEFAULT_PATTERN);

    public IntegerConverterHandler(ConverterConfig config) {
        super(config);
    }

    @Override
    public final String getConverterName() {
        return "integer";
    }
    
    @Override
    protected void setAttributes(FaceletContext context, Object obj) {
        super.setAttributes(context, obj);

        NumberConverter converter = (NumberConverter) obj;
        converter.setObjectClass(getObjectClass(context));	//	set object class

        // Runs after super.setAttributes, so only a tag without its own pattern gets "0".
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
                // For example "java.lang.Long" yields Long.class; a class that is not a Number, or
                // cannot be found, becomes an IllegalArgumentException naming the value.
                return Class.forName(value).asSubclass(Number.class);
            } catch (ClassNotFoundException x) {
                throw new IllegalArgumentException(value + " was not found.", x);
            } catch (ClassCastException c) {
                throw new IllegalArgumentException(value + " does not extend " + Number.class.getName(), c);
            }
        }
        return Integer.class;
    }

    @Override
    protected void applyLocalValue(FaceletContext context, ValueHolder valHolder) throws FaceletException {
        Object value = valHolder.getLocalValue();
        if (! RendererHelper.isEmptyString(value)) {
            try {
                // "42" parses to Long 42 and "7.5" to Double 7.5, each then handed to getValueAs
                // with the configured class; the clone keeps concurrent requests from sharing the
                // formatter's parse state.
                Number number = ((DecimalFormat) formatter.clone()).parse((String) value);
                value = BaseConverter.getValueAs(number, getObjectClass(context));
                valHolder.setValue(value);
            } catch (ParseException x) {
                // value still holds the raw string here, since the parse threw before it could be
                // reassigned.
                throw new FaceletException("Initial value " + value + " does not have expected pattern " + DEFAULT_PATTERN);
            }
        }
    }
}
