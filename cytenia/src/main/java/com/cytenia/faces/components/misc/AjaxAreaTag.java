package com.cytenia.faces.components.misc;

import com.cytenia.faces.ajax.AjaxTagHelper;
import com.cytenia.faces.ajax.UIAjaxOutputTag;
import com.cytenia.faces.components.HtmlCommonTagImpl;
import com.cytenia.faces.jsx.GenericBehavior;
import com.cytenia.faces.jsx.JSXView;

import javax.faces.component.UIComponent;

/**
 * The AjaxAreaTag is the JSP Tag implementation of the 'ajax:area' component, which
 * provides a way to mark a part of a page as being a region that can be refreshed
 * individually. See the {@link AjaxArea} documentation for more information. 
 */
public class AjaxAreaTag extends HtmlCommonTagImpl implements UIAjaxOutputTag {

    private static final String COMPONENT_TYPE = "com.cytenia.faces.components.AjaxArea";
    private static final String RENDERER_TYPE = "com.cytenia.faces.components.AjaxAreaRenderer";

    /**
     * Kept as the raw attribute string and read back through getAjaxRendered.
     */
    private String ajaxRendered;
    
	
	@Override
	protected void setProperties(UIComponent component) {
		super.setProperties(component);
        // Passes this tag as the UIAjaxOutputTag source of the ajax output attributes, such as
        // ajaxRendered.
        AjaxTagHelper.setOutputProperties(this, component);
        // Insert a remoting behavior that replaces the area's contents when a remote call updates its values
        JSXView.addBehaviorTo(new GenericBehavior("jsx.utils.remote.ReplaceContentHandler"), component);
	}

	public String getComponentType() {
		return COMPONENT_TYPE;
	}

	public String getRendererType() {
		return RENDERER_TYPE;
	}

    public String getAjaxRendered() {
        return ajaxRendered;
    }

    public void setAjaxRendered(String ajaxRendered) {
        this.ajaxRendered = ajaxRendered;
    }	

}
