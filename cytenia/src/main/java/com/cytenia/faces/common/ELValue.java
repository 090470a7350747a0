/*
 * Wraps either a JSF 1.2 ValueExpression or a deprecated 1.1 ValueBinding so components can read,
 * write and type-check a value reference either way. create and restoreState both go through fill,
 * which chooses the kind from the detected Faces version. As a StateHolder it saves only the
 * expression text and expected type, and restoreState rebuilds a fresh wrapped object from them
 * rather than restoring the original one.
 */
package com.cytenia.faces.common;

import com.cytenia.faces.utils.ComponentUtils;

import javax.el.ELContext;
import javax.el.Expression;
import javax.el.ExpressionFactory;
import javax.el.ValueExpression;
import javax.faces.application.Application;
import javax.faces.component.StateHolder;
import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;

/**
 * An implementation of the 1.2 value expression and 1.1 valuebinding. Since we cannot support both
 * we must differentiate here again ...
 * 
 */
@SuppressWarnings("deprecation")
public class ELValue extends Expression implements StateHolder {

    private static final long serialVersionUID = 1L;

    private ValueExpression expression;
    private ValueBinding binding;

    /**
     * Only stored and reported for the StateHolder contract; nothing in this class reads it when
     * saving state.
     */
    private boolean isTransient;

    public ELValue() {
    }

    public ELValue(ValueExpression expression) {
        this.expression = expression;
    }

    public ELValue(ValueBinding binding) {
        this.binding = binding;
    }

    public Object getExpression() {
        return this.expression == null ? this.binding : this.expression;
    }

    public Object getValue(FacesContext cxt) {
        return getValue(cxt, Object.class);
    }

    @SuppressWarnings("unchecked")
    public <T extends Object> T getValue(FacesContext cxt, Class<T> outputClass) {
        // The binding takes precedence. With neither set, the expression call throws
        // NullPointerException. outputClass is only an unchecked cast, not a conversion.
        if (binding != null) {
            return (T) binding.getValue(cxt);
        }
        return (T) expression.getValue(cxt.getELContext());
    }
    
    public void setValue(FacesContext context, Object value){
    	if (binding != null) {
    		 binding.setValue(context, value);
    	}else{
    		expression.setValue(context.getELContext(), value);
    	}
    }

    public boolean isValueBinding() {
        return this.binding != null;
    }

    public boolean isValueExpression() {
        return this.expression != null;
    }

    public boolean isLiteralText() {
        return false;
    }

    /**
     * Builds an empty instance and lets fill assign exactly one of the two fields.
     */
    public static ELValue create(FacesContext context, String expression, Class<?> expectedOutput) {
        ELValue elValue = new ELValue();
        fill(elValue, context, expression, expectedOutput);
        return elValue;
    }

    /**
     * The Application comes from the context argument, while the ELContext used for parsing in the
     * 1.2 branch comes from FacesContext.getCurrentInstance().
     */
    private static void fill(ELValue elValue, FacesContext context, String expression, Class<?> expectedOutput) {
        if (ComponentUtils.getFacesVersion() < 12) {
            ValueBinding vb = context.getApplication().createValueBinding(expression);
            elValue.binding = vb;
        } else {
            Application application = context.getApplication();
            ELContext elContext = FacesContext.getCurrentInstance().getELContext();
            ExpressionFactory exprFactory = application.getExpressionFactory();
            ValueExpression ve = exprFactory.createValueExpression(elContext, expression, expectedOutput);
            elValue.expression = ve;
        }
    }

    public String getExpressionString() {
        if (this.expression != null) {
            return this.expression.getExpressionString();
        } else if (this.binding != null) {
            return this.binding.getExpressionString();
        }
        return null;
    }

    /**
     * Returns the type the reference resolves to in the given context, or null when neither field
     * is set; this can differ from the expected type that saveState stores.
     */
    public Class<?> getType(FacesContext context) {
        if (this.expression != null) {
            return this.expression.getType(context.getELContext());
        } else if (this.binding != null) {
            return this.binding.getType(context);
        }
        return null;
    }

    @Override
    public boolean equals(Object another) {
        // Compares expression text only, so two ELValues with the same text but different expected
        // types are equal, as is an ELMethod with matching text.
        if (another != null && another instanceof Expression) {
            Expression anotherExp = (Expression) another;
            return getExpressionString().equals(anotherExp.getExpressionString());
        }
        return false;
    }

    @Override
    public int hashCode() {
        return getExpressionString().hashCode();
    }

    public boolean isTransient() {
        return this.isTransient;
    }
    
    /**
     * Expects the two-element array written by saveState: the expression string at index 0 and the
     * expected type at index 1.
     */
    public void restoreState(FacesContext context, Object state) {
        Object[] values = (Object[]) state;
        String expressionString = (String) values[0];
        Class<?> type = (Class<?>) values[1];

        fill(this, context, expressionString, type);
    }

    public Object saveState(FacesContext context) {
        // For example, an expression created for Integer saves its string and Integer.class, and
        // restoreState passes both back to fill.
        Object[] values = new Object[2];
        values[0] = getExpressionString();
        // Saves the expected type given to create, so the restored expression coerces the same
        // way; a ValueBinding has none and saves Object.
        values[1] = this.expression != null ? this.expression.getExpectedType() : Object.class;
        return values;
    }

    public void setTransient(boolean isTransient) {
        this.isTransient = isTransient;
    }
}
