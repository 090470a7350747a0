package com.cytenia.faces.converters;

import com.cytenia.faces.utils.ComponentUtils;

import javax.faces.component.UIComponent;
import javax.faces.component.ValueHolder;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.webapp.ConverterELTag;
import javax.faces.webapp.UIComponentELTag;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;

/**
 * Base class for converter jsp tags. Implementations set the
 * converterId. The tag passes bundleName, message and pattern
 * on to the created converter.
 * The following attributes can be given as EL expressions:
 * 1) converterId
 * 2) pattern
 * The binding attribute must be an EL expression.
 *
 */
public abstract class BaseConverterTag extends ConverterELTag {

    /**
     * Serial version UID
     */
    private static final long serialVersionUID = -8056376750944893071L;

    /**
     * Attribute key to represent a pattern value for the
     * component
     */
    public static final String PATTERN_KEY =
        "com.cytenia.faces.converters.pattern";

    public static final String COMPONENT_NAME_KEY =
        "com.cytenia.faces.components.name";


    private String bundleName;
    private String pattern;
    private String message;
    private String converterId;
    private String binding;

    protected void setConverterId(String converterId) {
        this.converterId = converterId;
    }

    protected String getConverterId() {
        return converterId;
    }
    
    /**
     * A binding takes precedence over converterId; when it evaluates to null, converterId is used.
     * An EL converterId is evaluated to the id first.
     * The result is cast to BaseConverter, so the created converter must extend it. Bundle name
     * and message are always copied, even when null.
     */
    protected Converter createConverter() throws JspException {
        Converter converter = null;
        FacesContext facesContext = FacesContext.getCurrentInstance();

        if (binding != null) {
            converter = ComponentUtils.getValueExpressionValue(binding, Converter.class);
        }
        if (converter == null && converterId != null) {
            if (ComponentUtils.isEL(converterId)) {
                String converterIdVal = ComponentUtils.getValueExpressionValue(converterId,
                                  String.class);
                converter = facesContext.getApplication().createConverter(converterIdVal);
            } else {
                converter = facesContext.getApplication().createConverter(converterId);
            }
        }

        BaseConverter bConverter = (BaseConverter) converter;
        bConverter.setBundleName(bundleName);
        bConverter.setMessage(message);

        evalPattern(facesContext, pattern, bConverter);
        return converter;
    }

    private void evalPattern(FacesContext context, String pattern,
			BaseConverter converter) {
		// A null pattern leaves the converter's pattern unset, so subclasses can apply their own
		// default afterwards.
		if (pattern != null) {
			if (ComponentUtils.isEL(pattern)) {
				converter.setPattern(ComponentUtils.getValueExpressionValue(pattern, String.class));
			} else {
				converter.setPattern(pattern);
			}
		}
	}
    
    public String getBundleName() {
        return bundleName;
    }
    
    public void setBundleName(String bundleName) {
        this.bundleName = bundleName;
    }
    
    public String getMessage() {
        return message;
    }
    
    public void setMessage(String message) {
        this.message = message;
    }

    public String getPattern() {
        return pattern;
    }
        
    public void setPattern(String pattern) {
        this.pattern = pattern;
    }
    
    public String getBinding() {
        return binding;
    }

    public void setBinding(String binding) {
        // Rejecting non-EL here lets createConverter always evaluate the binding as an expression.
        if (!ComponentUtils.isEL(binding)) {
            throw new IllegalArgumentException("Binding value of BaseConverterTag must be an EL expression.");
        } else {
            this.binding = binding;
        }
    }

    /**
     * The converter needs access to the parent UI Component in order
     * to pick up its properties
     */
    protected UIComponent getParentUIComponent(Tag tag) {
        // Walks up past non-component tags to the nearest UIComponentELTag. Returns null if there
        // is none.
        Tag parentTag = tag.getParent();
        if (parentTag != null) {
            if (parentTag instanceof UIComponentELTag) {
                return  ((UIComponentELTag) parentTag).getComponentInstance();
            } 

            return getParentUIComponent(parentTag);
        }
        return null;
    }

    @Override
	public int doStartTag() throws JspException {
    	// The target check runs after the standard start-tag handling. Its JspException aborts the
    	// tag.
    	int ret = super.doStartTag();
    	checkTargetComponent();
		return ret;
    }
    
    private void checkTargetComponent() throws JspException {
		UIComponent component = getParentUIComponent(this);
		// A null parent also fails here, since null is never an instance of ValueHolder.
		if (!(component instanceof ValueHolder)) {
			throw new JspException("Converter's target component must be an instance of ValueHolder");
		}
		checkTargetComponent((ValueHolder) component);
	}
    
    /**
     * Subclasses need to implement
     */
	protected abstract void checkTargetComponent(ValueHolder valHolder) throws JspException;
	
}
