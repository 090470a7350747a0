/*
 * Builds an AjaxEvents component whose client events are turned into ClientEvent objects and
 * passed to an EL method listener. The constructor requires eventTypes and eventListener, and
 * eventListener must be an expression. createMetaRuleset and setAttributes split eventTypes
 * handling: an expression goes through the rule set, while a literal is set directly.
 * createComponent adds the converter and client behavior before any attributes are applied.
 */
package com.cytenia.facelets.tag.components;

import com.sun.facelets.FaceletContext;
import com.sun.facelets.tag.MetaRuleset;
import com.sun.facelets.tag.TagAttribute;
import com.sun.facelets.tag.jsf.ComponentConfig;
import com.cytenia.facelets.tag.ComponentHandler;
import com.cytenia.faces.common.ELMethod;
import com.cytenia.faces.common.events.ClientEvent;
import com.cytenia.faces.common.events.ELClientEventListener;
import com.cytenia.faces.components.misc.AjaxEvents;
import com.cytenia.faces.components.misc.AjaxEventsBehavior;
import com.cytenia.faces.components.misc.AjaxEventsConverter;
import com.cytenia.faces.jsx.JSXView;

import javax.faces.component.UIComponent;

public class AjaxEventsHandler extends ComponentHandler {

	public AjaxEventsHandler(ComponentConfig config) {
		super(config);

		// The result is not kept here. The call only makes a missing eventTypes fail when the
		// handler is built, which is why later code can use getAttribute("eventTypes") without a
		// null check.
		this.getRequiredAttribute("eventTypes");

		TagAttribute eventListener = this.getRequiredAttribute("eventListener");

		if (eventListener.isLiteral()) {
			throw new IllegalArgumentException("eventListener attribute must be an EL expression for " + this.tagId);
		}

	}

	@Override
	protected MetaRuleset createMetaRuleset(@SuppressWarnings("rawtypes") Class type) {
		MetaRuleset ruleSet = super.createMetaRuleset(type);

		TagAttribute eventTypes = this.getAttribute("eventTypes");

		// The literal text is removed from the rule set here so that the generic rules do not also
		// apply it; setAttributes sets it instead.
		if (eventTypes.isLiteral()) {
			// literal event types are set directly in setAttributes
			ruleSet.ignore("eventTypes");
		}

		return ruleSet;
	}

	@Override
	protected UIComponent createComponent(FaceletContext context) {
		AjaxEvents component = (AjaxEvents) super.createComponent(context);
		// Runs before setAttributes, because ComponentHandler.apply calls createComponent first.
		component.addEventConverter(new AjaxEventsConverter());
		JSXView.addBehaviorTo(new AjaxEventsBehavior(), component);
		return component;
	}

	@Override
	protected void setAttributes(FaceletContext context, Object component) {

		super.setAttributes(context, component);

		AjaxEvents events = (AjaxEvents) component;
		TagAttribute eventTypesAttr = this.getAttribute("eventTypes");
		// Example: eventTypes="click" is passed on as the plain string "click". An expression such
		// as #{bean.types} skips this branch and is handled by the rule set.
		if (eventTypesAttr.isLiteral()) {
			events.setEventTypes(eventTypesAttr.getValue());
		}

		TagAttribute eventListener = this.getAttribute("eventListener");
		// The expression is wrapped with no expected return type and a single ClientEvent
		// parameter, so the bound method must take one ClientEvent argument.
		ELMethod method = ELMethod.create(eventListener.getValue(), null, new Class[] { ClientEvent.class });
		
		// ComponentHandler.apply calls setAttributes only for a component it has just created, so
		// a reused component does not collect a second listener.
		events.addEventListener(new ELClientEventListener(method));
	}
}
