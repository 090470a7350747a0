/*
 * JSP tag that collects the attributes of a single-line text input as strings and copies them onto
 * an HtmlInputText when the JSP tag machinery builds the component. The JSP container fills the
 * fields through the setters, one call for each attribute given in the page, so an attribute left
 * out stays null. getComponentType and getRendererType name what gets created and how it is drawn.
 * setProperties then hands this tag to the helpers in a fixed order: the common HTML attributes,
 * the common input attributes, the UIInput ones, the converter and finally the validator.
 */
package com.cytenia.faces.components.text;

import com.cytenia.faces.components.EditableValueHolderTag;
import com.cytenia.faces.components.HtmlCommonInputTag;
import com.cytenia.faces.components.HtmlCommonInputTagHelper;
import com.cytenia.faces.components.HtmlCommonTagImpl;
import com.cytenia.faces.components.UIInputTag;
import com.cytenia.faces.components.UIInputTagHelper;
import com.cytenia.faces.components.ValueHolderTag;
import com.cytenia.faces.components.ValueHolderTagHelper;
import com.cytenia.faces.utils.TagHelper;

import javax.faces.component.UIComponent;

/**
 * JSP tag for {@link HtmlInputText}. All attributes are held as strings; EL strings become value
 * expressions on the component.
 */
public class HtmlInputTextTag extends HtmlCommonTagImpl implements HtmlCommonInputTag, UIInputTag,
        ValueHolderTag, EditableValueHolderTag {

    /**
     * Returned by getComponentType, which the JSP component tag base uses to create the component,
     * so it must stay equal to the type the HtmlInputText javadoc names.
     */
    public static final String COMPONENT_TYPE = "com.cytenia.faces.components.HtmlInputText";

    /**
     * Returned by getRendererType and set on the new component, so the render kit looks up
     * HtmlInputTextRenderer under this name.
     */
    public static final String RENDERER_TYPE = "com.cytenia.faces.components.HtmlInputTextRenderer";

    /**
     * HTML input attributes as written in the page, either a literal or an EL string; the helpers
     * get this tag itself and read them through the getters.
     */
    private String accept;
    private String accesskey;
    private String align;
    private String alt;
    private String checked;
    private String disabled;
    private String maxlength;
    private String readonly;
    private String size;
    private String src;
    private String tabindex;
    private String type;

    /**
     * Attributes of the value holder and editable value holder side of the input, read by the
     * UIInput and value holder helpers.
     */
    private String value;
    private String valueChangeListener;
    private String immediate;
    private String converter;
    /**
     * Not read by any helper; setProperties passes it straight to TagHelper.setValidator.
     */
    private String validator;

    @Override
    public String getComponentType() {
        return COMPONENT_TYPE;
    }

    @Override
    public String getRendererType() {
        return RENDERER_TYPE;
    }

    @Override
    protected void setProperties(UIComponent component) {
        // The common HTML attributes go first, so the input-specific helpers below run on a
        // component that already has them.
        super.setProperties(component);
        HtmlCommonInputTagHelper.setProperties(this, component);
        // Sets value, immediate and the value change listener; ValueHolderTagHelper adds the
        // converter (setting the same value again). EditableValueHolderTagHelper would add the
        // listener a second time, so only its validator is applied here.
        UIInputTagHelper.setProperties(this, component);
        ValueHolderTagHelper.setProperties(this, component);
        TagHelper.setValidator(component, validator);
    }

    public String getAccept() {
        return accept;
    }

    public void setAccept(String accept) {
        this.accept = accept;
    }

    public String getAccesskey() {
        return accesskey;
    }

    public void setAccesskey(String accesskey) {
        this.accesskey = accesskey;
    }

    public String getAlign() {
        return align;
    }

    public void setAlign(String align) {
        this.align = align;
    }

    public String getAlt() {
        return alt;
    }

    public void setAlt(String alt) {
        this.alt = alt;
    }

    public String getChecked() {
        return checked;
    }

    public void setChecked(String checked) {
        this.checked = checked;
    }

    public String getDisabled() {
        return disabled;
    }

    public void setDisabled(String disabled) {
        this.disabled = disabled;
    }

    public String getMaxlength() {
        return maxlength;
    }

    public void setMaxlength(String maxlength) {
        this.maxlength = maxlength;
    }

    public String getReadonly() {
        return readonly;
    }

    public void setReadonly(String readonly) {
        this.readonly = readonly;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getTabindex() {
        return tabindex;
    }

    public void setTabindex(String tabindex) {
        this.tabindex = tabindex;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValueChangeListener() {
        return valueChangeListener;
    }

    public void setValueChangeListener(String valueChangeListener) {
        this.valueChangeListener = valueChangeListener;
    }

    public String getImmediate() {
        return immediate;
    }

    public void setImmediate(String immediate) {
        this.immediate = immediate;
    }

    public String getConverter() {
        return converter;
    }

    public void setConverter(String converter) {
        this.converter = converter;
    }

    public String getValidator() {
        return validator;
    }

    public void setValidator(String validator) {
        this.validator = validator;
    }

}
