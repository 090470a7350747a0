/*
 * Serializable option contract with name and value accessors and a Boolean disabled flag that the
 * combobox renderer reads.
 */
package com.cytenia.faces.components.editcombo;

import java.io.Serializable;

public interface ComboboxOption extends Serializable {

    public void setName(String name);

    public String getName();

    public void setValue(String value);

    public String getValue();

    public Boolean getDisabled();

}
