/*
 * Attaches a converter to the enclosing ValueHolder component when a converter tag is applied,
 * then lets the subclass turn a string initial value into a typed one. apply checks the parent and
 * calls createConverter, which takes the converter from the binding expression or else builds it
 * from the converter id. apply then copies the tag attributes onto the converter via
 * setAttributes, sets it on the parent and finally calls applyLocalValue. Subclasses supply the
 * converter name and the local value conversion.
 */
package com.cytenia.facelets.tag.converters;

import com.sun.facelets.FaceletContext;
import com.sun.facelets.FaceletException;
import com.sun.facelets.tag.MetaRuleset;
import com.sun.facelets.tag.MetaTagHandler;
import com.sun.facelets.tag.TagAttribute;
import com.sun.facelets.tag.TagConfig;
import com.sun.facelets.tag.TagException;
import com.sun.facelets.tag.jsf.ConverterConfig;
import com.cytenia.faces.converters.BaseConverter;

import java.io.IOException;

import javax.el.ELException;
import javax.el.ValueExpression;
import javax.faces.FacesException;
import javax.faces.component.UIComponent;
import javax.faces.component.ValueHolder;
import javax.faces.convert.Converter;

public abstract class BaseConverterHandler extends MetaTagHandler {

    private String converterId;


    /**
     * Null when the tag has no binding attribute, in which case createConverter depends on the
     * converter id.
     */
    private TagAttribute binding = getAttribute("binding");

    public BaseConverterHandler(TagConfig config) {
        super(config);
    }

    /**
     * Only this constructor sets converterId; a handler built with the plain TagConfig constructor
     * works only while the binding yields a converter.
     */
    public BaseConverterHandler(ConverterConfig config) {
        this((TagConfig) config);
        this.converterId = config.getConverterId();
    }

    public abstract String getConverterName();

    protected abstract void applyLocalValue(FaceletContext context, ValueHolder valHolder) throws FaceletException;

    protected Converter createConverter(FaceletContext context) {
        BaseConverter baseConverter = null;
        Converter converter = null;
        if (this.binding != null) {
            ValueExpression valueExpression = this.binding.getValueExpression(context, Converter.class);
            converter = (Converter) valueExpression.getValue(context);
        }
        // Covers both a missing binding attribute and a binding whose expression evaluates to
        // null.
        if (converter == null) {
            if (this.converterId == null) {
                throw new TagException(this.tag, "BaseConverterHandler requires converterId which must be passed through BaseConverterHandler(ConverterConfig) constructor.");
            }
            converter = context.getFacesContext().getApplication().createConverter(this.converterId);  //  set converter
        }
        if (converter instanceof BaseConverter == false) {
            throw new TagException(this.tag, "BaseConverterHandler requires all converters to extend the BaseConverter.");
        }

        baseConverter = (BaseConverter) converter;
        // The name comes from the concrete handler, for example "date" or "decimal", so the shared
        // converter class is told which kind of tag built it.
        baseConverter.setConverterName(getConverterName());

        return converter;
    }

    public final void apply(FaceletContext context, UIComponent parent) throws IOException, FacesException, FaceletException, ELException {
        if (parent == null || (parent instanceof ValueHolder == false)) {
            throw new TagException(this.tag, "Parent component is not an instance of ValueHolder: " + parent);
        }
        // only configure a parent that has not yet been attached to the tree
        if (parent.getParent() != null) {
            return;
        }
        ValueHolder valHolder = (ValueHolder) parent;

        // the actual converter
        Converter converter = createConverter(context);
        if (converter == null) {
            throw new TagException(this.tag, "No '" + getConverterName() + "' Converter was created.");
        }

        // Attributes, including subclass defaults such as the pattern, are set before the
        // converter reaches the parent, and the initial value is converted only after that.
        setAttributes(context, converter);
        valHolder.setConverter(converter);

        applyLocalValue(context, valHolder);
    }

    @Override
    protected MetaRuleset createMetaRuleset(Class type) {
        MetaRuleset ruleSet = super.createMetaRuleset(type);
        // binding is resolved by hand in createConverter, so the generic rules must not also try
        // to set it as a property on the converter.
        ruleSet.ignore("binding");
        return ruleSet;
    }
}
