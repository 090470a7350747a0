package com.cytenia.faces.layout.meta;

import com.cytenia.facelets.tag.metadata.LiteralPropertyMetadata;
import com.cytenia.faces.layout.LayoutValue;
import com.sun.facelets.tag.MetaRule;
import com.sun.facelets.tag.Metadata;
import com.sun.facelets.tag.MetadataTarget;
import com.sun.facelets.tag.TagAttribute;

/**
 * Meta rule for layout values: a literal attribute such as width="200px" on a property of type
 * LayoutValue is parsed into a LayoutValue. EL attributes are left to the component rule.
 */
public class LayoutValuesMetaRule extends MetaRule {

	@Override
	public Metadata applyRule(String name, TagAttribute attribute, MetadataTarget target) {
		if (attribute.isLiteral() && LayoutValue.class.equals(target.getPropertyType(name))) {
			return new LiteralPropertyMetadata(name, attribute.getValue(), LayoutValue.class);
		}
		// Returning null tells Facelets this rule does not handle the attribute, so other rules
		// are consulted.
		return null;
	}

}
