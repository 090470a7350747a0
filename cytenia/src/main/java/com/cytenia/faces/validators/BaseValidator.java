/*
 * Holds the state that the validators share: a validator name, an optional custom message, a
 * bundle name and named EL bindings that are evaluated against the current FacesContext on every
 * read. getMessage picks a message in this order: the explicit message, then an EL reference into
 * the bundle, then a default text looked up by a key built from the validator name.
 * getComponentName supplies the display name used in messages and caches a found label on the
 * component. saveState and restoreState use a five-slot array in a fixed order, so the two methods
 * must change together.
 */
package com.cytenia.faces.validators;

import com.cytenia.faces.common.ELValue;
import com.cytenia.faces.utils.ComponentUtils;

import java.util.HashMap;
import java.util.Map;

import javax.faces.component.StateHolder;
import javax.faces.component.UIComponent;
import javax.faces.component.UIOutput;
import javax.faces.context.FacesContext;
import javax.faces.validator.Validator;

/**
 * The base class for all validators.
 */
public abstract class BaseValidator implements Validator, StateHolder {
    private boolean transientFlag;
    private String bundleName;
    private String[] arguments;

    /**
     * Maps an attribute name to its expression, which is evaluated at read time, so its value can
     * differ from one request to the next; setting a name again replaces the earlier binding.
     */
    private Map<String, ELValue> bindings = new HashMap<String, ELValue>();

    private String validatorName;

    /**
     * Subclasses read this field directly; null means getMessage falls back to the bundle or to
     * the default message.
     */
    public String message;

    public static final String MESSAGE_ATTRIBUTE = "message";
    public static final String BUNDLE_NAME_ATTRIBUTE = "bundleName";

    /**
     * Gets a value for the given binding name.
     */
    public Object getBindingValue(String bindingName) {
        ELValue binding = bindings.get(bindingName);

        // Returns null both when no binding is registered and when the binding evaluates to null,
        // so callers cannot tell these cases apart.
        return binding == null ? null : binding.getValue(FacesContext.getCurrentInstance());
    }

    /**
     * Gets a value for the given binding name.
     */
    public <T> T getBindingValue(String bindingName, java.lang.Class<T> asType) {
        ELValue binding = bindings.get(bindingName);
        // Same lookup as the untyped variant, but asType is passed to ELValue for the conversion.
        return binding == null ? null : binding.getValue(FacesContext.getCurrentInstance(), asType);
    }

    public void setBinding(String name, ELValue binding) {
        bindings.put(name, binding);
    }

    public void setValidatorName(String validatorName) {
        this.validatorName = validatorName;
    }

    public String getValidatorName() {
        return validatorName;
    }

    /**
     * Gets the display name of the component: its label attribute, the value of
     * its associated label component, or its client ID.
     */
    public String getComponentName(FacesContext context, UIComponent component) {
        String componentName = (String) component.getAttributes().get(ComponentUtils.ATTRIBUTE_COMPONENT_LABEL);
        if (componentName != null) {
            return componentName;
        }

        UIOutput labelComponent = ComponentUtils.findLabelFor(context, component);
        if (labelComponent != null && labelComponent.getValue() != null) {
            String label = labelComponent.getValue().toString();
            component.getAttributes().put(ComponentUtils.ATTRIBUTE_COMPONENT_LABEL, label);
            return label;
        }

        // The client ID is the last fallback when there is no label attribute and no label
        // component with a value.
        return component.getClientId(context);
    }

    public Map<String, String> getAttributes(FacesContext context, UIComponent component) {
        // Returns a new mutable map on each call so that subclasses can add their own entries to
        // it.
        return new HashMap<String, String>();
    }

    public String getMessage() {
        if (message == null) {
            //Check for bundle and use default message
            if (getBundleName() == null) {
                return ComponentUtils.getDefaultMessage(FacesContext.getCurrentInstance(), getDefaultMessageKey());
            } else {
                // Builds an EL string, not resolved text. For example, bundle "msgs" and validator
                // name "range" give "#{msgs.range_validationError}", which ErrorMessage resolves
                // later.
                return "#{" + getBundleName() + "." + this.getDefaultMessageKey() + "}";
            }
        }

        return message;
    }
    
    /**
     * Sets the message to be used by the validator.
     * The message may be an EL and will be resolved at runtime.
     * 
     * @param message
     */
    public void setMessage(String message) {
        this.message = message;
    }

    protected String getDefaultMessageKey() {
        return this.validatorName + "_validationError";
    }

    public String getBundleName() {
        if (bundleName == null) {
            // A bundle name set as a literal takes precedence over one bound through EL.
            return (String) getBindingValue(BUNDLE_NAME_ATTRIBUTE);
        }
        return bundleName;
    }
    
    /**
     * Sets the bundle name for formatting the message.
     * 
     * @param bundleName
     */
    public void setBundleName(String bundleName) {
        this.bundleName = bundleName;
    }

    /**
     * @see javax.faces.component.StateHolder#restoreState(javax.faces.context.FacesContext, java.lang.Object)
     */
    public void restoreState(FacesContext context, Object state) {
        // Reads the slots in the order saveState writes them. Restored bindings are put into the
        // existing map, so a name already present is replaced.
        Object[] values = (Object[]) state;
        validatorName = (String) values[0];
        arguments = (String[]) values[1];
        setMessage((String) values[2]);
        setBundleName((String) values[3]);
        Object[][] bs = (Object[][]) values[4];
        for (int i = 0; i < bs.length; i++) {
            ELValue binding = new ELValue();
            binding.restoreState(context, bs[i][1]);
            bindings.put((String) bs[i][0], binding);
        }
    }

    /**
     * @see javax.faces.component.StateHolder#saveState(javax.faces.context.FacesContext)
     */
    public Object saveState(FacesContext context) {
        Object[] values = new Object[5];
        values[0] = validatorName;
        values[1] = arguments;
        values[2] = message;
        values[3] = bundleName;
        // Each row holds a binding name and the saved state of its ELValue; restoreState rebuilds
        // one ELValue per row.
        Object[][] bs = new Object[bindings.size()][2];
        int index = 0;
        for (String key : bindings.keySet()) {
            ELValue expression = bindings.get(key);
            bs[index][0] = key;
            bs[index][1] = expression.saveState(context);
            index++;
        }
        values[4] = bs;

        return values;
    }

    /**
     * @see javax.faces.component.StateHolder#isTransient()
     */
    public boolean isTransient() {
        return transientFlag;
    }

    /**
     * @see javax.faces.component.StateHolder#setTransient(boolean)
     */
    public void setTransient(boolean trans) {
        this.transientFlag = trans;
    }
}
