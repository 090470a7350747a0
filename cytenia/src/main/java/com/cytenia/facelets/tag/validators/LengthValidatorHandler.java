/*
 * Tag handler for the "length" validator. Unlike the range handlers, it checks its bounds in the
 * constructor, so a tag with neither minimum nor maximum fails as soon as the handler is built.
 */
package com.cytenia.facelets.tag.validators;

import com.sun.facelets.tag.MetaRule;
import com.sun.facelets.tag.MetaRuleset;
import com.sun.facelets.tag.Metadata;
import com.sun.facelets.tag.MetadataTarget;
import com.sun.facelets.tag.TagAttribute;
import com.sun.facelets.tag.jsf.ValidatorConfig;
import com.cytenia.facelets.tag.validators.metadata.ValidatorBindingMetadata;
import com.cytenia.faces.validators.length.LengthValidatorAttribute;

public class LengthValidatorHandler extends BaseValidatorHandler {
    
    /**
     * Constructor for LengthValidatorHandler.
     *
     * @param config
     */
    public LengthValidatorHandler(ValidatorConfig config) {
        super(config);
        
        // Check settings
        if (getAttribute("minimum") == null && getAttribute("maximum") == null) {
            throw new IllegalArgumentException(
                "LengthValidator requires at least one minimum or maximum attribute."
            );
        }
    }


    /* (non-Javadoc)
     * @see com.cytenia.facelets.tag.validators.BaseValidatorHandler#getValidatorName()
     */
    @Override
    public String getValidatorName() {
        return "length";
    }
    
    /* (non-Javadoc)
     * @see com.cytenia.facelets.tag.validators.BaseValidatorHandler#createMetaRuleset(java.lang.Class)
     */
    @SuppressWarnings("unchecked")
    protected MetaRuleset createMetaRuleset(Class type) {
        // An expression bound becomes a Long binding, read by LengthValidator at validation time;
        // literal bounds are left to the setters.
        return super.createMetaRuleset(type).addRule(new MetaRule() {
            // Returning null leaves every other attribute, and literal minimum or maximum, to the
            // other rules in the ruleset.
            public Metadata applyRule(String name, TagAttribute attribute, MetadataTarget target) {
                boolean bound = LengthValidatorAttribute.minimum.name().equals(name)
                    || LengthValidatorAttribute.maximum.name().equals(name);
                return bound && !attribute.isLiteral() ? new ValidatorBindingMetadata(name, attribute, Long.class) : null;
            }
        });
    }


}
