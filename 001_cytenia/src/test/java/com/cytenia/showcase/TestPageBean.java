package com.cytenia.showcase;

import java.io.Serializable;
import java.util.Collections;
import java.util.Set;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.validator.ValidatorException;

/**
 * The session bean "testPageBean" of the test pages (src/test/webapp), for the values and the
 * method that the showcase beans have none of.
 */
public class TestPageBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String text;
	private Boolean collapsed = Boolean.FALSE;

	public Set<String> getTypes() {
		return Collections.singleton("change");
	}

	public String getRender() {
		return "events";
	}

	public int getMaxLength() {
		return 5;
	}

	/**
	 * A validator method: "bad" is refused.
	 */
	public void check(FacesContext context, UIComponent component, Object value) {
		if ("bad".equals(value)) {
			throw new ValidatorException(new FacesMessage(FacesMessage.SEVERITY_ERROR, "bad is refused", null));
		}
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public Boolean getCollapsed() {
		return collapsed;
	}

	public void setCollapsed(Boolean collapsed) {
		this.collapsed = collapsed;
	}
}
