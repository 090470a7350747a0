/*
 * Checks a Comparable input against at most one lower bound (strict great or inclusive greatEqual)
 * and at most one upper bound (strict less or inclusive lessEqual). Each bound comes from an EL
 * binding if one yields a value, otherwise from the literal field. Each bound is converted to the
 * input's class before the comparison. A failure throws an ErrorMessage whose detail is formatted
 * with the component name, the value and the bounds, all rendered through the component's
 * converter. The default message key depends on which bounds are set.
 */
package com.cytenia.faces.validators;

import com.cytenia.faces.converters.BaseConverter;
import com.cytenia.faces.utils.ComponentUtils;

import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.component.UIInput;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.validator.ValidatorException;

/**
 * The <code>RangeValidator</code> class checks that a value falls between
 * two Comparable values.
 */
public class RangeValidator extends BaseValidator {
    private Comparable<Object> lessObject;
    private Comparable<Object> lessEqualObject;
    private Comparable<Object> greatObject;
    private Comparable<Object> greatEqualObject;

    public void validate(FacesContext context, UIComponent component, Object inputValue)
            throws ValidatorException {
        // Null or empty input is accepted without any bound check.
        if (null == inputValue || 0 == inputValue.toString().length()) {
            return;
        }

        // Values that are not Comparable pass without any check.
        if (inputValue instanceof Comparable) {
            Converter converter = ((UIInput) component).getConverter();
            if (converter == null) {
                // The converter is required before any comparison, even for a valid value, because
                // the error detail renders values with it.
                throw new IllegalStateException(getValidatorName()
                        + " validator requires a matching converter set on parent component.");
            }

            Comparable<Object> value = (Comparable<Object>) inputValue;
            boolean isValid = true;
            Comparable<Object> argMin = null;
            Comparable<Object> argMax = null;

            //Validate Greater than or Equal
            if (null != (argMin = getGreat())) {
                isValid = isValid
                        && (0 < value.compareTo(BaseConverter.getValueAs(getGreat(), value.getClass())));
            } else if (null != (argMin = getGreatEqual())) {
                isValid = isValid
                        && (0 <= value.compareTo(BaseConverter.getValueAs(getGreatEqual(), value.getClass())));
            }

            //Validate Less than or Equal
            if (null != (argMax = getLess())) {
                isValid = isValid && (0 > value.compareTo(BaseConverter.getValueAs(getLess(), value.getClass())));
            } else if (null != (argMax = getLessEqual())) {
                isValid = isValid
                        && (0 >= value.compareTo(BaseConverter.getValueAs(getLessEqual(), value.getClass())));
            }

            if (!isValid) {
                ErrorMessage message = new ErrorMessage(FacesMessage.SEVERITY_ERROR);
                message.setSummary(ComponentUtils.getDefaultMessage(context, ComponentUtils.DEFAULT_VALIDATION_ERROR_SUMMARY_KEY));

                // The format arguments are {0} the component name, {1} the value, {2} the lower
                // bound or "" and {3} the upper bound or "".
                message.setDetail(this.getMessage(), new Object[] { getComponentName(context, component),
                        converter.getAsString(context, component, value),
                        argMin == null ? "" : converter.getAsString(context, component, argMin),
                        argMax == null ? "" : converter.getAsString(context, component, argMax) });

                throw new ValidatorException(message);
            }
        }
    }

    /**
     * @return Returns the great.
     */
    public final Comparable<Object> getGreat() {
    	// A binding that yields a value overrides the literal; a missing binding or a null result
    	// falls back to the literal.
    	Comparable<Object> value = (Comparable<Object>) this.getBindingValue(RangeValidatorAttributes.great.toString());
        return value == null ? greatObject : value;
    }

    /**
     * @param great The great to set.
     */
    public final void setGreat(Comparable<Object> great) {
        this.greatObject = great;

    }

    /**
     * @return Returns the greatEqual.
     */
    public final Comparable<Object> getGreatEqual() {
    	Comparable<Object> value = (Comparable<Object>) this.getBindingValue(RangeValidatorAttributes.greatEqual.toString());
        return value == null ? greatEqualObject : value;
    }

    /**
     * @param greatEqual The greatEqual to set.
     */
    public final void setGreatEqual(Comparable<Object> greatEqual) {
        this.greatEqualObject = greatEqual;
    }

