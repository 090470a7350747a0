package com.cytenia.faces.components.message;

import com.cytenia.faces.components.HtmlCommonTagImpl;
import com.cytenia.faces.converters.BaseConverter;
import com.cytenia.faces.utils.TagHelper;

import javax.faces.component.UIComponent;

/**
 * Renders messages provided via the MessagesComponent.
 */
public class MessagesTag extends HtmlCommonTagImpl {
	
	/**
	 * Both type names are returned by getComponentType and getRendererType and tie this tag to the
	 * Messages component and its renderer.
	 */
	public static final String RENDERER_TYPE = "com.cytenia.faces.components.MessagesRenderer";
	public static final String COMPONENT_TYPE = "com.cytenia.faces.components.Messages";
	
    private Boolean renderSummary;
    private Boolean renderDetail;
    private Boolean renderAjaxOnly;
    private Boolean globalOnly;
    private String renderMode;

	/**
	 * Set properties specific to the Messages component
	 */
	@Override
	protected void setProperties(UIComponent component) {
		// Common attributes are applied first, then the Messages-specific ones below.
		super.setProperties(component);
		
		// Throws ClassCastException if the tag is bound to a component that is not a Messages.
		Messages message = (Messages) component;
		
		//injects the static renderMode constants into the renderMode property on the component
		TagHelper.setAttribute(component,"renderMode",renderMode,MessagesRenderMode.class);
			
		// Unset attributes fall back to defaults here: details are rendered, summaries are not,
		// rendering is not limited to Ajax submits, and messages are not limited to global ones.
		message.setRenderDetail(renderDetail == null ? Boolean.TRUE : renderDetail);
		message.setRenderSummary(renderSummary == null ? Boolean.FALSE : renderSummary);
		message.setRenderAjaxOnly(renderAjaxOnly == null ? Boolean.FALSE : renderAjaxOnly);
		message.setGlobalOnly(globalOnly == null ? Boolean.FALSE : globalOnly);
	}

	public String getComponentType() {
		return COMPONENT_TYPE;
	}

	public String getRendererType() {
		return RENDERER_TYPE;
	}

	/**
	 * Get renderDetailed property 
	 * @return Detailed render indicator
	 */
	public String getRenderDetail() {
		return renderDetail == null ? null : renderDetail.toString();
	}
	
	/**
	 * Set renderDetailed property
	 * @param renderDetail Detailed render indicator
	 */
	public void setRenderDetail(String renderDetail) {
		// A null stored value means the attribute was not given, so setProperties applies its
		// default.
		this.renderDetail = BaseConverter.getValueAs(renderDetail, Boolean.class);
	}
	
	/**
	 * Get summary messages rendering indicator
	 * @return Indicator
	 */
	
	public String getRenderSummary() {
		return renderSummary == null ? null : renderSummary.toString();
	}
	
	/**
	 * Set summary messages rendering indicator
	 * @param renderSummary Indicator
	 */
	public void setRenderSummary(String renderSummary) {
		this.renderSummary = BaseConverter.getValueAs(renderSummary, Boolean.class);
	}
	
	/**
	 * Get indicator of reneder only on Ajax submit
	 * @return Indicator
	 */
	public String getRenderAjaxOnly() {
		return renderAjaxOnly == null ? null : renderAjaxOnly.toString();
	}
	
	/**
	 * Set indicator of render only on Ajax submit
	 * @param renderAjaxOnly Indicator
	 */
	public void setRenderAjaxOnly(String renderAjaxOnly) {
		this.renderAjaxOnly = BaseConverter.getValueAs(renderAjaxOnly, Boolean.class);
	}
	
	/**
	 * Returns indicator whether to use only global messages.
	 * @return Indicator
	 */
	public String getGlobalOnly() {
		return globalOnly == null ? null : globalOnly.toString();
	}
	
	/**
	 * Indicate whether to use only global messages.
	 * @param globalOnly Indicator
	 */
	public void setGlobalOnly(String globalOnly) {
		this.globalOnly = BaseConverter.getValueAs(globalOnly, Boolean.class);
	}

	/**
	 * Get the current render mode.
	 *
	 * @return rendering mode
	 * @see com.cytenia.faces.components.message.MessagesRenderMode
	 */
	public String getRenderMode() {
		return renderMode;
	}

	/**
	 * Set the current render mode.
	 *
	 * @param renderMode Indicates rendering modes
	 */
	public void setRenderMode(String renderMode) {
		this.renderMode = renderMode;
	}
}
