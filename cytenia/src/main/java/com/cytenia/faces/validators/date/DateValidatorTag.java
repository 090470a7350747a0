/*
 * Builds the shared range validator for date inputs from a JSP tag. The setters store the four
 * bound attributes as strings until createValidator runs. That method requires at least one bound
 * and a converter, then labels the validator "date". It passes this tag, the validator, the date
 * converter's formatter and Date.class to RangeValidatorHelper. release clears the bounds so that
 * a reused tag instance keeps none from an earlier use.
 */
package com.cytenia.faces.validators.date;

import com.cytenia.faces.converters.date.DateConverterTag;
import com.cytenia.faces.validators.BaseValidatorTag;
import com.cytenia.faces.validators.RangeValidator;
import com.cytenia.faces.validators.RangeValidatorHelper;
import com.cytenia.faces.validators.RangeValidatorTag;

import java.util.Date;

import javax.faces.validator.Validator;
import javax.servlet.jsp.JspException;

/**
 * DateValidator checks a date value against the given range bounds.
 * Bound values are parsed with the formatter of the date converter.
 */
public class DateValidatorTag extends BaseValidatorTag
    implements RangeValidatorTag
{
    private static final long serialVersionUID = 1L;

    private String less;
    private String great;
    private String lessEqual;
    private String greatEqual;

    public DateValidatorTag()
    {
        // The id selects the generic range validator, which the decimal and integer tags also use.
        // Type-specific behaviour comes from the name, formatter and class set in createValidator.
        setValidatorId("com.cytenia.faces.validators.range");
    }

    public void release()
    {
        super.release();
        less = null;
        great = null;
        lessEqual = null;
        greatEqual = null;
    }

    public Validator createValidator()
        throws JspException
    {
        // Both checks run before super.createValidator, so a misconfigured tag fails with a
        // JspException and no validator is created.
        if (less == null && lessEqual == null && great == null && greatEqual == null)
            throw new JspException("Date validator requires at least one range value.");
        if (!hasConverter())
            throw new JspException("Date validator requires a date converter to be defined on parent component.");

        RangeValidator validator = (RangeValidator)super.createValidator();

        // set validator type name
        validator.setValidatorName("date");

        RangeValidatorHelper.setProperties(this, validator, DateConverterTag.getFormatter(), Date.class);

        return validator;
    }

    public String getGreat()
    {
        return great;
    }

    public void setGreat(String greatValue)
    {
        this.great = greatValue;
    }

    public String getGreatEqual()
    {
        return greatEqual;
    }

    public void setGreatEqual(String greatEqualValue)
    {
        this.greatEqual = greatEqualValue;
    }

    public String getLess()
    {
        return less;
    }

    public void setLess(String lessValue)
    {
        this.less = lessValue;
    }

    public String getLessEqual()
    {
        return lessEqual;
    }

    public void setLessEqual(String lessEqualValue)
    {
        this.lessEqual = lessEqualValue;
    }
}
