/*
 * Matches a String input against a regular expression written as /expression/flags and throws a
 * ValidatorException with an error message when the whole input does not match. The pattern comes
 * from the stored field or, when that is null, from an EL binding. The compiled Pattern is cached
 * with the text it came from and rebuilt whenever the current pattern text differs, so a bound
 * pattern that changes is recompiled.
 */
package com.cytenia.faces.validators.regexp;

import com.cytenia.faces.utils.ComponentUtils;
import com.cytenia.faces.validators.BaseValidator;
import com.cytenia.faces.validators.ErrorMessage;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.validator.ValidatorException;

/**
 * @see com.cytenia.faces.validators.regexp.RegExpValidatorTag
 */
public class RegExpValidator extends BaseValidator
{
    public static final String PATTERN_ATTRIBUTE = "pattern";

    private String pattern;
    /**
     * Neither this field nor cPattern is saved with the state, so after restoreState the first
     * validation compiles the pattern again.
     */
    private String compiledPattern;
    protected Pattern cPattern;

    public void validate(FacesContext context, UIComponent component, Object value)
    {
        if (!(value instanceof String))
            return;
        String strValue = (String)value;
        String regExpPattern = getPattern();
        // Without a pattern, such as a bound one that gives null, there is nothing to match.
        if (null == regExpPattern)
            return;
        if (null == cPattern || !regExpPattern.equals(compiledPattern))
        {
            cPattern = compilePattern(regExpPattern);
            compiledPattern = regExpPattern;
        }
        // matches requires the entire input to match, so /b/ rejects "abc" even though b occurs in
        // it.
        Matcher matcher = cPattern.matcher(strValue);
        if (!matcher.matches())
        {
            ErrorMessage msg = new ErrorMessage(FacesMessage.SEVERITY_ERROR);
            msg.setSummary(ComponentUtils.getDefaultMessage(context,
                                                            ComponentUtils.DEFAULT_VALIDATION_ERROR_SUMMARY_KEY));
            msg.setDetail(getMessage(),
                          getComponentName(context, component), strValue, regExpPattern);
            throw new ValidatorException(msg);
        }
    }

    public final String getPattern()
    {
        // A stored pattern takes precedence; the binding is consulted only when no literal was
        // set.
        if (pattern == null)
            return (String)getBindingValue(PATTERN_ATTRIBUTE);
        return pattern;
    }

    public final void setPattern(String pattern)
    {
        this.pattern = pattern;
    }

    private Pattern compilePattern(String pattern)
    {
        if (null == pattern)
        {
            return null;
        }
        else
        {
            int regExpStart = pattern.indexOf('/');
            int regExpEnd = pattern.lastIndexOf('/');
            // The text must start with a slash and contain a second one. "/abc" fails because its
            // first and last slash are the same character, and "abc/" fails because it does not
            // start with a slash.
            if ((regExpStart == 0 && regExpEnd >= 1))
            {
                String regExpPart = pattern.substring(pattern.indexOf('/') + 1, pattern.lastIndexOf('/'));
                // Everything after the last slash is the flag set. For "/ab+c/i" the expression is
                // ab+c and the mask is CASE_INSENSITIVE; letters other than g, i and m are
                // ignored.
                String flags = pattern.substring(pattern.lastIndexOf('/') + 1);
                int mask = 0;
                if (flags.indexOf('g') >= 0)
                {
                    // the global flag is accepted but has no effect here
                }
                if (flags.indexOf('i') >= 0)
                {
                    mask |= Pattern.CASE_INSENSITIVE;
                }

                if (flags.indexOf('m') >= 0)
                {
                    mask |= Pattern.MULTILINE;
                }

                return Pattern.compile(regExpPart, mask);
            }
            else
            {
                throw new IllegalArgumentException("RegExpValidator pattern invalid, use \"/expression/flags\"");
            }
        }
    }

    /**
     * @see com.cytenia.faces.validators.BaseValidator#getAttributes(javax.faces.context.FacesContext ,
     *      javax.faces.component.UIComponent)
     */
    public Map<String, String> getAttributes(FacesContext context, UIComponent component)
    {
        Map<String, String> attrs = super.getAttributes(context, component);
        attrs.put("pattern", getPattern());
        return attrs;
    }

    public Object saveState(FacesContext context)
    {
        Object[] values = new Object[2];
        values[0] = super.saveState(context);
        // Only the literal pattern is saved; restoreState reads it back from slot 1 through
        // setPattern.
        values[1] = pattern;
        return values;
    }

    public void restoreState(FacesContext context, Object state)
    {
        Object[] values = (Object[])state;
        super.restoreState(context, values[0]);
        setPattern((String)values[1]);
    }
}
