/*
 * Tag handler for the "regexp" validator; the constructor requires a pattern attribute, so a tag
 * without one fails when the handler is built.
 */
package com.cytenia.facelets.tag.validators;

import com.sun.facelets.tag.jsf.ValidatorConfig;

public class RegExpValidatorHandler extends BaseValidatorHandler {
    
    /**
     * Constructor for RegExpValidatorHandler.
     *
     * @param config
     */
    public RegExpValidatorHandler(ValidatorConfig config) {
        super(config);
        // required property
        getRequiredAttribute("pattern");
    }

    /* (non-Javadoc)
     * @see com.cytenia.facelets.tag.validators.BaseValidatorHandler#getValidatorName()
     */
    @Override
    public String getValidatorName() {
        return "regexp";
    }
}
