package com.cytenia.facelets.tag.metarule;

import com.sun.facelets.tag.MetaRule;
import com.sun.facelets.tag.Metadata;
import com.sun.facelets.tag.MetadataTarget;
import com.sun.facelets.tag.TagAttribute;
import com.cytenia.facelets.tag.metadata.LiteralAttributeMetadata;
import com.cytenia.facelets.tag.metadata.ValueExpressionMetadata;
import com.cytenia.faces.common.CommonAttributeMeta;

import java.util.ArrayList;
import java.util.List;

import javax.faces.component.UIComponent;

/**
 * A configurable metadata rule that can handle setting simple class properties to exposed UI Components. 
 * 
 *
 */
public class ConfigurableAttributeMetaRule extends MetaRule {

	/**
	 * Searched in insertion order. The array constructor sets locked, so only the no-arg form
	 * accepts addMeta and addMetas.
	 */
	private List<CommonAttributeMeta[]> supported = new ArrayList<CommonAttributeMeta[]>();
	private boolean locked;
	
	public ConfigurableAttributeMetaRule(CommonAttributeMeta[] attributes) {
		supported.add(attributes);
		locked = true;
	}
	
	/**
	 * This supplied class does not contain any supported attributes initially.
	 */
	public ConfigurableAttributeMetaRule(){}
	
	@Override
	public Metadata applyRule(String name, TagAttribute attribute, MetadataTarget target) {
		// Literal attributes are set as plain values, and EL attributes as value expressions.
		if (target.isTargetInstanceOf(UIComponent.class))	{
			CommonAttributeMeta meta = getMeta(name);
			
			if (meta != null) {					
				if (attribute.isLiteral()) {
					return new LiteralAttributeMetadata(meta, attribute.getValue());
				}
				else {
					return new ValueExpressionMetadata(meta, attribute);
				}
			}
		}
		
		return null;
	}

	/**
	 * Returns the supported common attribute meta for the given name if it exists.
	 * @param name The name of the attribute to find.
	 * @return The CommonAttributeMeta. If no meta is found, null is returned.
	 */
	protected CommonAttributeMeta getMeta(String name) {
		// First match wins, so if two metas share a name, the earlier one added is returned.
		// Entries must be non-null, since getName is called on each.
		for (CommonAttributeMeta[] attributes : supported) {
			for (CommonAttributeMeta attribute : attributes) {
				if (attribute.getName().equals(name)) {
					return attribute;
				}
			}
		}
		
		return null;
	}

	/**
	 * Add a supported meta
	 * @param attribute
	 */
	public void addMeta(CommonAttributeMeta attribute) 	{
		assertMetaNotLocked();
		// Wrapped in a one-element array so single and bulk additions share one list. For example,
		// addMetas({a,b}) then addMeta(c) gives lookup order a, b, c.
		this.supported.add(new CommonAttributeMeta[]{attribute});
	}
	
	/**
	 * Add an array of supported metas 
	 * @param attributes
	 */
	public void addMetas(CommonAttributeMeta[] attributes) 	{
		assertMetaNotLocked();
		supported.add(attributes);
	}
	
	private void assertMetaNotLocked() {
		if (locked) {
			// Thrown for instances built from an array, which are locked from construction.
			throw new IllegalArgumentException("Cannot add anymore metas, class is locked.");
		}	
	}
}
