package com.cytenia.faces.converters.date;

import com.cytenia.faces.converters.BaseConverterTag;
import com.cytenia.faces.utils.RendererHelper;

import java.text.Format;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.faces.component.ValueHolder;
import javax.faces.convert.Converter;
import javax.servlet.jsp.JspException;

/**
 * A JSF tag implementation that converts  a string input value
 * to a Java.util.Date Object
 * 
 */
public class DateConverterTag extends BaseConverterTag {

    /**
     * Serial Version UID
     */
    private static final long serialVersionUID = 1L;

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd";
    
    /**
     * Fixed to DEFAULT_PATTERN, whatever the tag's pattern attribute says. Never used itself:
     * SimpleDateFormat is not thread-safe, so each use takes a copy.
     */
    private static SimpleDateFormat formatter = new SimpleDateFormat(DEFAULT_PATTERN);
	
    public static Format getFormatter() {
        return (Format) formatter.clone();
    }

    public DateConverterTag() {
        setConverterId("com.cytenia.faces.converters.date");
    }

    @Override
    protected Converter createConverter() throws JspException {
        DateConverter converter = (DateConverter) super.createConverter();
        // This name yields the message key "date_conversionError".
        converter.setConverterName("date");
        // Default pattern
        if (converter.getPattern() == null) {
            converter.setPattern(DEFAULT_PATTERN);
        }

        return converter;
    }

	@Override
	protected void checkTargetComponent(ValueHolder valHolder) throws JspException {
		// A non-empty local value must be a String in DEFAULT_PATTERN form. It is replaced by the
		// parsed Date when the tag starts.
		Object value = valHolder.getLocalValue();
		if (!RendererHelper.isEmptyString(value)) {
			try {
				Date date = ((SimpleDateFormat) formatter.clone()).parse((String) value);
				valHolder.setValue(date);
			} catch (ParseException e) {
				throw new JspException("Value " + value +
						" does not match expected pattern " +
						DEFAULT_PATTERN);
			}
		}
	}

	@Override
	public void release() {
		super.release();
	}

}
