package com.cytenia.facelets.tag.converters;

import com.sun.facelets.FaceletContext;
import com.sun.facelets.FaceletException;
import com.sun.facelets.tag.jsf.ConverterConfig;
import com.cytenia.faces.converters.date.DateConverter;
import com.cytenia.faces.utils.RendererHelper;

import java.text.Format;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.faces.component.ValueHolder;

/**
 * Converter tag for dates. The pattern defaults to yyyy-MM-dd when the tag gives none.
 */
public class DateConverterHandler extends BaseConverterHandler {

	public static final String DEFAULT_PATTERN = "yyyy-MM-dd";

	/**
	 * Never used itself: SimpleDateFormat is not thread-safe, so each use takes a copy. Initial
	 * values are always parsed with the default pattern, even when the tag sets a different
	 * pattern for the converter.
	 */
	private static final SimpleDateFormat formatter = new SimpleDateFormat(DEFAULT_PATTERN);
	
	public static Format getFormatter(){
		return (Format) formatter.clone();
	}

	public DateConverterHandler(ConverterConfig config) {
        super(config);
    }

    @Override
    public final String getConverterName() {
        return "date";
    }

    @Override
    protected void setAttributes(FaceletContext context, Object obj) {
    	DateConverter converter = (DateConverter) obj;
        // Runs first so the default pattern applies only when the tag left pattern unset.
        super.setAttributes(context, obj);

        if (converter.getPattern() == null) {
            converter.setPattern(DEFAULT_PATTERN);  //    default pattern to yyyy-MM-dd
        }
    }

    @Override
    protected void applyLocalValue(FaceletContext context, ValueHolder valHolder) throws FaceletException {
        // parse a string initial value into a Date using the default pattern
        Object localValue = valHolder.getLocalValue();
        // A non-empty local value must be a String, or the cast below fails.
        if (!RendererHelper.isEmptyString(localValue)) {
            try {
                 // Parsing starts at the beginning of the text, and any trailing text is ignored.
                 Date date = ((SimpleDateFormat) formatter.clone()).parse((String) localValue);
                 valHolder.setValue(date);
             } catch (ParseException x) {
                throw new FaceletException("Initial value " + localValue + " does not have expected pattern " + DEFAULT_PATTERN);
             }
        }
    }
}
