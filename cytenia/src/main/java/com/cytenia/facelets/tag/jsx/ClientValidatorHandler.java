/*
 * Creates a component through the shared component handler and attaches a GenericBehavior named
 * jsx.behaviors.validation.ValidationAgent to it, so each component this tag creates carries that
 * client-side validation behavior.
 */
package com.cytenia.facelets.tag.jsx;

import com.sun.facelets.FaceletContext;
import com.sun.facelets.tag.jsf.ComponentConfig;
import com.cytenia.facelets.tag.ComponentHandler;
import com.cytenia.faces.jsx.GenericBehavior;
import com.cytenia.faces.jsx.JSXView;

import javax.faces.component.UIComponent;

public class ClientValidatorHandler extends ComponentHandler{

	public ClientValidatorHandler(ComponentConfig config){
		super(config);
	}
	
	@Override
	protected UIComponent createComponent(FaceletContext context){
		
		UIComponent component = super.createComponent(context);
		
		//	attach the client-side validation behavior to the component
		GenericBehavior behavior = new GenericBehavior("jsx.behaviors.validation.ValidationAgent");
		JSXView.addBehaviorTo(behavior, component); 	
		
		return component;
		
	}
}
