/*
 * Tag handler for the "integer" range validator. Its bounds use the formatter exposed by
 * IntegerConverterHandler, with Integer as the value type. The range rule is added after the base
 * rule. Before any attribute is set, the tag must carry at least one of less, lessEqual, great or
 * greatEqual, or IllegalArgumentException is thrown.
 */
package com.cytenia.facelets.tag.validators;

import com.sun.facelets.FaceletContext;
import com.sun.facelets.tag.MetaRuleset;
import com.sun.facelets.tag.jsf.ValidatorConfig;
import com.cytenia.facelets.tag.converters.IntegerConverterHandler;
import com.cytenia.facelets.tag.validators.metarule.RangeValidatorAttributeMetaRule;
import com.cytenia.faces.validators.RangeValidatorAttributes;

public class IntegerValidatorHandler extends BaseValidatorHandler {

    /**
     * Constructor for IntegerValidatorHandler.
     *
     * @param config
     */
    public IntegerValidatorHandler(ValidatorConfig config) {
        super(config);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cytenia.facelets.tag.validators.BaseValidatorHandler#createMetaRuleset(java.lang.Class)
     */
    @SuppressWarnings("unchecked")
    protected MetaRuleset createMetaRuleset(Class type) {
        // The formatter is read directly from IntegerConverterHandler's field, so both tags share
        // the same number format.
        return super.createMetaRuleset(type).addRule(
                new RangeValidatorAttributeMetaRule(IntegerConverterHandler.formatter, Integer.class));
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cytenia.facelets.tag.validators.BaseValidatorHandler#getValidatorName()
     */
    @Override
    public String getValidatorName() {
        return "integer";
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.sun.facelets.tag.MetaTagHandler#setAttributes(com.sun.facelets. FaceletContext, java.lang.Object)
     */
    protected void setAttributes(FaceletContext ctx, Object instance) {
        // The bound check happens on attribute application, not at tag compilation. For example, a
        // tag with only lessEqual passes, and one with none fails here.
        if(getAttribute(RangeValidatorAttributes.less.toString()) == null &&
           getAttribute(RangeValidatorAttributes.lessEqual.toString()) == null &&
           getAttribute(RangeValidatorAttributes.great.toString()) == null &&
           getAttribute(RangeValidatorAttributes.greatEqual.toString()) == null) {
            throw new IllegalArgumentException("Integer validator requires at least one range value.");
        }
        super.setAttributes(ctx, instance);
    }

}
