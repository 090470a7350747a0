/*
 * Converts strings to Dates and Dates back to strings with a SimpleDateFormat built from the
 * converter's pattern. Parse or format failures are turned into a ConverterException that carries
 * an ErrorMessage. The format is created on first use and then kept, so changing the pattern after
 * the first conversion has no effect. The error summary is the default conversion-error summary,
 * and the detail fills the message from getMessage with the component name and the offending
 * input.
 */
package com.cytenia.faces.converters.date;

import com.cytenia.faces.converters.BaseConverter;
import com.cytenia.faces.utils.ComponentUtils;
import com.cytenia.faces.validators.ErrorMessage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.ConverterException;

/**
 * Custom Date converter.
 *
 * Implements StateHolder
 */
public class DateConverter extends BaseConverter {

    /**
     * Built once by getFormat and reused by both conversion directions.
     */
    private SimpleDateFormat format;

    private SimpleDateFormat getFormat() {
        if(format == null) {
            // With no pattern, SimpleDateFormat's default pattern for the default locale is used.
            format = getPattern() == null ? new SimpleDateFormat()
                    : new SimpleDateFormat(getPattern());
        }
        return format;
    }

    @Override
    public Object getAsObject(FacesContext context, UIComponent component,
            String value) {
        // A null or empty input converts to null without parsing.
        if(value != null && !value.equals("")) {
            SimpleDateFormat format = getFormat();
            try {
                // DateFormat.parse(String) need not consume the whole text, so trailing characters
                // after a valid date are not rejected.
                Date date = format.parse(value);
                return date;
            } catch (ParseException pe) {
                ErrorMessage message = new ErrorMessage(FacesMessage.SEVERITY_ERROR);
                message.setSummary(ComponentUtils.getDefaultMessage(context,
                        ComponentUtils.DEFAULT_CONVERSION_ERROR_SUMMARY_KEY));
                // The detail arguments are the message, the component name, the raw input and the
                // pattern.
                message.setDetail(this.getMessage(),
                        this.getComponentName(context, component), value,
                        getPattern());
                throw new ConverterException(message);
            }
        }
        return null;
    }

    @Override
    public String getAsString(FacesContext context, UIComponent component,
            Object obj) {
        // A String is parsed first and then formatted again, so it comes out in the pattern's
        // form; a String that does not parse raises the parse error from getAsObject.
        if(obj instanceof String) {
            obj = this.getAsObject(context, component, (String)obj);
        }
        // Objects that are neither Dates nor Strings parsed into Dates give null.
        if(obj != null && obj instanceof Date) {
            SimpleDateFormat format = getFormat();
            try {
                return format.format(obj);
            } catch(Throwable t) {
                ErrorMessage emesg = new ErrorMessage(FacesMessage.SEVERITY_ERROR);
                emesg.setSummary(ComponentUtils.getDefaultMessage(context,
                        ComponentUtils.DEFAULT_CONVERSION_ERROR_SUMMARY_KEY));
                // Unlike getAsObject, the detail here gets no pattern argument.
                emesg.setDetail(this.getMessage(),
                        this.getComponentName(context, component), obj);
                throw new ConverterException(emesg);
            }
        }

        return null;
    }
}
