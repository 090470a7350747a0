/*
 * Holds one ConfigurableAttributeMetaRule for each group of common HTML attributes. Each is built
 * once, when the class is initialised, from all the values of its attribute enum. Each getter
 * returns that same instance on every call.
 */
package com.cytenia.facelets.tag;

import com.sun.facelets.tag.MetaRule;
import com.cytenia.facelets.tag.metarule.ConfigurableAttributeMetaRule;
import com.cytenia.faces.components.html.HtmlCommonAttribute;
import com.cytenia.faces.components.html.HtmlCommonInputAttribute;
import com.cytenia.faces.components.html.HtmlCommonLinkAttribute;

/**
 * This class is used to centralise the caching of the shared MetaRule
 * instances for the common HTML attributes.
 */
public class MetaRuleFactory {

	/**
	 * ComponentHandler.createMetaRuleset adds this rule for every component type, so this one
	 * object is shared by the rulesets of all handlers.
	 */
	private static final ConfigurableAttributeMetaRule htmlCommon = 
		new ConfigurableAttributeMetaRule(HtmlCommonAttribute.values());
	
	private static final ConfigurableAttributeMetaRule htmlCommonInput = 
		new ConfigurableAttributeMetaRule(HtmlCommonInputAttribute.values());
	
	private static final ConfigurableAttributeMetaRule htmlCommonLink = 
		new ConfigurableAttributeMetaRule(HtmlCommonLinkAttribute.values());
	
	public static MetaRule getHtmlCommonMetaRule() {
		return htmlCommon;
	}
	
	public static MetaRule getHtmlCommonInputMetaRule() {
		return htmlCommonInput;
	}
	
	public static MetaRule getHtmlCommonLinkMetaRule() {
		return htmlCommonLink;
	}
}
