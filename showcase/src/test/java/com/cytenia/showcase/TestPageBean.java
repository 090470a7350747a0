package com.cytenia.showcase;

import com.cytenia.faces.components.pagination.Pagination;
import com.cytenia.faces.layout.LayoutValue;
import com.cytenia.faces.model.CollectionPagination;
import com.cytenia.faces.validators.length.LengthValidator;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Set;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.validator.Validator;
import javax.faces.validator.ValidatorException;

/**
 * The session bean "testPageBean" of the test pages (src/test/webapp), for the values and the
 * method that the showcase beans have none of.
 */
public class TestPageBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String text;
	private Boolean collapsed = Boolean.FALSE;
	private Date day = new GregorianCalendar(2008, Calendar.FEBRUARY, 29).getTime();
	private transient Pagination<String> pages;
	private String noted;
	private LayoutValue panelHeight = new LayoutValue("30px");
	private Integer tab = 2;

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

	public Date getDay() {
		return day;
	}

	public void setDay(Date day) {
		this.day = day;
	}

	public Integer getNumber() {
		return 42;
	}

	/**
	 * A converter binding not set yet.
	 */
	public Converter getConverter() {
		return null;
	}

	/**
	 * A length validator that allows at most 4 characters.
	 */
	public Validator getLengthValidator() {
		LengthValidator validator = new LengthValidator();
		validator.setMaximum(4L);
		return validator;
	}

	/**
	 * Three pages of one record each.
	 */
	public Pagination<String> getPages() {
		if (pages == null) {
			CollectionPagination<String> model = new CollectionPagination<String>();
			model.setRecords(Arrays.asList("one", "two", "three"));
			model.setPageSize(1);
			pages = model;
		}
		return pages;
	}

	/**
	 * The pagination pane's action: notes the text as the action sees it.
	 */
	public String pageChanged() {
		noted = text;
		return null;
	}

	public String getNoted() {
		return noted;
	}

	public LayoutValue getPanelHeight() {
		return panelHeight;
	}

	public void setPanelHeight(LayoutValue panelHeight) {
		this.panelHeight = panelHeight;
	}

	public Integer getTab() {
		return tab;
	}

	public void setTab(Integer tab) {
		this.tab = tab;
	}
}
