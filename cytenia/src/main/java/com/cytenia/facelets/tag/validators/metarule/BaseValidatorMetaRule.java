package com.cytenia.facelets.tag.validators.metarule;

import com.sun.facelets.tag.MetaRule;
import com.sun.facelets.tag.Metadata;
import com.sun.facelets.tag.MetadataTarget;
import com.sun.facelets.tag.TagAttribute;
import com.cytenia.facelets.tag.metadata.LiteralPropertyMetadata;
import com.cytenia.facelets.tag.validators.metadata.ValidatorBindingMetadata;
import com.cytenia.faces.validators.BaseValidator;

/**
 * Rule for the expressions in the message and bundleName attributes of a BaseValidator. Literals
 * are left to the bean property rule, which calls the setters.
 */
public class BaseValidatorMetaRule extends MetaRule {

    /*
     * (non-Javadoc)
     * 
     * @see com.sun.facelets.tag.MetaRule#applyRule(java.lang.String, com.sun.facelets.tag.TagAttribute, com.sun.facelets.tag.MetadataTarget)
     */
    @Override
    public Metadata applyRule(String name, TagAttribute attribute, MetadataTarget target) {
        if (!attribute.isLiteral() && target.isTargetInstanceOf(BaseValidator.class)) {
            // The message keeps its expression text, as the JSP tag does; the error message
            // resolves it when it is read.
            if (BaseValidator.MESSAGE_ATTRIBUTE.equals(name)) {
                return new LiteralPropertyMetadata(name, attribute.getValue(), String.class);
            }
            // getBundleName reads this binding at validation time.
            if (BaseValidator.BUNDLE_NAME_ATTRIBUTE.equals(name)) {
                return new ValidatorBindingMetadata(name, attribute, String.class);
            }
        }

        return null;
    }

}
