/*
 * JSP tag that turns each nested item into a ComboboxOptionImpl and adds it to the EditCombobox
 * built by the enclosing component tag. Its value may be an EL expression, which is resolved to a
 * String when the tag starts, and its disabled attribute is parsed to a Boolean.
 */
package com.cytenia.faces.components.editcombo;

import com.cytenia.faces.model.ComboboxOptionImpl;
import com.cytenia.faces.utils.ComponentUtils;

import javax.faces.component.UIComponent;
import javax.faces.webapp.UIComponentClassicTagBase;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

public class EditComboboxItemTag implements Tag {

    private String value;
    private Boolean disabled = Boolean.FALSE;

    private Tag parent;
    private PageContext context;

    @Override
    public int doEndTag() throws JspException {
        return EVAL_PAGE;
    }

    @Override
    public int doStartTag() throws JspException {
        if (parent instanceof UIComponentClassicTagBase) {
            UIComponentClassicTagBase uiParent = (UIComponentClassicTagBase)parent;
            UIComponent parentComponent = uiParent.getComponentInstance();
            if(parentComponent instanceof EditCombobox) {
                EditCombobox combo = (EditCombobox)parentComponent;
                // The resolved text replaces the stored expression, so afterwards the field holds
                // the plain value. A null value passes through unresolved.
                if(value != null && ComponentUtils.isEL(value)) {
                    value = ComponentUtils.getValueExpressionValue(value, String.class);
                }
                ComboboxOptionImpl option = new ComboboxOptionImpl(value);
                option.setDisabled(disabled);
                combo.addOption(option);
                return Tag.SKIP_BODY;
            }
        }
        // Reached when the parent tag is not a classic JSF component tag, or when its component is
        // not an EditCombobox.
        throw new JspException("Incorrect usage of EditableComboboxItem tag.");
    }

    @Override
    public Tag getParent() {
        return parent;
    }

    @Override
    public void setParent(Tag parent) {
        this.parent = parent;
    }

    @Override
    public void release() {
        parent = null;
        context = null;
        value = null;
        disabled = null;
    }

    @Override
    public void setPageContext(PageContext context){
        this.context = context;
    }

    public String getDisabled() {
        // Can return null after release, which sets disabled to null.
        return disabled == null ? null : disabled.toString();
    }

    public void setDisabled(String disabled) {
        // Only "true" in any letter case gives TRUE. Null or any other text, such as "yes", gives
        // FALSE.
        this.disabled = "true".equalsIgnoreCase(disabled);
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
