/*
 * JSP tag handler for the single-message component. It receives string attributes and converts the
 * three flags to Boolean through BaseConverter. When properties are set, it copies the flags and
 * the for id onto the Message component. Its getters turn the stored Booleans back into strings.
 */
package com.cytenia.faces.components.message;

import com.cytenia.faces.components.HtmlCommonTagImpl;
import com.cytenia.faces.converters.BaseConverter;
import com.cytenia.faces.utils.TagHelper;

import javax.faces.component.UIComponent;

public class MessageTag extends HtmlCommonTagImpl {
	public static final String RENDERER_TYPE = "com.cytenia.faces.components.MessageRenderer";
	public static final String COMPONENT_TYPE = "com.cytenia.faces.components.Message";

	private Boolean renderSummary;
	private Boolean renderDetail;
	private Boolean textOnly;
	private String forId;

	@Override
	protected void setProperties(UIComponent component) {
		super.setProperties(component);
		Message message = (Message) component;
		// Flags the page never sets stay null here and are passed on as null, so the component's
		// getters fall back to their own defaults.
		message.setRenderDetail(renderDetail);
		message.setRenderSummary(renderSummary);
		message.setTextOnly(textOnly);
		// The target id is stored as a plain component attribute, which MessageRenderer reads back
		// under the key for.
		TagHelper.setAttribute(component, "for", forId, String.class);
	}

	@Override
	public String getComponentType() {
		return COMPONENT_TYPE;
	}

	@Override
	public String getRendererType() {
		return RENDERER_TYPE;
	}

	public String getRenderDetail() {
		return renderDetail == null ? null : renderDetail.toString();
	}

	public void setRenderDetail(String renderDetail) {
		this.renderDetail = BaseConverter.getValueAs(renderDetail,
				Boolean.class);
	}

	public String getRenderSummary() {
		return renderSummary == null ? null : renderSummary.toString();
	}

	public void setRenderSummary(String renderSummary) {
		this.renderSummary = BaseConverter.getValueAs(renderSummary,
				Boolean.class);
	}

	public String getTextOnly() {
		return textOnly == null ? null : textOnly.toString();
	}

	public void setTextOnly(String textOnly) {
		this.textOnly = BaseConverter
				.getValueAs(textOnly, Boolean.class);
	}

	public String getFor() {
		return forId;
	}

	public void setFor(String forId) {
		this.forId = forId;
	}

}
