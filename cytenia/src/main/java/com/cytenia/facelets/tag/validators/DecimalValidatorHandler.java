/*
 * Tag handler for the "decimal" range validator. Its bounds go through a fixed decimal pattern
 * with Number as the value type. The range rule is layered on top of the base rule. Applying
 * attributes requires at least one of less, lessEqual, great or greatEqual, otherwise
 * IllegalArgumentException is thrown before any attribute is set.
 */
package com.cytenia.facelets.tag.validators;

import com.sun.facelets.FaceletContext;
import com.sun.facelets.tag.MetaRuleset;
import com.sun.facelets.tag.jsf.ValidatorConfig;
import com.cytenia.facelets.tag.validators.metarule.RangeValidatorAttributeMetaRule;
import com.cytenia.faces.validators.RangeValidatorAttributes;

import java.text.DecimalFormat;
import java.text.Format;

public class DecimalValidatorHandler extends BaseValidatorHandler {

    /**
     * Shared by every instance. When formatting, the pattern forces at least two integer digits
     * and two fraction digits: 5 becomes "05.00" and 3.14159 becomes "03.14".
     */
    private static final Format formatter = new DecimalFormat("#00.00");

    /**
     * Constructor for DecimalValidatorHandler.
     *
     * @param config
     */
    public DecimalValidatorHandler(ValidatorConfig config) {
        super(config);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cytenia.facelets.tag.validators.BaseValidatorHandler#createMetaRuleset(java.lang.Class)
     */
    @SuppressWarnings("unchecked")
    protected MetaRuleset createMetaRuleset(Class type) {
        return super.createMetaRuleset(type)
            .addRule(new RangeValidatorAttributeMetaRule(formatter, Number.class));
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cytenia.facelets.tag.validators.BaseValidatorHandler#getValidatorName()
     */
    @Override
    public String getValidatorName() {
        return "decimal";
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.sun.facelets.tag.MetaTagHandler#setAttributes(com.sun.facelets. FaceletContext, java.lang.Object)
     */
    protected void setAttributes(FaceletContext ctx, Object instance) {
        // Checked on every attribute application rather than in the constructor, so the error
        // surfaces only when a validator is being configured.
        if(getAttribute(RangeValidatorAttributes.less.toString()) == null &&
           getAttribute(RangeValidatorAttributes.lessEqual.toString()) == null &&
           getAttribute(RangeValidatorAttributes.great.toString()) == null &&
           getAttribute(RangeValidatorAttributes.greatEqual.toString()) == null) {
            throw new IllegalArgumentException("Decimal validator requires at least one range value.");
        }
        super.setAttributes(ctx, instance);
    }

}
