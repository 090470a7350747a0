package com.cytenia.faces.model;

import com.cytenia.faces.components.editcombo.ComboboxOption;

/**
 * Edit combo option. Options are equal when their values are, so a set of options holds each
 * value once. Disabled stays null until set.
 */
public class ComboboxOptionImpl implements ComboboxOption {

	private static final long serialVersionUID = 1L;

	private String name;
	private String value;
	private Boolean disabled;

	public ComboboxOptionImpl(String value) {
		this.value = value;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	public Boolean getDisabled() {
		return disabled;
	}

	public void setDisabled(Boolean disabled) {
		this.disabled = disabled;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof ComboboxOptionImpl)) {
			return false;
		}
		String other = ((ComboboxOptionImpl) obj).value;
		return value == null ? other == null : value.equals(other);
	}

	@Override
	public int hashCode() {
		return value == null ? 0 : value.hashCode();
	}
}
