package com.cytenia.facelets.tag.validators;

import com.sun.facelets.tag.MetaRuleset;
import com.sun.facelets.tag.jsf.ValidatorConfig;
import com.cytenia.facelets.tag.converters.DateConverterHandler;
import com.cytenia.facelets.tag.validators.metarule.RangeValidatorAttributeMetaRule;

/**
 * Handler for the length validator, with minimum and maximum bounds.
 */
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
            // Unlike the range handlers, this check runs in the constructor, so the error is
            // raised when the tag is compiled.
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
        // Range bounds are typed as Integer.
        return super.createMetaRuleset(type)
            .addRule(new RangeValidatorAttributeMetaRule(DateConverterHandler.getFormatter(), Integer.class));
    }


}
