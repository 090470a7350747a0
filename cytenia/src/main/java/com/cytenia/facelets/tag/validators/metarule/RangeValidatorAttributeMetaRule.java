package com.cytenia.facelets.tag.validators.metarule;

import com.sun.facelets.tag.MetaRule;
import com.sun.facelets.tag.Metadata;
import com.sun.facelets.tag.MetadataTarget;
import com.sun.facelets.tag.TagAttribute;
import com.cytenia.facelets.tag.metadata.LiteralPropertyMetadata;
import com.cytenia.facelets.tag.validators.metadata.ValidatorBindingMetadata;
import com.cytenia.faces.validators.RangeValidatorAttributes;

import java.text.Format;

/**
 * Facelets counterpart of RangeValidatorHelper for the range bounds less, great, lessEqual and
 * greatEqual: a literal is parsed with the formatter and set through the Comparable setter, an
 * expression becomes a binding resolved to the given type at validation time. Other attributes are
 * left to the other rules.
 */
public class RangeValidatorAttributeMetaRule extends MetaRule {

    private Format formatter;

    private Class<?> type;

    public RangeValidatorAttributeMetaRule(Format formatter, Class<?> type) {
        this.formatter = formatter;
        this.type = type;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.sun.facelets.tag.MetaRule#applyRule(java.lang.String, com.sun.facelets.tag.TagAttribute, com.sun.facelets.tag.MetadataTarget)
     */
    @Override
    public Metadata applyRule(String name, TagAttribute attribute, MetadataTarget target) {
        for (RangeValidatorAttributes rangeAttribute : RangeValidatorAttributes.values()) {
            if (rangeAttribute.name().equals(name)) {
                if (attribute.isLiteral()) {
                    // The setters take Comparable, and the setter is looked up by that exact type.
                    return new LiteralPropertyMetadata(name, attribute.getValue(), formatter, Comparable.class);
                }
                return new ValidatorBindingMetadata(name, attribute, type);
            }
        }

        return null;
    }

}
