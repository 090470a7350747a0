/*
 * Singleton rule for the value attribute on ValueHolder targets. A literal becomes ValueMetadata,
 * which hands the string to TagHelper.setValue. An expression becomes ValueExpressionMetadata
 * under value. Everything else returns null.
 */
package com.cytenia.facelets.tag.metarule;

import com.sun.facelets.tag.MetaRule;
import com.sun.facelets.tag.Metadata;
import com.sun.facelets.tag.MetadataTarget;
import com.sun.facelets.tag.TagAttribute;
import com.cytenia.facelets.tag.metadata.ValueExpressionMetadata;
import com.cytenia.facelets.tag.metadata.ValueMetadata;

import javax.faces.component.ValueHolder;

public class ValueMetaRule extends MetaRule
{
	public final static ValueMetaRule INSTANCE = new ValueMetaRule();
	
	private ValueMetaRule(){}
	
	public static ValueMetaRule getInstance(){
		return INSTANCE;
	}
		
	@Override
	public Metadata applyRule(String name, TagAttribute attribute, MetadataTarget target) {
		if ("value".equals(name) && target.isTargetInstanceOf(ValueHolder.class)) 
		{
			if (attribute.isLiteral()) {
				// The literal text is read from the attribute when the metadata is applied, not
				// here.
				return new ValueMetadata(attribute);
			}
			else {
				// Expressions are bound to value with Object as the expected type, so the value keeps
				// its own type.
				return new ValueExpressionMetadata("value", attribute, Object.class);
			}
		}
		
		return null;
	}
	
}
