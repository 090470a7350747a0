/*
 * Attaches a GenericBehavior to the parent component, named by the required name attribute and
 * optionally pointed at an element through targetId.
 */
package com.cytenia.facelets.tag.jsx;

import com.sun.facelets.FaceletContext;
import com.sun.facelets.FaceletException;
import com.sun.facelets.tag.TagAttribute;
import com.sun.facelets.tag.TagConfig;
import com.sun.facelets.tag.TagHandler;
import com.cytenia.faces.jsx.GenericBehavior;
import com.cytenia.faces.jsx.JSXView;

import java.io.IOException;

import javax.el.ELException;
import javax.faces.FacesException;
import javax.faces.component.UIComponent;

public class GenericBehaviorHandler extends TagHandler{
	
	public GenericBehaviorHandler(TagConfig config) {
		super(config);		
	}

	/**
	 * <ht:genericBehavior name='jsx.behaviors.InfoPanel' targetId='#{parent.clientId}'/>
	 */
	@Override
	public void apply(FaceletContext context, UIComponent parent)
			throws IOException, FacesException, FaceletException, ELException {
		
		// Both attributes are evaluated on every apply, so expressions such as #{parent.clientId}
		// resolve in the current context; a missing name throws a TagException.
		TagAttribute nameAttr=getRequiredAttribute("name");
		TagAttribute targetIdAttr=getAttribute("targetId");
		
		//	populate generic behavior
		GenericBehavior genericBehavior = new GenericBehavior(nameAttr.getValue(context));
		if(targetIdAttr!=null){
			genericBehavior.setTargetId(targetIdAttr.getValue(context));
		}
		
		// Unlike the converter handlers, there is no check on whether parent is already in the
		// tree, so each apply call passes a new behavior to JSXView.
		JSXView.addBehaviorTo(genericBehavior, parent);
	}

}
