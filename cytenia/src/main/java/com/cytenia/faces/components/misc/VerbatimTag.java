/*
 * JSP tag that turns its evaluated body text into the value of a UIOutput shown by the standard
 * text renderer, doing any HTML escaping itself. The setters store the string attributes escape,
 * encodeNewline and transient. setProperties applies the transient flag to the component, and
 * doAfterBody copies the body into the component's value.
 */
package com.cytenia.faces.components.misc;

import com.cytenia.faces.utils.RendererHelper;
import com.cytenia.faces.utils.TagHelper;

import javax.faces.component.UIComponent;
import javax.faces.component.UIOutput;
import javax.faces.webapp.UIComponentELTag;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyContent;

public class VerbatimTag extends UIComponentELTag {
	private String escape = "false";

	private String encodeNewline = "false";

	private String transflag = "true";

	@Override
	public String getComponentType() {
		return "javax.faces.Output";
	}

	@Override
	public String getRendererType() {
		return "javax.faces.Text";
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void setProperties(UIComponent component) {
		super.setProperties(component);
		// The renderer's own escaping is switched off because any escaping wanted has already been
		// applied to the body text in doAfterBody.
		TagHelper.setAttribute(component, "escape", "false", Boolean.class);
		// A null flag means transient; otherwise Boolean parsing ignores case, so "TRUE" gives
		// true and "yes" gives false.
		component.setTransient(transflag==null? true : new Boolean(transflag).booleanValue());
	}

	@Override
	public int doAfterBody() throws JspException {
		BodyContent bodyContent = getBodyContent();
		if (bodyContent != null) {
			UIOutput component = (UIOutput) getComponentInstance();
			String content = bodyContent.getString();
			// Cleared before super.doAfterBody, which would otherwise add the raw body as a child.
			bodyContent.clearBody();
			// Unlike transient, these flags count as set only for the exact lowercase "true", and
			// encodeNewline has effect only while escape is on.
			boolean bEscape = "true".equals(escape);
			boolean bEncodeNewLine = "true".equals(encodeNewline);

			if (bEscape) {
				component.setValue(RendererHelper.toHtmlEntities(content, bEncodeNewLine, false));
			}
			else {
				component.setValue(content);
			}
		}
		return super.doAfterBody();
	}

	public String getEscape() {
		return escape;
	}

	public void setEscape(String escape) {
		this.escape = escape;
	}

	public String getEncodeNewline() {
		return encodeNewline;
	}

	public void setEncodeNewline(String encodeNewline) {
		this.encodeNewline = encodeNewline;
	}

	public String getTransient() {
		return transflag;
	}

	public void setTransient(String transflag) {
		this.transflag= transflag;
	}
}
