package com.cytenia.faces.validators.regexp;

import com.cytenia.faces.common.ELValue;
import com.cytenia.faces.utils.ComponentUtils;
import com.cytenia.faces.validators.BaseValidatorTag;

import javax.faces.context.FacesContext;
import javax.faces.validator.Validator;
import javax.servlet.jsp.JspException;

/**
 * RegExpValidator allows to match input string with the given regular expression.
 * Pattern should be defined using JavaScript regular expressions notation: /expression/flags
 * Supported flags: i - case insensitive matching, m - multiline matching;
 * g is accepted but ignored.
 */
public class RegExpValidatorTag extends BaseValidatorTag
{
    private static final long serialVersionUID = 1L;

    private String pattern;

    public RegExpValidatorTag()
    {
        setValidatorId("com.cytenia.faces.validators.regexp");
    }

    public Validator createValidator()
        throws JspException
    {
        // The context is used only to create the EL binding.
        FacesContext context = FacesContext.getCurrentInstance();

        RegExpValidator validator = (RegExpValidator)super.createValidator();
        // set validator type name
        validator.setValidatorName("regexp");
        // An EL pattern is bound and evaluated at validation time. Otherwise the literal, possibly
        // null, is set directly.
        if (pattern != null && ComponentUtils.isEL(pattern))
            validator.setBinding(RegExpValidator.PATTERN_ATTRIBUTE, ELValue
                .create(context, pattern, String.class));
        else
            validator.setPattern(pattern);
        return validator;
    }

    /**
     * Clears the pattern so a reused tag instance starts empty.
     */
    public void release()
    {
        super.release();
        this.pattern = null;
    }

    public final String getPattern()
    {
        return pattern;
    }

    public final void setPattern(String pattern)
        throws Exception
    {
        this.pattern = pattern;
    }
}
