/*
 * Tag handler for the "date" range validator. Its range bounds are interpreted through the
 * formatter from DateConverterHandler with Date as the value type. The rule is added after the
 * base rule from BaseValidatorHandler. Attributes are applied only when the tag gives at least one
 * of the four bounds less, lessEqual, great or greatEqual.
 */
package com.cytenia.facelets.tag.validators;

import com.sun.facelets.FaceletContext;
import com.sun.facelets.tag.MetaRuleset;
import com.sun.facelets.tag.jsf.ValidatorConfig;
import com.cytenia.facelets.tag.converters.DateConverterHandler;
import com.cytenia.facelets.tag.validators.metarule.RangeValidatorAttributeMetaRule;
import com.cytenia.faces.validators.RangeValidatorAttributes;

import java.util.Date;

public class DateValidatorHandler extends BaseValidatorHandler {

    /**
     * Constructor for DateValidatorHandler.
     *
     * @param config
     */
    public DateValidatorHandler(ValidatorConfig config) {
        super(config);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cytenia.facelets.tag.validators.BaseValidatorHandler#createMetaRuleset(java.lang.Class)
     */
    @SuppressWarnings("unchecked")
    protected MetaRuleset createMetaRuleset(Class type) {
        // The formatter is fetched each time a ruleset is built, and not cached in this class.
        return super.createMetaRuleset(type).addRule(
                new RangeValidatorAttributeMetaRule(DateConverterHandler.getFormatter(), Date.class));
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cytenia.facelets.tag.validators.BaseValidatorHandler#getValidatorName()
     */
    @Override
    public String getValidatorName() {
        return "date";
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.sun.facelets.tag.MetaTagHandler#setAttributes(com.sun.facelets. FaceletContext, java.lang.Object)
     */
    protected void setAttributes(FaceletContext ctx, Object instance) {
        // This check runs when attributes are applied to a validator instance, not when the tag is
        // compiled, so a bound-less tag fails only then. Attribute names come from the enum
        // constants' toString. A single bound such as great is enough to pass.
        if(getAttribute(RangeValidatorAttributes.less.toString()) == null &&
           getAttribute(RangeValidatorAttributes.lessEqual.toString()) == null &&
           getAttribute(RangeValidatorAttributes.great.toString()) == null &&
           getAttribute(RangeValidatorAttributes.greatEqual.toString()) == null) {
            throw new IllegalArgumentException("Date validator requires at least one range value.");
        }
        super.setAttributes(ctx, instance);
    }

}
