/*
 * Base for validator tag handlers whose validators are BaseValidator instances. Every ruleset gets
 * a shared meta rule, and each created validator is stamped with the name the subclass returns
 * from getValidatorName. Subclasses extend createMetaRuleset by calling super, so this rule comes
 * before their own.
 */
package com.cytenia.facelets.tag.validators;

import com.sun.facelets.FaceletContext;
import com.sun.facelets.tag.MetaRule;
import com.sun.facelets.tag.MetaRuleset;
import com.sun.facelets.tag.jsf.ValidateHandler;
import com.sun.facelets.tag.jsf.ValidatorConfig;
import com.cytenia.facelets.tag.validators.metarule.BaseValidatorMetaRule;
import com.cytenia.faces.validators.BaseValidator;

import javax.faces.validator.Validator;

public abstract class BaseValidatorHandler extends ValidateHandler {

    /**
     * One stateless rule instance is shared by every handler of every subclass.
     */
    private static final MetaRule BASE_RULE = new BaseValidatorMetaRule();

    /**
     * Constructor for BaseValidatorHandler.
     *
     * @param config
     */
    public BaseValidatorHandler(ValidatorConfig config) {
        super(config);
    }

    /**
     * Validator Typename
     * 
     * @return
     */
    public abstract String getValidatorName();

    /*
     * (non-Javadoc)
     * 
     * @see com.sun.facelets.tag.jsf.ValidateHandler#createMetaRuleset(java.lang.Class)
     */
    @SuppressWarnings("unchecked")
    protected MetaRuleset createMetaRuleset(Class type) {
        return super.createMetaRuleset(type).addRule(BASE_RULE);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.sun.facelets.tag.jsf.ValidateHandler#createValidator(com.sun.facelets. FaceletContext)
     */
    protected Validator createValidator(FaceletContext ctx) {
        // The validator configured for the tag must be a BaseValidator, otherwise this cast throws
        // ClassCastException.
        BaseValidator validator = (BaseValidator)super.createValidator(ctx);
        validator.setValidatorName(getValidatorName());
        return validator;
    }

}
