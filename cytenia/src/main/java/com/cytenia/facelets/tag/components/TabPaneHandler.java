/*
 * Sets up the tab pane tag. createComponent treats the new component as a UIAjaxInputBase, adds a
 * TabPaneEventProcessor listener and attaches the tab pane and remote content replacement client
 * behaviors. createMetaRuleset binds the four tab action attributes as EL methods, ties mode and
 * renderMode to their mode types and leaves action out of the ruleset. Unlike the pagination pane,
 * these behaviors are added whatever the mode is.
 */
package com.cytenia.facelets.tag.components;

import com.sun.facelets.FaceletContext;
import com.sun.facelets.tag.MetaRuleset;
import com.sun.facelets.tag.jsf.ComponentConfig;
import com.cytenia.facelets.tag.ComponentHandler;
import com.cytenia.facelets.tag.metarule.ConfigurableAttributeMetaRule;
import com.cytenia.facelets.tag.metarule.ConfigurableELMetaRule;
import com.cytenia.faces.ajax.UIAjaxInputBase;
import com.cytenia.faces.common.CommonAttributeMetaImpl;
import com.cytenia.faces.common.ELMethodAttributeMeta;
import com.cytenia.faces.components.tabpane.TabPaneBehavior;
import com.cytenia.faces.components.tabpane.TabPaneEventProcessor;
import com.cytenia.faces.components.tabpane.TabPaneMode;
import com.cytenia.faces.components.tabpane.TabPaneRenderMode;
import com.cytenia.faces.jsx.GenericBehavior;
import com.cytenia.faces.jsx.JSXView;

import javax.faces.component.UIComponent;

public class TabPaneHandler extends ComponentHandler {

	public TabPaneHandler(ComponentConfig config) {
		super(config);
	}
	
	@Override
	protected UIComponent createComponent(FaceletContext context) {
		// The cast throws ClassCastException if the configured component type is not a
		// UIAjaxInputBase.
		UIAjaxInputBase component = (UIAjaxInputBase) super.createComponent(context);

        component.addEventListener(new TabPaneEventProcessor());
        
        JSXView.addBehaviorTo(new TabPaneBehavior(), component);
        JSXView.addBehaviorTo(new GenericBehavior("jsx.utils.remote.ReplaceContentHandler"), component);
        
        return component;
	}
	
	@Override
	protected MetaRuleset createMetaRuleset(Class type) {
		MetaRuleset ruleset = super.createMetaRuleset(type);
		
        // Each tab action attribute is handled as an EL method, so it names a method to call
        // rather than a value to store.
        ConfigurableELMetaRule actionRule = new ConfigurableELMetaRule();
        
        actionRule.addMeta(new ELMethodAttributeMeta("selectTabAction"));
        actionRule.addMeta(new ELMethodAttributeMeta("addTabAction"));
        actionRule.addMeta(new ELMethodAttributeMeta("removeTabAction"));
        actionRule.addMeta(new ELMethodAttributeMeta("reorderTabAction"));
        
        ruleset.addRule(actionRule);
        
        ConfigurableAttributeMetaRule attributeRule = new ConfigurableAttributeMetaRule();
        
        attributeRule.addMeta(new CommonAttributeMetaImpl("mode", TabPaneMode.class));
        attributeRule.addMeta(new CommonAttributeMetaImpl("renderMode", TabPaneRenderMode.class));
        
        ruleset.addRule(attributeRule);
        
        // action is ignored, so the default rules never try to set it on the component.
        ruleset.ignore("action");
        
        return ruleset;
	}
	
}
