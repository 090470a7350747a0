package com.cytenia.faces.components.misc;

import com.cytenia.faces.ajax.UIAjaxInputBase;
import com.cytenia.faces.utils.ComponentUtils;

import java.io.IOException;
import java.util.Iterator;

import javax.faces.component.NamingContainer;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

/**
 * The AjaxForm component simulates the JSF behaviour of forms without JavaScript
 * to ensure that form submissions (dynamically created from anchor or image clicks)
 * are correctly processed on the server. It essentially marks its contents as not being
 * processed until a form submission is detected.
 */
public class AjaxForm extends UIAjaxInputBase implements NamingContainer {
	
	/**
	 * Indicates a virtual form submit has been called on this component.
	 */
	private transient boolean processSubmit;

	private boolean ajaxOnlySubmit = true;
	private boolean submitLinks;
	
	/**
	 * Return the component's family <code>com.cytenia.faces.components</code>
	 */

	public String getFamily() {
		return "com.cytenia.faces.components";
	}
	
	/**
	 * Indicates whether to process submit.
	 * @return True if indeed submit is processed, false otherwise.
	 */
	protected boolean isProcessSubmit() {
		return processSubmit;
	}
	
   /**
    * Indicates that process submit should be called. This may involve setting the entire form
    * into an ajax render cycle.
    */
   protected void processSubmit() {
	   // Also marks the whole form as ajax rendered, so a submitted form is re-rendered with its
	   // contents.
	   processSubmit = true;
	   super.setAjaxRendered( true );
   }
   

   public boolean isAjaxOnlySubmit() {
	   return ComponentUtils.getValueExpressionValue("ajaxOnlySubmit", this, ajaxOnlySubmit, Boolean.class);
   }
   
  /**
   * Set ajaxOnlySubmit property (true by default)
   * @param ajaxOnlySubmit Indicator.
   */
   public void setAjaxOnlySubmit( boolean ajaxOnlySubmit ) {
	   this.ajaxOnlySubmit = ajaxOnlySubmit;
   }
   
   public Boolean isSubmitLinks() {
	return ComponentUtils.getValueExpressionValue("submitLinks", this, submitLinks, Boolean.class);
   }
 
    public void setSubmitLinks(Boolean submitLinks) {
    	// Null leaves the current value unchanged.
    	if (submitLinks != null) this.submitLinks = submitLinks;
   	}
   
    @Override
    public void processDecodes( final FacesContext facesContext ) {
		// When ajaxOnlySubmit is true, the default, the standard decode pass does not run for this
		// form or its children.
		if (!isAjaxOnlySubmit()) {
			super.processDecodes(facesContext);
		}
    }
   
   /**
    * Decode any contents only if process submit is true.
    */
	@Override
	public void decode(FacesContext context) {
		// Children are decoded only when a submit was flagged. Without one, their submitted values
		// are not decoded.
		super.decode(context);
		if (isProcessSubmit()) {
			Iterator<UIComponent> it = getFacetsAndChildren();
			while (it.hasNext()) {
				UIComponent child = it.next();
				child.processDecodes(context);
			}
		}
	}
	
	/**
	 * Validate any contents only if process submit is true.
	 */
	@Override
	public void validate(FacesContext context) {
		// Without a submit, child validation is skipped as well.
		if (isProcessSubmit()) {
			Iterator<UIComponent> it = getFacetsAndChildren();
			while (it.hasNext()) {
				UIComponent child = it.next();
				child.processValidators(context);
			}
		}
	}
	
	/**
	 * Empty model update as we need to delay this until subcomponents validate successfully.
	 */
	@Override
	public void updateModel(FacesContext context) {

	}
	
	/**
	 * Nullify process submit on any facelet render cycles.
	 */
	@Override
	public void encodeContentBegin(FacesContext context) throws IOException {
		super.encodeContentBegin(context);
		// The flag is reset after encoding, in both content callbacks, so it never carries over
		// into a later request.
		processSubmit = false;
	}
	
	@Override
	public void encodeContentEnd(FacesContext context) throws IOException {		
		super.encodeContentEnd(context);
		processSubmit = false;
	}

	@Override
	public void restoreState(FacesContext context, Object state) {
		Object[] values = (Object[]) state;
		super.restoreState(context, values[0]);
		// Unboxes the saved Booleans. Slot order must match saveState.
		ajaxOnlySubmit = (Boolean) values[1];
		submitLinks = (Boolean) values[2];
	}

	@Override
	public Object saveState(FacesContext context) {
		Object[] values = new Object[3];
		values[0] = super.saveState(context);
		values[1] = ajaxOnlySubmit;
		values[2] = submitLinks;
		return (values);
	}
  
}
