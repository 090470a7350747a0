/*
 * Turns the tag body into the value of a transient UIOutput whose escape and encodeNewline
 * attributes are false. The ruleset keeps the tag's own escape and encodeNewline from being
 * applied as attributes. applyNextHandler joins the text of the body's TextHandlers and stores it
 * as the value, converting it to HTML entities only when the tag asks for escaping. The body
 * handlers are not applied as child components; only their text is used.
 */
package com.cytenia.facelets.tag.components;

import com.sun.facelets.FaceletContext;
import com.sun.facelets.tag.MetaRuleset;
import com.sun.facelets.tag.TagAttribute;
import com.sun.facelets.tag.TextHandler;
import com.sun.facelets.tag.jsf.ComponentConfig;
import com.cytenia.facelets.tag.ComponentHandler;
import com.cytenia.faces.utils.RendererHelper;

import java.io.IOException;
import java.util.Iterator;

import javax.el.ELException;
import javax.faces.FacesException;
import javax.faces.component.UIComponent;
import javax.faces.component.UIOutput;

public class VerbatimHandler extends ComponentHandler {

	public VerbatimHandler(ComponentConfig config) {
		super(config);
	}
	
	@Override
	protected UIComponent createComponent(FaceletContext faceletContext) {
		UIComponent component = super.createComponent(faceletContext);
		component.getAttributes().put("escape", Boolean.FALSE);
        component.getAttributes().put("encodeNewline", Boolean.FALSE);
        // Being transient, the component is left out of saved view state.
        component.setTransient(true);
        return component;
	}
	
	@Override
	protected MetaRuleset createMetaRuleset(Class type) {
		MetaRuleset ruleset = super.createMetaRuleset(type);
        ruleset.ignore("escape");
        ruleset.ignore("encodeNewline");
        return ruleset;
	}
	
	@Override
	protected void applyNextHandler(FaceletContext context, UIComponent component) throws IOException, FacesException, ELException {
		StringBuffer content = new StringBuffer();
        
        Iterator<?> iter = this.findNextByType(TextHandler.class);
        while (iter.hasNext()) {
        	TextHandler text = (TextHandler) iter.next();
        	content.append(text.getText());
        }
        
        UIOutput output = (UIOutput) component;
        TagAttribute attEscape = this.getAttribute("escape");
        TagAttribute attNewline = this.getAttribute("encodeNewline");
        
        // Only the text "true" in any case turns either flag on; a missing attribute or any other
        // value counts as false.
        boolean escape = attEscape != null && "true".equalsIgnoreCase(attEscape.getValue());
        boolean encodeNewLine = attNewline != null && "true".equalsIgnoreCase(attNewline.getValue());
        
        // With escaping off, the StringBuffer itself is stored as the value, not its String form.
        if (escape) output.setValue(RendererHelper.toHtmlEntities(content.toString(), encodeNewLine, false));
        else output.setValue(content);
	}
	
}
