/*
 * Builds a PaginationPane from its tag. The constructor rejects a model attribute that is not an
 * EL expression. The ruleset ties mode and renderMode to their mode types and adds the resource
 * bundle rule. createComponent gives each new pane its event converters, validator and listener.
 * setAttributes runs after the superclass call has applied the tag's attributes: it fills in a
 * default bundle and reads the mode back from the pane to decide whether client behaviors are
 * attached.
 */
package com.cytenia.facelets.tag.components;

import com.sun.facelets.FaceletContext;
import com.sun.facelets.FaceletException;
import com.sun.facelets.tag.MetaRuleset;
import com.sun.facelets.tag.TagAttribute;
import com.sun.facelets.tag.jsf.ComponentConfig;
import com.cytenia.facelets.tag.ComponentHandler;
import com.cytenia.facelets.tag.metarule.ConfigurableAttributeMetaRule;
import com.cytenia.facelets.tag.metarule.ResourceBundleMetaRule;
import com.cytenia.faces.common.CommonAttributeMetaImpl;
import com.cytenia.faces.components.pagination.PaginationEventConverter;
import com.cytenia.faces.components.pagination.PaginationEventProcessor;
import com.cytenia.faces.components.pagination.PaginationEventValidator;
import com.cytenia.faces.components.pagination.PaginationPane;
import com.cytenia.faces.components.pagination.PaginationPaneMode;
import com.cytenia.faces.components.pagination.PaginationPaneRenderMode;
import com.cytenia.faces.jsx.GenericBehavior;
import com.cytenia.faces.jsx.JSXView;
import com.cytenia.faces.layout.LayoutEventConverter;
import com.cytenia.faces.utils.TagHelper;

import javax.faces.component.UIComponent;

public class PaginationPaneHandler extends ComponentHandler {

	public PaginationPaneHandler(ComponentConfig config) {
		super(config);
		
		// models must be value expressions
    	TagAttribute modelAttrib = getRequiredAttribute("model");
    	// The check runs when the handler is built, so a page with a plain text model fails with a
    	// FaceletException naming the tag before any pane is created.
    	if (modelAttrib.isLiteral()) {
    		throw new FaceletException("<" + tag.getQName() + "> the model attribute must be an EL expression.");
    	}
	}
	
	@Override
	protected MetaRuleset createMetaRuleset(Class type) {
		MetaRuleset ruleset = super.createMetaRuleset(type);
		
        ConfigurableAttributeMetaRule attributeRule = new ConfigurableAttributeMetaRule();
        
        // Each meta pairs one attribute name with the type it is read as, and both go into a
        // single ConfigurableAttributeMetaRule.
        attributeRule.addMeta(new CommonAttributeMetaImpl("mode", PaginationPaneMode.class));
        attributeRule.addMeta(new CommonAttributeMetaImpl("renderMode", PaginationPaneRenderMode.class));
        
        ruleset.addRule(attributeRule);
        
        ruleset.addRule(ResourceBundleMetaRule.INSTANCE);
        
        return ruleset;
	}
	
	@Override
	protected UIComponent createComponent(FaceletContext context) {
		PaginationPane pane = (PaginationPane) super.createComponent(context);
		
    	// These are attached in createComponent, so they are added once per newly created pane
    	// rather than again on each attribute pass.
    	pane.addEventConverter(new LayoutEventConverter());
    	pane.addEventConverter(new PaginationEventConverter());
    	pane.addEventValidator(new PaginationEventValidator());
		pane.addEventListener(new PaginationEventProcessor());
		
		return pane;
	}
	
	@Override
	protected void setAttributes(FaceletContext context, Object component) {
		super.setAttributes(context, component);
		
		PaginationPane pane = (PaginationPane) component;
		
		// With no bundle attribute on the tag, the pagination resource bundle becomes the default;
		// an explicit bundle is left as the superclass call set it.
		if (getAttribute("bundle") == null) {
			TagHelper.setBundleAttribute(pane, "com.cytenia.faces.components.pagination.resource", null);
		}
		
		// Only a dynamic mode gets the client-side pagination handler and the remote content
		// replacement handler; other modes add no behavior.
		if (PaginationPaneMode.getMode(pane).isDynamic()) {
			JSXView.addBehaviorTo(new GenericBehavior("jsx.components.pagination.PaginationPaneHandler"), pane);
			JSXView.addBehaviorTo(new GenericBehavior("jsx.utils.remote.ReplaceContentHandler"), pane);
		}
		
	}
	
}
