/*
 * Holds the settings shared by custom converters (converter name, message, bundle name and
 * pattern), saves them as JSF state, and builds the texts used in error reports. getMessage uses
 * the explicit message if one is set. Otherwise it returns an EL expression into the named bundle,
 * or, with no bundle, the default message for the key "<converterName>_conversionError".
 * getComponentName resolves the name shown in errors. restoreState reads back the array that
 * saveState writes, by position.
 */
package com.cytenia.faces.converters;

import com.cytenia.faces.utils.ComponentUtils;

import java.lang.reflect.Constructor;

import javax.faces.component.StateHolder;
import javax.faces.component.UIComponent;
import javax.faces.component.UIOutput;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;

/**
 * Base class for custom converters. Contains setter and getter methods
 * for commonly needed properties. Is a StateHolder, so state is saved
 * during the save response phase.
 *
 */
public abstract class BaseConverter implements Converter, StateHolder {
    
    /**
     * This is the explicit error message; while it is null, getMessage derives one.
     */
    private String message;
    private String bundleName;
    private String pattern;
    /**
     * Forms the prefix of the default message key: "date" gives "date_conversionError".
     */
    private String converterName;
    /**
     * Changed only through setTransient, and it is not part of the saved state.
     */
    private boolean transientFlag = false;

    public void setConverterName(String converterName) {
        this.converterName = converterName;
    }
      
    public String getConverterName() {
        return converterName;
    }

    /**
     * Tries three sources in order: the component's label attribute, then the value of the label
     * component found for it, then the client id. A label found the second way is stored in the
     * attribute, so later calls skip the search.
     */
    public String getComponentName(FacesContext context, 
            UIComponent component) {
        String componentName = (String) component.getAttributes().get(ComponentUtils.ATTRIBUTE_COMPONENT_LABEL);

        if (componentName != null) {
            return componentName;
        } else {
            UIOutput labelComponent = ComponentUtils.findLabelFor(context, component);           
            if (labelComponent != null && labelComponent.getValue() != null) {
                String label = labelComponent.getValue().toString();
                // Cache the label as component's label
                component.getAttributes().put(ComponentUtils.ATTRIBUTE_COMPONENT_LABEL, label);
                return label;
            }
        }
        // Default
        return component.getClientId(context);
    }

    public String getMessage() {
        if(message == null) {
            if(getBundleName() == null) {
                return ComponentUtils.getDefaultMessage(FacesContext
                    .getCurrentInstance(), getDefaultMessageKey());
            } else {
                // For example, bundleName "msgs" with converterName "date" gives
                // "#{msgs.date_conversionError}", which is returned as text and not evaluated
                // here.
                return "#{" + getBundleName() + "." + getDefaultMessageKey() + "}";
            }
        }

        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    protected String getDefaultMessageKey() {
        return converterName + "_conversionError";
    }

    public String getBundleName() {
        return bundleName;
    }
      
    public void setBundleName(String bundleName) {
        this.bundleName = bundleName;
    }

    public String getPattern() {
        return pattern;
    }
                  
    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    // Implementation for StateHolder

    @Override
    public boolean isTransient() {
        return transientFlag;
    }

    @Override
    public void restoreState(FacesContext context, Object state) {
        // The index order must match saveState: name, message, pattern, bundle name.
        Object[] values = (Object[]) state;
        converterName = (String) values[0];
        setMessage((String) values[1]);
        setPattern((String) values[2]);
        setBundleName((String) values[3]);
    }

    @Override
    public Object saveState(FacesContext context) {
        // Uses four slots in the order restoreState reads them; transientFlag is not saved.
        Object[] values = new Object[4];
        values[0] = converterName;
        values[1] = message;
        values[2] = pattern;
        values[3] = bundleName;
        return values;
    }

    @Override
    public void setTransient(boolean bTransient) {
        transientFlag = bTransient;
    }

    /**
     * Returns the value unchanged when it is null or already an instance of cls. Otherwise it
     * calls cls's constructor that takes one String, passing value.toString(): for example, value
     * "42" with Integer.class gives an Integer. Any failure prints a stack trace and returns null.
     */
    public static <T> T getValueAs(Object value, Class<T> cls) {
		if (!cls.isInstance(value) && value != null) {
			// Attempt to get the correct value
			try {
				Constructor<T> cons = cls.getConstructor(new Class[]{String.class});
				return cons.newInstance(value.toString());
			} catch (Throwable t) {
				t.printStackTrace();
			}
			return null;
		}
		// The cast holds because at this point value is null or an instance of cls.
		return (T) value;
	}
}
