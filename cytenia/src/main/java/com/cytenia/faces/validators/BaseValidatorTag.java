package com.cytenia.faces.validators;

import com.cytenia.faces.converters.BaseConverter;
import com.cytenia.faces.utils.ComponentUtils;

import javax.faces.component.UIComponent;
import javax.faces.component.UIInput;
import javax.faces.context.FacesContext;
import javax.faces.validator.Validator;
import javax.faces.webapp.UIComponentELTag;
import javax.faces.webapp.ValidatorELTag;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;

/**
 * The base class for all the validator tags.
 */
public abstract class BaseValidatorTag extends ValidatorELTag {
    private static final long serialVersionUID = 2104598084497912820L;

    private String bundleName;
    private String message;

    private String validatorId;
    private String binding;

    public BaseValidatorTag() {

    }

    @Override
    public int doStartTag() throws JspException {
        // The tag body is never evaluated and the superclass's return value is ignored.
        super.doStartTag();
    	return Tag.SKIP_BODY;
    }

    /**
     * Sets the validator ID. This should match the configured ID.
     *
     * @param validatorId
     */
    protected void setValidatorId(String validatorId) {
        this.validatorId = validatorId;
    }

    /**
     * @return Returns the validatorId.
     */
    protected String getValidatorId() {
        return validatorId;
    }

    /**
     * @see javax.faces.webapp.ValidatorELTag#createValidator()
     */
    @Override
    protected javax.faces.validator.Validator createValidator() throws JspException {
        Validator validator = null;

        // The binding attribute takes precedence over validatorId, which is used when the binding
        // evaluates to null. A validatorId written as EL is first resolved to the ID string.
        if (binding != null) {
            validator = ComponentUtils.getValueExpressionValue(binding, Validator.class);
        }
        if (validator == null && validatorId != null) {
            FacesContext facesContext = FacesContext.getCurrentInstance();

            if (ComponentUtils.isEL(validatorId)) {
                String validatorIdVal = ComponentUtils.getValueExpressionValue(validatorId, String.class);
                validator = facesContext.getApplication().createValidator(validatorIdVal);
            } else {
                validator = facesContext.getApplication().createValidator(validatorId);
            }
        }

        // Requires that binding or validatorId yields a BaseValidator. Any other result fails
        // here.
        BaseValidator bValidator = ((BaseValidator) validator);
        // The tag's values always overwrite the validator's, with null when the attribute was not
        // given.
        bValidator.setBundleName(bundleName);
        bValidator.setMessage(message);

        return validator;
    }

    /** 
     * @see javax.servlet.jsp.tagext.Tag#release()
     */
    @Override
    public void release() {
        super.release();
    }

    /**
     * Gets the name of the bundle containing error messages.
     */
    public final String getBundleName() {
        return this.bundleName;
    }

    /**
     * Sets the name of the bundle containing any error messages.
     */
    public final void setBundleName(String bundle) throws Exception {
        // The attribute is converted when it is set, not when the validator is created.
        this.bundleName = BaseConverter.getValueAs(bundle, String.class);
    }

    /**
     * Retrieves a custom message that will override the default validation message.
     *
     * @return
     */
    public String getMessage() {
        return message;
    }

    /**
     * Sets a custom message that will override the default validation message.
     *
     * @param message
     */
    public void setMessage(String message) {
        this.message = message;
    }

    public String getBinding() {
        return binding;
    }

    /**
     * Sets the EL expression that supplies the validator instance.
     */
    public void setBinding(String binding) {
        this.binding = binding;
    }

    protected UIComponent getParentUIComponent() {
        return getParentUIComponent(this);
    }

    /**
     * Gets the component of the nearest enclosing UIComponentELTag. This method
     * recurses until a UIComponentELTag is found.
     *
     * @return The component of the parent UIComponentELTag, or null if none.
     */
    protected UIComponent getParentUIComponent(Tag tag) {
        // Walks up through non-component tags. The result is null when no UIComponentELTag
        // encloses this tag.
        Tag parentTag = tag.getParent();
        if (parentTag != null) {
            if (parentTag instanceof UIComponentELTag) {
                return ((UIComponentELTag) parentTag).getComponentInstance();
            } else {
                return getParentUIComponent(parentTag);
            }
        }

        return null;
    }

    protected boolean hasConverter() {
        // Assumes the nearest enclosing component is a UIInput. With no enclosing component tag
        // the result is false.
        UIInput input = (UIInput) getParentUIComponent(this);
        return (input != null && input.getConverter() != null);
    }
}
