/*
 * Extends the default rule set so that the renderMode attribute is converted to a
 * MessagesRenderMode. Creation and tree placement stay as in ComponentHandler.
 */
package com.cytenia.facelets.tag.components;

import com.sun.facelets.tag.MetaRuleset;
import com.sun.facelets.tag.jsf.ComponentConfig;
import com.cytenia.facelets.tag.ComponentHandler;
import com.cytenia.facelets.tag.metarule.ConfigurableAttributeMetaRule;
import com.cytenia.faces.common.CommonAttributeMetaImpl;
import com.cytenia.faces.components.message.MessagesRenderMode;

public class MessagesHandler extends ComponentHandler {

    public MessagesHandler(ComponentConfig config) {
        super(config);
    }

    @Override
    protected MetaRuleset createMetaRuleset(@SuppressWarnings("rawtypes") Class type) {
        MetaRuleset ruleset = super.createMetaRuleset(type);

        // A new rule is built on each call and appended after all the rules from ComponentHandler.
        // It covers only renderMode, which is given to the component as a MessagesRenderMode
        // rather than as a plain string.
        ConfigurableAttributeMetaRule attributeRule = new ConfigurableAttributeMetaRule();
        attributeRule.addMeta(new CommonAttributeMetaImpl("renderMode", MessagesRenderMode.class));

        ruleset.addRule(attributeRule);

        return ruleset;
    }
}
