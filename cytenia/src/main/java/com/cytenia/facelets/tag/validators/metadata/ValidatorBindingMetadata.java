/*
 * Stores a tag attribute on a BaseValidator as a named binding rather than setting a bean
 * property. The attribute's raw text and an output type are turned into an ELValue. How it is
 * evaluated depends on ELValue.create and BaseValidator.
 */
package com.cytenia.facelets.tag.validators.metadata;

import com.sun.facelets.FaceletContext;
import com.sun.facelets.tag.Metadata;
import com.sun.facelets.tag.TagAttribute;
import com.cytenia.faces.common.ELValue;
import com.cytenia.faces.validators.BaseValidator;

public class ValidatorBindingMetadata extends Metadata {

    /** Name */
    private String name;

    /** Attribute */
    private TagAttribute attribute;

    /** Output type */
    private Class<?> outputType;

    /**
     * Create ValidatorBindingMetadata
     * 
     * @param name
     * @param attribute
     */
    public ValidatorBindingMetadata(String name, TagAttribute attribute) {
        this.name = name;
        this.attribute = attribute;
        // Without an explicit type, the binding's output type defaults to Object.
        this.outputType = Object.class;
    }

    /**
     * Create ValidatorBindingMetadata
     * 
     * @param name
     * @param attribute
     * @param outputType
     */
    public ValidatorBindingMetadata(String name, TagAttribute attribute, Class<?> outputType) {
        this.name = name;
        this.attribute = attribute;
        this.outputType = outputType;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.sun.facelets.tag.Metadata#applyMetadata(com.sun.facelets.FaceletContext, java.lang.Object)
     */
    @Override
    public void applyMetadata(FaceletContext ctx, Object instance) {
        // Cast instance to targeted validator
        BaseValidator validator = (BaseValidator)instance;
        // getValue passes the attribute's raw text, such as "#{bean.max}", rather than its
        // evaluated result. The instance must be a BaseValidator, or the cast throws
        // ClassCastException.
        validator.setBinding(name, ELValue.create(ctx.getFacesContext(), attribute.getValue(), outputType));
    }

}
