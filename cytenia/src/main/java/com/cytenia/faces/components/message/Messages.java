/*
 * Holds the settings for rendering a list of messages: summary and detail flags, a globalOnly
 * switch and an option to render only during Ajax requests. Unset flags remain null and the
 * getters supply defaults. saveState and restoreState carry the raw values through a five-slot
 * array.
 */
package com.cytenia.faces.components.message;

import com.cytenia.faces.ajax.AjaxHelper;

import javax.faces.component.UIComponentBase;
import javax.faces.context.FacesContext;

/**
 * A component to show messages.
 *
 */
public class Messages extends UIComponentBase {
	private Boolean renderSummary;
	private Boolean renderDetail;
	private Boolean globalOnly;
	private Boolean renderAjaxOnly;

	public Messages() {
	}

	@Override
	public String getFamily() {
		return "com.cytenia.faces.components";
	}

	/**
	 * Both summary and detail default to true here, unlike the single-message component, so each
	 * message shows as summary, separator and detail.
	 */
	public Boolean getRenderDetail() {
		return renderDetail == null ? true : renderDetail;
	}

	public void setRenderDetail(Boolean renderDetail) {
		this.renderDetail = renderDetail;
	}

	public Boolean getRenderSummary() {
		return renderSummary == null ? true : renderSummary;
	}

	public void setRenderSummary(Boolean renderSummary) {
		this.renderSummary = renderSummary;
	}

	public Boolean getRenderAjaxOnly() {
		return renderAjaxOnly == null ? false : renderAjaxOnly;
	}

	public void setRenderAjaxOnly(Boolean renderAjaxOnly) {
		this.renderAjaxOnly = renderAjaxOnly;
	}

	public Boolean getGlobalOnly() {
		return globalOnly == null ? false : globalOnly;
	}

	public void setGlobalOnly(Boolean globalOnly) {
		this.globalOnly = globalOnly;
	}

	@Override
	public boolean isRendered() {
		// When renderAjaxOnly is true the component's own rendered setting is ignored: it renders
		// exactly when the current request is an Ajax request.
		if (getRenderAjaxOnly())
			return (AjaxHelper.isAjaxRequest(FacesContext.getCurrentInstance()));
		return super.isRendered();
	}

	@Override
	public void restoreState(FacesContext context, Object state) {
		// Expects the five-slot array built by saveState; a shorter array throws
		// ArrayIndexOutOfBoundsException.
		Object[] states = (Object[]) state;
		super.restoreState(context, states[0]);
		setRenderSummary((Boolean) states[1]);
		setRenderDetail((Boolean) states[2]);
		setRenderAjaxOnly((Boolean) states[3]);
		setGlobalOnly((Boolean) states[4]);
	}

	@Override
	public Object saveState(FacesContext context) {
		// Slot order must match restoreState: superclass, renderSummary, renderDetail,
		// renderAjaxOnly, globalOnly.
		Object[] states = new Object[5];
		states[0] = super.saveState(context);
		states[1] = renderSummary;
		states[2] = renderDetail;
		states[3] = renderAjaxOnly;
		states[4] = globalOnly;
		return (states);
	}
}
