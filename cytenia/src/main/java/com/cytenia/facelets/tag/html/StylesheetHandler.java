/*
 * Handler for a stylesheet tag that renders as an HTML link element. Each component it creates
 * gets tagName link, rel "stylesheet" and type "text/css", and the tag accepts the common link
 * attributes.
 */
package com.cytenia.facelets.tag.html;

import com.sun.facelets.FaceletContext;
import com.sun.facelets.tag.MetaRuleset;
import com.sun.facelets.tag.jsf.ComponentConfig;
import com.cytenia.facelets.tag.ComponentHandler;
import com.cytenia.facelets.tag.MetaRuleFactory;
import com.cytenia.faces.components.html.HtmlCommonLinkAttribute;
import com.cytenia.faces.components.html.HtmlTagName;
import com.cytenia.faces.utils.TagHelper;

import javax.faces.component.UIComponent;

public class StylesheetHandler extends ComponentHandler {

	/**
	 * href is checked when the handler is constructed, so a tag without it fails with a
	 * TagException then rather than when a component is created.
	 */
	public StylesheetHandler(ComponentConfig config) {
		super(config);
		
		//	constraints
		getRequiredAttribute("href");
	}
	
	@Override
	protected MetaRuleset createMetaRuleset(Class type){		
		MetaRuleset ruleSet = super.createMetaRuleset(type);
		ruleSet.addRule(MetaRuleFactory.getHtmlCommonLinkMetaRule());	//	common 'link' attributes
		return ruleSet;		
	}
	
	@Override
	protected UIComponent createComponent(FaceletContext ctx){
		UIComponent component= super.createComponent(ctx);
		// These are set as literals on each new component, not taken from tag attributes.
		TagHelper.setLiteralAttribute(component, "tagName", HtmlTagName.link);		//	set the appropriate HTML tag name
		TagHelper.setLiteralAttribute(component, HtmlCommonLinkAttribute.rel, "stylesheet");
		TagHelper.setLiteralAttribute(component, HtmlCommonLinkAttribute.type, "text/css");			
		
		return component;		
				
	}
}