    /**
     * @return Returns the less.
     */
    public final Comparable<Object> getLess() {
    	Comparable<Object> value = (Comparable<Object>) this.getBindingValue(RangeValidatorAttributes.less.toString());
        return value == null ? lessObject : value;
    }

    /**
     * @param less The less to set.
     */
    public final void setLess(Comparable<Object> less) {
        this.lessObject = less;
    }

    /**
     * @return Returns the lessEqual.
     */
    public final Comparable<Object> getLessEqual() {
    	Comparable<Object> value = (Comparable<Object>) this.getBindingValue(RangeValidatorAttributes.lessEqual.toString());
        return value == null ? lessEqualObject : value;
    }

    /**
     * @param lessEqual The lessEqual to set.
     */
    public final void setLessEqual(Comparable<Object> lessEqual) {
        this.lessEqualObject = lessEqual;
    }

    /** 
     * @see com.cytenia.faces.validators.BaseValidator#getMessage()
     */
    @Override
    public String getMessage() {
        if (message == null) {
            // The superclass builds its default key by calling getDefaultMessageKey, which this
            // class overrides, so the key is range-specific.
            return super.getMessage();
        }

        return message;
    }

    /** 
     * @see com.cytenia.faces.validators.BaseValidator#getAttributes(javax.faces.context.FacesContext, javax.faces.component.UIComponent)
     */
    @Override
    public Map<String, String> getAttributes(FacesContext context, UIComponent component) {
        Map<String, String> map = super.getAttributes(context, component);
        Converter converter = ((UIInput) component).getConverter();

        // The keys are the short rendered names g, ge, l and le, and all four are put in the map.
        map.put(RangeValidatorAttributes.great.getRenderedName(), converter.getAsString(context, component, getGreat()));
        map.put(RangeValidatorAttributes.greatEqual.getRenderedName(), converter.getAsString(context, component,
                getGreatEqual()));
        map.put(RangeValidatorAttributes.less.getRenderedName(), converter.getAsString(context, component, getLess()));
        map.put(RangeValidatorAttributes.lessEqual.getRenderedName(), converter.getAsString(context, component,
                getLessEqual()));

        return map;
    }

    /** 
     * @see com.cytenia.faces.validators.BaseValidator#saveState(javax.faces.context.FacesContext)
     */
    @Override
    public Object saveState(FacesContext context) {
        // Saves the literal bounds only; bindings are saved by the superclass and resolved again
        // after restore.
        Object[] values = new Object[6];

        // Slot 0 holds the superclass's own array. restoreState reads slots 1 to 4 as less,
        // lessEqual, great and greatEqual, in the same order.
        values[0] = super.saveState(context);
        values[1] = lessObject;
        values[2] = lessEqualObject;
        values[3] = greatObject;
        values[4] = greatEqualObject;

        return values;
    }

    /** 
     * @see com.cytenia.faces.validators.BaseValidator#restoreState(javax.faces.context.FacesContext, java.lang.Object)
     */
    @Override
    public void restoreState(FacesContext context, Object state) {
        Object[] values = (Object[]) state;
        super.restoreState(context, values[0]);
        setLess((Comparable<Object>) values[1]);
        setLessEqual((Comparable<Object>) values[2]);
        setGreat((Comparable<Object>) values[3]);
        setGreatEqual((Comparable<Object>) values[4]);
    }

    /** 
     * @see com.cytenia.faces.validators.BaseValidator#getDefaultMessageKey()
     */
    @Override
    protected String getDefaultMessageKey() {
        // With validator name "range", great and lessEqual set give "range_gle_validationError",
        // greatEqual alone gives "range_ge_validationError", and no bounds give
        // "range__validationError".
        StringBuilder keyBuilder = new StringBuilder(getValidatorName());

        keyBuilder.append("_");

        if (getGreat() != null) {
            keyBuilder.append(RangeValidatorAttributes.great.getRenderedName());
        } else if (getGreatEqual() != null) {
            keyBuilder.append(RangeValidatorAttributes.greatEqual.getRenderedName());
        }

        if (getLess() != null) {
            keyBuilder.append(RangeValidatorAttributes.less.getRenderedName());
        } else if (getLessEqual() != null) {
            keyBuilder.append(RangeValidatorAttributes.lessEqual.getRenderedName());
        }

        keyBuilder.append("_validationError");

        return keyBuilder.toString();
    }
}
