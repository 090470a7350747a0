/*
 * Holds the per-component flags for rendering one message: whether the summary and the detail are
 * written, and whether only bare text is written. Unset flags stay null and the getters supply
 * defaults, so saved state keeps the difference between unset and false.
 */
package com.cytenia.faces.components.message;

import javax.faces.component.UIComponentBase;
import javax.faces.context.FacesContext;

/**
 * a component to show single message
 *
 */
public class Message extends UIComponentBase {
	private Boolean renderSummary;
	private Boolean renderDetail;
	private Boolean textOnly;

	public Message() {
	}

	@Override
	public String getFamily() {
		return "com.cytenia.faces.components";
	}

	/**
	 * Detail defaults to true while summary and textOnly default to false, so an unconfigured
	 * component prints only the detail text.
	 */
	public Boolean getRenderDetail() {
		return renderDetail == null ? Boolean.TRUE : renderDetail;
	}

	public void setRenderDetail(Boolean renderDetail) {
		this.renderDetail = renderDetail;
	}

	public Boolean getRenderSummary() {
		return renderSummary == null ? Boolean.FALSE : renderSummary;
	}

	public void setRenderSummary(Boolean renderSummary) {
		this.renderSummary = renderSummary;
	}

	public Boolean getTextOnly() {
		return textOnly == null ? Boolean.FALSE : textOnly;
	}

	public void setTextOnly(Boolean textOnly) {
		this.textOnly = textOnly;
	}

	@Override
	public void restoreState(FacesContext context, Object state) {
		// Slot order must match saveState: superclass state, renderSummary, renderDetail,
		// textOnly.
		Object[] states = (Object[]) state;
		super.restoreState(context, states[0]);
		setRenderSummary((Boolean) states[1]);
		setRenderDetail((Boolean) states[2]);
		setTextOnly((Boolean) states[3]);
	}

	@Override
	public Object saveState(FacesContext context) {
		Object[] states = new Object[4];
		states[0] = super.saveState(context);
		states[1] = renderSummary;
		states[2] = renderDetail;
		states[3] = textOnly;

		return (states);
	}
}
