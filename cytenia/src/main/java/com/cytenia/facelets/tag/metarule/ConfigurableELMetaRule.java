/*
 * Extends the configurable attribute rule so that names registered through addMeta or addMetas
 * produce ELMethodMetadata rather than literal or value-expression metadata.
 */
package com.cytenia.facelets.tag.metarule;

import com.sun.facelets.tag.Metadata;
import com.sun.facelets.tag.MetadataTarget;
import com.sun.facelets.tag.TagAttribute;
import com.cytenia.facelets.tag.metadata.ELMethodMetadata;
import com.cytenia.faces.common.ELMethodAttributeMeta;

import javax.faces.component.UIComponent;

/**
 * A configurable metadata rule that can handle setting EL method expressions to exposed UI Components. 
 * 
 *
 */
public class ConfigurableELMetaRule extends ConfigurableAttributeMetaRule {

	@Override
	public Metadata applyRule(String name, TagAttribute attribute, MetadataTarget target) 
	{
		if (target.isTargetInstanceOf(UIComponent.class))	{
			// The cast assumes every registered meta is an ELMethodAttributeMeta, since its params
			// and return type are needed below.
			ELMethodAttributeMeta meta = (ELMethodAttributeMeta)getMeta(name);
			
			if (meta != null) {					
				if (attribute.isLiteral()) {
					// A literal has no method to bind, so the error is raised as soon as the rule
					// is applied, before any metadata exists.
					throw new IllegalArgumentException("The "+name+" attribute must be an EL expression.");
				}
				
				return new ELMethodMetadata (name, attribute, meta.getParams(), meta.getReturnType());
			}
		}
		
		return null;
	}

}
