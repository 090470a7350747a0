package com.cytenia.facelets.tag.html;

import com.sun.facelets.FaceletContext;
import com.sun.facelets.tag.MetaRuleset;
import com.sun.facelets.tag.jsf.ComponentConfig;
import com.cytenia.facelets.tag.ComponentHandler;
import com.cytenia.facelets.tag.MetaRuleFactory;
import com.cytenia.faces.components.html.HtmlTagName;
import com.cytenia.faces.utils.TagHelper;

import javax.faces.component.UIComponent;

/**
 * The tag's local name, an HtmlTagName constant, becomes the component's tagName attribute, so a
 * tag named link yields HtmlTagName.link.
 */
public class HtmlComponentHandler extends ComponentHandler{


	public HtmlComponentHandler(ComponentConfig config) {
		super(config);
	}
	
	@Override
	protected MetaRuleset createMetaRuleset(Class type) {
		// link is the only HtmlTagName, so its attribute group is the common link attributes.
		return super.createMetaRuleset(type).addRule(MetaRuleFactory.getHtmlCommonLinkMetaRule());
	}

	@Override
	protected UIComponent createComponent(FaceletContext ctx) {
		UIComponent component = super.createComponent(ctx);
		TagHelper.setLiteralAttribute(component,"tagName", HtmlTagName.valueOf(this.tag.getLocalName()));
		return component;		
	}
}
