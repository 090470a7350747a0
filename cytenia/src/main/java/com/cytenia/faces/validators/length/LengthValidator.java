/*
 * Checks that a String input's length lies within optional minimum and maximum limits and throws a
 * ValidatorException with an error message when it does not. Each getter prefers an EL binding
 * registered under the attribute's name over the stored field. The stored limits go through JSF
 * state saving in a fixed array layout, and getAttributes publishes them under their rendered
 * names.
 */
package com.cytenia.faces.validators.length;

import com.cytenia.faces.utils.ComponentUtils;
import com.cytenia.faces.validators.BaseValidator;
import com.cytenia.faces.validators.ErrorMessage;

import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.validator.ValidatorException;

public class LengthValidator extends BaseValidator
{
    public static final String VALIDATOR_ID = "length";
    private Long minimum;
    private Long maximum;

    public LengthValidator()
    {
        setValidatorName(VALIDATOR_ID);
    }

    public void validate(FacesContext context, UIComponent component, Object value)
        throws ValidatorException
    {
        // Non-String values, including null, pass without any check.
        if (!(value instanceof String))
            return;
        boolean failFlag = false;
        Long min = getMinimum();
        Long max = getMaximum();
        // Limits are inclusive. With minimum 3 and maximum 5, "ab" (length 2) and "abcdef" (length
        // 6) fail, while "abc" and "abcde" pass; a null limit is skipped.
        if (null != min
            && (value.toString().length() < min))
            failFlag = true;
        if (null != max
            && (value.toString().length() > max))
            failFlag = true;
        if (failFlag)
        {
            ErrorMessage msg = new ErrorMessage(FacesMessage.SEVERITY_ERROR);
            msg.setSummary(ComponentUtils.getDefaultMessage(context,
                                                            ComponentUtils.DEFAULT_VALIDATION_ERROR_SUMMARY_KEY));
            msg.setDetail(getMessage(),
                          getComponentName(context, component), value,
                          min, max);
            throw new ValidatorException(msg);
        }
    }

    public Object saveState(FacesContext context)
    {
        // Slot 0 holds the superclass state, slot 1 the minimum and slot 2 the maximum;
        // restoreState reads the same indices, so both must change together.
        Object[] state = new Object[3];
        state[0] = super.saveState(context);
        state[1] = minimum;
        state[2] = maximum;
        return state;
    }

    public void restoreState(FacesContext context, Object state)
    {
        Object[] values = (Object[])state;
        super.restoreState(context, values[0]);
        minimum = (Long)values[1];
        maximum = (Long)values[2];
    }

    public Long getMaximum()
    {
        // A bound value wins; the field is used only when the binding yields null.
        Long value = (Long)getBindingValue(LengthValidatorAttribute.maximum.toString());
        return value == null ? maximum : value;
    }

    public void setMaximum(Long max)
    {
        this.maximum = max;
    }

    public Long getMinimum()
    {
        Long value = (Long)getBindingValue(LengthValidatorAttribute.minimum.toString());
        return value == null ? minimum : value;
    }

    public void setMinimum(Long min)
    {
        this.minimum = min;
    }

    protected String getDefaultMessageKey()
    {
        StringBuilder sb = new StringBuilder();
        // The key reflects which limits are set. With validator name length, both limits give
        // length_MinMax_validationError and only a maximum gives length_Max_validationError.
        if (getMinimum() != null)
            sb.append("Min");
        if (getMaximum() != null)
            sb.append("Max");
        return getValidatorName() + "_" + sb + "_validationError";
    }

    /**
     * @see com.cytenia.faces.validators.BaseValidator#getAttributes(javax.faces.context.FacesContext ,
     *      javax.faces.component.UIComponent)
     */
    public Map<String, String> getAttributes(FacesContext context, UIComponent component)
    {
        Map<String, String> attrs = super.getAttributes(context, component);
        // Only limits held in the fields are added, under the rendered names min and max.
        if (minimum != null)
            attrs.put(LengthValidatorAttribute.minimum.getRenderedName(), minimum.toString());
        if (maximum != null)
            attrs.put(LengthValidatorAttribute.maximum.getRenderedName(), maximum.toString());
        return attrs;
    }
}
