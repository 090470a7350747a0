package com.cytenia.facelets.tag.metadata;

import com.sun.facelets.FaceletContext;
import com.sun.facelets.tag.Metadata;
import com.sun.facelets.tag.TagAttribute;
import com.cytenia.faces.utils.TagHelper;

import javax.faces.component.ValueHolder;

/**
 * Created only for literal value attributes on ValueHolder targets. EL values use
 * ValueExpressionMetadata with Object type.
 */
public class ValueMetadata extends Metadata {

	private TagAttribute attribute;
	
	public ValueMetadata(TagAttribute attribute) {
		this.attribute = attribute;
	}
	
	@Override
	public void applyMetadata(FaceletContext context, Object component) {
		TagHelper.setValue((ValueHolder)component, attribute.getValue());
	}

}
