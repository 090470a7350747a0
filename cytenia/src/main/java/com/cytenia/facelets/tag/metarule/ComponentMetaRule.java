package com.cytenia.facelets.tag.metarule;

import com.sun.facelets.tag.MetaRule;
import com.sun.facelets.tag.Metadata;
import com.sun.facelets.tag.MetadataTarget;
import com.sun.facelets.tag.TagAttribute;
import com.cytenia.facelets.tag.metadata.LiteralAttributeMetadata;
import com.cytenia.facelets.tag.metadata.ValueExpressionMetadata;

import javax.faces.component.UIComponent;

/**
 * Rule for the attributes no other rule of a component claims. Facelets asks the rules from the
 * last added to the first, and the bean property rule last, so this rule returns null for a
 * literal the component has a setter for and leaves it to the bean property rule.
 */
public class ComponentMetaRule extends MetaRule
{
	public final static ComponentMetaRule INSTANCE = new ComponentMetaRule();
	
	private ComponentMetaRule(){}
	
	public static ComponentMetaRule getInstance(){
		return INSTANCE;
	}
		
	@Override
	public Metadata applyRule(String name, TagAttribute attribute, MetadataTarget target) {
		if (target.isTargetInstanceOf(UIComponent.class)) {
			// An expression becomes a value expression under the attribute name, typed as the
			// property when the component has one.
			if (!attribute.isLiteral()) {
				Class<?> type = target.getPropertyType(name);
				return new ValueExpressionMetadata(name, attribute, type == null ? Object.class : type);
			}
			// A literal without a setter is kept as a plain component attribute.
			if (target.getWriteMethod(name) == null) {
				return new LiteralAttributeMetadata(name, attribute.getValue());
			}
		}
		
		return null;
	}
	
}
