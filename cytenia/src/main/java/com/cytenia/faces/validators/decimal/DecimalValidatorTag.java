/*
 * Builds the shared range validator for decimal inputs from a JSP tag. The setters store the bound
 * strings. createValidator requires at least one bound and a converter, names the validator
 * "decimal" and hands the tag, the validator, this tag's own DecimalFormat and Number.class to
 * RangeValidatorHelper. release clears the bounds and the formatter.
 */
package com.cytenia.faces.validators.decimal;

import com.cytenia.faces.validators.BaseValidatorTag;
import com.cytenia.faces.validators.RangeValidator;
import com.cytenia.faces.validators.RangeValidatorHelper;
import com.cytenia.faces.validators.RangeValidatorTag;

import java.text.DecimalFormat;
import java.text.Format;

import javax.faces.validator.Validator;
import javax.servlet.jsp.JspException;

public class DecimalValidatorTag extends BaseValidatorTag
    implements RangeValidatorTag
{
    private static final long serialVersionUID = 1L;

    private String less;
    private String great;
    private String lessEqual;
    private String greatEqual;
    /**
     * Created once in the constructor and passed to RangeValidatorHelper; unlike the date tag,
     * this tag does not take its formatter from a converter tag.
     */
    private Format formatter;

    public DecimalValidatorTag()
    {
        setValidatorId("com.cytenia.faces.validators.range");
        // A DecimalFormat built from a pattern uses the default locale's symbols, so the decimal
        // separator it works with follows that locale.
        formatter = new DecimalFormat("#00.00");
    }

    public Validator createValidator()
        throws JspException
    {
        if (less == null && lessEqual == null && great == null && greatEqual == null)
            throw new JspException("Decimal validator requires at least one range value.");
        if (!hasConverter())
            throw new JspException("Decimal validator requires a decimal converter to be defined on parent component.");

        RangeValidator validator = (RangeValidator)super.createValidator();

        // set validator type name
        validator.setValidatorName("decimal");

        RangeValidatorHelper.setProperties(this, validator, formatter, Number.class);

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

    public void release()
    {
        super.release();

        formatter = null;

        less = null;
        great = null;
        lessEqual = null;
        greatEqual = null;
    }
}
