/*
 * Turns the min and max tag attributes into a LengthValidator. Each limit that is set becomes
 * either an EL binding typed Long or a Long parsed from the literal text. The validator can then
 * evaluate the binding when it runs, or use the fixed value.
 */
package com.cytenia.faces.validators.length;

import com.cytenia.faces.common.ELValue;
import com.cytenia.faces.utils.ComponentUtils;
import com.cytenia.faces.validators.BaseValidatorTag;

import javax.faces.context.FacesContext;
import javax.faces.validator.Validator;
import javax.servlet.jsp.JspException;

/**
 * LengthValidator allows to validate string length.
 */
public class LengthValidatorTag extends BaseValidatorTag
{
    private static final long serialVersionUID = 1L;

    private String min;
    private String max;

    public LengthValidatorTag()
    {
        setValidatorId("com.cytenia.faces.validators.length");
    }

    public Validator createValidator()
        throws JspException
    {
        FacesContext context = FacesContext.getCurrentInstance();
        // At least one limit is required; a tag with neither fails before any validator is
        // created.
        if (max == null && min == null)
            throw new JspException("For LengthValidator to be useful, you must specify at least minimum or maximum.");

        LengthValidator validator = (LengthValidator)super.createValidator();
        if (min != null)
        {
            // The binding names must equal the LengthValidatorAttribute constant names, because
            // LengthValidator's getters look bindings up by those names. A literal such as abc
            // makes new Long throw NumberFormatException.
            if (ComponentUtils.isEL(min))
                validator.setBinding("minimum", ELValue.create(context, min, Long.class));
            else
                validator.setMinimum(new Long(min));
        }
        if (max != null)
        {
            if (ComponentUtils.isEL(max))
                validator.setBinding("maximum", ELValue.create(context, max, Long.class));
            else
                validator.setMaximum(new Long(max));
        }
        return validator;
    }

    public void release()
    {
        super.release();

        min = null;
        max = null;
    }

    public String getMaximum()
    {
        return this.max;
    }

    public void setMaximum(String max)
    {
        this.max = max;
    }

    public String getMinimum()
    {
        return this.min;
    }

    public void setMinimum(String min)
    {
        this.min = min;
    }
}
