/*
 * Singleton rule for the bundle attribute on any UIComponent. A literal becomes
 * ResourceBundleMetadata, and an expression becomes ValueExpressionMetadata. Other names and
 * non-component targets yield null.
 */
package com.cytenia.facelets.tag.metarule;

import com.sun.facelets.tag.MetaRule;
import com.sun.facelets.tag.Metadata;
import com.sun.facelets.tag.MetadataTarget;
import com.sun.facelets.tag.TagAttribute;
import com.cytenia.facelets.tag.metadata.ResourceBundleMetadata;
import com.cytenia.facelets.tag.metadata.ValueExpressionMetadata;
import com.cytenia.faces.utils.ComponentUtils;

import java.util.Map;

import javax.faces.component.UIComponent;

public class ResourceBundleMetaRule extends MetaRule
{
	public final static ResourceBundleMetaRule INSTANCE = new ResourceBundleMetaRule();
	
	private ResourceBundleMetaRule(){}
	
	public static ResourceBundleMetaRule getInstance(){
		return INSTANCE;
	}
		
	@Override
	public Metadata applyRule(String name, TagAttribute attribute, MetadataTarget target) {
		if ("bundle".equals(name) && target.isTargetInstanceOf(UIComponent.class)) 
		{
			if (attribute.isLiteral()) {
				return new ResourceBundleMetadata(attribute.getValue());
			}
			else {
				// An expression is not stored under the name bundle but under
				// ComponentUtils.RESOURCE_BUNDLE_ATTRIBUTE_KEY, with Map as the expected type.
				return new ValueExpressionMetadata(ComponentUtils.RESOURCE_BUNDLE_ATTRIBUTE_KEY, attribute, Map.class);
			}
		}
		
		return null;
	}
	
}
