package com.cytenia.faces.components.misc;

import com.cytenia.faces.ajax.AjaxTagHelper;
import com.cytenia.faces.ajax.UIAjaxOutputTag;
import com.cytenia.faces.components.HtmlCommonTagImpl;
import com.cytenia.faces.jsx.GenericBehavior;
import com.cytenia.faces.jsx.JSXView;
import com.cytenia.faces.utils.ComponentUtils;

import javax.faces.component.UIComponent;

/**
 * The AjaxFormTag is the JSP Tag implementation of the 'ajax:form' component, which
 * provides a way to ensure that form submissions when JavaScript is not enabled
 * are correctly processed on the server. All contents should use ajaxified components.
 */
public class AjaxFormTag extends HtmlCommonTagImpl implements UIAjaxOutputTag {

    private static final String COMPONENT_TYPE = "com.cytenia.faces.components.AjaxForm";
    private static final String RENDERER_TYPE = "com.cytenia.faces.components.AjaxFormRenderer";

    private String ajaxOnlySubmit;
    private String submitLinks;
    private String ajaxRendered;
    
	
	@Override
	protected void setProperties(UIComponent component) {
		super.setProperties(component);
        // Passes this tag as the UIAjaxOutputTag source of the ajax output attributes.
        AjaxTagHelper.setOutputProperties(this, component);

        AjaxForm form = (AjaxForm)component;
		if (ajaxOnlySubmit != null) {
			// An EL value becomes a value expression. A literal is parsed as a Boolean: "true" in
			// any case gives true, and any other text gives false.
			if (ComponentUtils.isEL( ajaxOnlySubmit) )  ComponentUtils.createValueExpression("ajaxOnlySubmit",ajaxOnlySubmit,component,Boolean.class);
			else form.setAjaxOnlySubmit(new Boolean(ajaxOnlySubmit));
		}
		
		// submitLinks follows the same EL or literal rule. An unset attribute leaves the
		// component's value as it is.
		if (submitLinks != null) {
			if (ComponentUtils.isEL( submitLinks) )  ComponentUtils.createValueExpression("submitLinks",submitLinks,component,Boolean.class);
			else form.setSubmitLinks(new Boolean(submitLinks));
		}
		
		
		// This handler receives submitLinks as its argument, added by AjaxFormBehavior.
		JSXView.addBehaviorTo(new AjaxFormBehavior(), component);
		// This allows the server to update the contents
        JSXView.addBehaviorTo(new GenericBehavior("jsx.utils.remote.ReplaceContentHandler"), component);

	}

	public String getComponentType() {
		return COMPONENT_TYPE;
	}

	public String getRendererType() {
		return RENDERER_TYPE;
	}
	
	/**
	 * Get the ajaxOnlySubmit property (true by default).
	 * @return ajaxOnlySubmit property value
	 */
	public String getAjaxOnlySubmit() {
		return ajaxOnlySubmit;
	}

	/**
	 * Set the ajaxOnlySubmit property (true by default)
	 * @param ajaxOnlySubmit boolean value.
	 */
	public void setAjaxOnlySubmit( String ajaxOnlySubmit ) {
		this.ajaxOnlySubmit = ajaxOnlySubmit;
	}
	
	public String getSubmitLinks() {
		return submitLinks;
	}
	
	public void setSubmitLinks(String submitLinks) {
		this.submitLinks = submitLinks;
	}

	public String getAjaxRendered() {
		return ajaxRendered;
	}

	public void setAjaxRendered(String ajaxRendered) {
		this.ajaxRendered = ajaxRendered;
	}
	
	
}
