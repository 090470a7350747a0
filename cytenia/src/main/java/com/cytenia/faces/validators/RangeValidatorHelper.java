/*
 * Copies the bound strings of a RangeValidatorTag into a RangeValidator. A string written as EL
 * becomes an ELValue binding created for the destination type. Any other string is parsed by the
 * given Format into a Comparable literal. At most one upper and one lower bound are transferred:
 * less wins over lessEqual and great over greatEqual, and the other is ignored.
 */
package com.cytenia.faces.validators;

import com.cytenia.faces.common.ELValue;
import com.cytenia.faces.utils.ComponentUtils;

import java.text.Format;
import java.text.ParseException;

import javax.faces.context.FacesContext;

public class RangeValidatorHelper {
    public static void setProperties(RangeValidatorTag tag, RangeValidator validator, Format formatter, Class<?> destination) {
        FacesContext context = FacesContext.getCurrentInstance();

        String less = tag.getLess();
        String lessEqual = tag.getLessEqual();
        String great = tag.getGreat();
        String greatEqual = tag.getGreatEqual();

        if (less != null) {
            if (ComponentUtils.isEL(less)) {
                // The binding names equal the RangeValidatorAttributes constant names, which
                // RangeValidator's getters use when they look up bindings.
                validator.setBinding("less", ELValue.create(context, less, destination));
            } else {
                validator.setLess(convertProperty(formatter, less));
            }
        } else if (lessEqual != null) {
            if (ComponentUtils.isEL(lessEqual)) {
                validator.setBinding("lessEqual", ELValue.create(context, lessEqual, destination));
            } else {
                validator.setLessEqual(convertProperty(formatter, lessEqual));
            }
        }

        if (great != null) {
            if (ComponentUtils.isEL(great)) {
                validator.setBinding("great", ELValue.create(context, great, destination));
            } else {
                validator.setGreat(convertProperty(formatter, great));
            }
        } else if (greatEqual != null) {
            if (ComponentUtils.isEL(greatEqual)) {
                validator.setBinding("greatEqual", ELValue.create(context, greatEqual, destination));
            } else {
                validator.setGreatEqual(convertProperty(formatter, greatEqual));
            }
        }
    }

    private static Comparable<Object> convertProperty(Format formatter, String property) {
        try {
            // Format.parseObject throws ParseException when the text cannot be parsed from its
            // start; the exception is rethrown as IllegalArgumentException that names the text.
            return (Comparable<Object>) formatter.parseObject(property);
        } catch (ParseException e) {
            throw new IllegalArgumentException("RangeValidatorHelper Could not convert " + property + ".", e);
        }
    }
}
