/*
 * Copies a value into an EL-writable target when the tag is applied, and adds no component of its
 * own. The constructor asks for both required attributes so that a tag missing one fails while the
 * page is compiled rather than when it is rendered. apply first works out the value, evaluating it
 * as an expression unless resolving is switched off. It then writes the value through the target
 * expression, and the parent component is never used.
 */
package com.cytenia.facelets.tag.misc;

import com.sun.facelets.FaceletContext;
import com.sun.facelets.FaceletException;
import com.sun.facelets.tag.TagAttribute;
import com.sun.facelets.tag.TagConfig;
import com.sun.facelets.tag.TagHandler;

import java.io.IOException;

import javax.el.ELException;
import javax.el.ValueExpression;
import javax.faces.FacesException;
import javax.faces.component.UIComponent;

public class AttributeHandler extends TagHandler {

    /**
     * Constructor method.
     *
     * @param config
     */
    public AttributeHandler(TagConfig config) {
        super(config);
        getRequiredAttribute("value");
        getRequiredAttribute("target");
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.sun.facelets.tag.TagHandler#apply(com.sun.facelets.FaceletContext ,
     * javax.faces.component.UIComponent)
     */
    public void apply(FaceletContext context, UIComponent parent) throws IOException, FacesException,
                                                                 FaceletException, ELException {

        TagAttribute attrValue = getRequiredAttribute("value");
        TagAttribute attrTarget = getRequiredAttribute("target");
        TagAttribute attrResolve = getAttribute("resolveELValue");

        String value = null;
        // Resolving is on when resolveELValue is absent; otherwise the raw attribute text must
        // equal exactly "true", so "TRUE", "false" or an expression all switch it off.
        boolean resolve = attrResolve == null ? true : "true".equals(attrResolve.getValue());

        // Extract value
        if(resolve && !attrValue.isLiteral()) { // resolve value expression?
            ValueExpression ve = attrValue.getValueExpression(context, String.class);
            // The expression was built with String.class as its expected type, so its result is
            // coerced to a String before the cast.
            value = (String)ve.getValue(context.getFacesContext().getELContext());
        } else { // pass literal if this does not require resolve
            // With resolving off, an expression such as "#{bean.x}" is passed on as its own text
            // rather than its value.
            value = attrValue.getValue();
        }

        // A literal target cannot be assigned, so the tag then does nothing and raises no error.
        if(!attrTarget.isLiteral()) { // is attribute of type valueexpression?
            // Write value back
            ValueExpression ve = attrTarget.getValueExpression(context, String.class);
            ve.setValue(context.getFacesContext().getELContext(), value);
        }
    }

}
