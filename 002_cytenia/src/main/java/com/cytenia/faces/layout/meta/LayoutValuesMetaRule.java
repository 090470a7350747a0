package com.cytenia.faces.layout.meta;

import com.sun.facelets.tag.MetaRule;
import com.sun.facelets.tag.Metadata;
import com.sun.facelets.tag.MetadataTarget;
import com.sun.facelets.tag.TagAttribute;

/**
 * Meta rule for layout values; currently applies to no attribute.
 */
public class LayoutValuesMetaRule extends MetaRule {

	@Override
	public Metadata applyRule(String name, TagAttribute attribute, MetadataTarget target) {
		// Returning null tells Facelets this rule does not handle the attribute, so other rules
		// are consulted.
		return null;
	}

}
