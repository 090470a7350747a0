/*
 * Singleton rule for the converter attribute on ValueHolder targets. A literal becomes
 * ConverterMetadata, which sets the converter directly. An EL expression becomes
 * ValueExpressionMetadata bound under converter with Converter as the expected type.
 */
package com.cytenia.facelets.tag.metarule;

import com.sun.facelets.tag.MetaRule;
import com.sun.facelets.tag.Metadata;
import com.sun.facelets.tag.MetadataTarget;
import com.sun.facelets.tag.TagAttribute;
import com.cytenia.facelets.tag.metadata.ConverterMetadata;
import com.cytenia.facelets.tag.metadata.ValueExpressionMetadata;

import javax.faces.component.ValueHolder;
import javax.faces.convert.Converter;

public class ConverterMetaRule extends MetaRule
{
	public final static ConverterMetaRule INSTANCE = new ConverterMetaRule();
	
	private ConverterMetaRule(){}
	
	public static ConverterMetaRule getInstance(){
		return INSTANCE;
	}
		
	@Override
	public Metadata applyRule(String name, TagAttribute attribute, MetadataTarget target) {
		if ("converter".equals(name) && target.isTargetInstanceOf(ValueHolder.class)) {
			// The literal check is made here, when the rule runs, so each metadata class only ever
			// receives one kind of value.
			if (attribute.isLiteral()) {
				return new ConverterMetadata(attribute);
			}
			else {
				return new ValueExpressionMetadata("converter", attribute, Converter.class);
			}
		}
		
		return null;
	}
	
}
