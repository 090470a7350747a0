/*
 * Builds an EditCombobox component. The constructor enforces that model (when present) and value
 * (always) are EL expressions, so a literal value fails when the handler is built. Once the
 * attributes are set, setAttributes attaches the client edit-combo behavior. Options are added to
 * the component by the nested item and option handlers.
 */
package com.cytenia.facelets.tag.components;

import com.sun.facelets.FaceletContext;
import com.sun.facelets.FaceletException;
import com.sun.facelets.tag.MetaRuleset;
import com.sun.facelets.tag.TagAttribute;
import com.sun.facelets.tag.jsf.ComponentConfig;
import com.cytenia.facelets.tag.ComponentHandler;
import com.cytenia.faces.components.editcombo.EditCombobox;
import com.cytenia.faces.jsx.GenericBehavior;
import com.cytenia.faces.jsx.JSXView;

import javax.faces.component.UIComponent;

public class EditComboHandler extends ComponentHandler {

	public EditComboHandler(ComponentConfig config) {
		super(config);

		// model is optional; only a literal value is rejected.
		TagAttribute modelAttrib = this.getAttribute("model");

		// It must be an EL expression
		if (modelAttrib != null && modelAttrib.isLiteral()) {
			throw new FaceletException("<" + this.tag.getQName() + "> the model attribute must be an EL expression.");
		}

		// It must be an EL expression
		TagAttribute valueAttrib = this.getRequiredAttribute("value");
		if (valueAttrib != null && valueAttrib.isLiteral()) {
			throw new FaceletException("<" + this.tag.getQName() + "> the value attribute must be an EL expression.");
		}
	}

	@Override
	protected MetaRuleset createMetaRuleset(@SuppressWarnings("rawtypes") Class type) {

		// Returns the default rule set unchanged.
		MetaRuleset ruleset = super.createMetaRuleset(type);

		return ruleset;
	}

	@Override
	protected UIComponent createComponent(FaceletContext context) {

		// The cast makes a component of any other type fail at creation with a ClassCastException.
		EditCombobox combobox = (EditCombobox) super.createComponent(context);
		return combobox;
	}

	@Override
	protected void setAttributes(FaceletContext context, Object component) {

		// This runs only for a newly created component, because ComponentHandler.apply calls
		// setAttributes only then, so the behavior is added once.
		super.setAttributes(context, component);

		// the behavior is attached after the attributes have been applied
		JSXView.addBehaviorTo(new GenericBehavior("jsx.components.editcombo.EditCombo"), (UIComponent) component);
	}
}
