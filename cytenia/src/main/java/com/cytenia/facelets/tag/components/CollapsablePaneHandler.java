/*
 * Creates a CollapsablePane with a server-side event processor and a client behavior. It also
 * extends the default rule set so that the mode attribute is converted to a CollapsablePaneMode.
 */
package com.cytenia.facelets.tag.components;

import com.sun.facelets.FaceletContext;
import com.sun.facelets.tag.MetaRuleset;
import com.sun.facelets.tag.jsf.ComponentConfig;
import com.cytenia.facelets.tag.ComponentHandler;
import com.cytenia.facelets.tag.metarule.ConfigurableAttributeMetaRule;
import com.cytenia.faces.common.CommonAttributeMetaImpl;
import com.cytenia.faces.components.collapsable.CollapsablePane;
import com.cytenia.faces.components.collapsable.CollapsablePaneBehavior;
import com.cytenia.faces.components.collapsable.CollapsablePaneEventProcessor;
import com.cytenia.faces.components.collapsable.CollapsablePaneMode;
import com.cytenia.faces.jsx.JSXView;

import javax.faces.component.UIComponent;

public class CollapsablePaneHandler extends ComponentHandler {

	public CollapsablePaneHandler(ComponentConfig config) {
		super(config);
	}

	@Override
	protected UIComponent createComponent(FaceletContext context) {
		CollapsablePane component = (CollapsablePane) super.createComponent(context);
		// The processor and the behavior are attached only when the component is first created.
		component.addEventListener(new CollapsablePaneEventProcessor());
		JSXView.addBehaviorTo(new CollapsablePaneBehavior(), component);
		return component;
	}
	
	@Override
    protected MetaRuleset createMetaRuleset(@SuppressWarnings("rawtypes") Class type) {
        MetaRuleset ruleset = super.createMetaRuleset(type);
        
        // A new rule is built on every call. It holds just the one extra attribute mapping and is
        // added after all the rules from ComponentHandler.
        ConfigurableAttributeMetaRule attributeRule = new ConfigurableAttributeMetaRule();
        // Maps the mode attribute to the CollapsablePaneMode enum type, so the value is given to
        // the component as that type rather than as a plain string.
        attributeRule.addMeta(new CommonAttributeMetaImpl("mode",CollapsablePaneMode.class));
        
        ruleset.addRule(attributeRule);
         
        return ruleset;
    }

}
