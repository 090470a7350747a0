/*
 * Wraps either a JSF 1.2 MethodExpression or a deprecated 1.1 MethodBinding behind one type, so
 * callers can invoke or compare a method reference without knowing which kind they hold. create
 * picks the kind from the detected Faces version, and invoke, getExpressionString, equals and
 * hashCode each dispatch to whichever field is set, checking the expression first.
 */
package com.cytenia.faces.common;

import com.cytenia.faces.utils.ComponentUtils;

import javax.el.ELContext;
import javax.el.Expression;
import javax.el.ExpressionFactory;
import javax.el.MethodExpression;
import javax.faces.application.Application;
import javax.faces.context.FacesContext;
import javax.faces.el.MethodBinding;

/**
 * An implementation of the 1.2 method expression and 1.1 methodbinding. Since we cannot support both
 * we must differentiate here again ...
 * 
 */
@SuppressWarnings("deprecation")
public class ELMethod extends Expression {

    private static final long serialVersionUID = 1L;

    /**
     * The one-argument constructors set exactly one of these two fields; the no-argument
     * constructor leaves both null, and invoke then throws NullPointerException.
     */
    private MethodExpression expression;
    private MethodBinding binding;

    public ELMethod() {
    }

    public ELMethod(MethodExpression expression) {
        this.expression = expression;
    }

    public ELMethod(MethodBinding binding) {
        this.binding = binding;
    }

    public Object getExpression() {
        return this.expression == null ? this.binding : this.expression;
    }

    public Object invoke(FacesContext context, Object... params) {
        return invoke(context, Object.class, params);
    }

    @SuppressWarnings("unchecked")
    public <T extends Object> T invoke(FacesContext context, Class<T> returnType, Object... params) {
        if (expression != null) {
            return (T) expression.invoke(context.getELContext(), params);
        } else if (binding != null) {
            return (T) binding.invoke(context, params);
        } else {
            throw new NullPointerException("Expression is null!");
        }
    }

    public boolean isMethodBinding() {
        return this.binding != null;
    }

    public boolean isMethodExpression() {
        return this.expression != null;
    }

    public boolean isLiteralText() {
        return false;
    }

    /**
     * A null expected output means the caller does not care about the invoked method's return
     * type.
     */
    public static ELMethod create(String expression, Class<?>[] params) {
        return create(expression, null, params);
    }

    public static ELMethod create(String expression, Class<?> expectedOutput, Class<?>[] params) {
        FacesContext context = FacesContext.getCurrentInstance();
        // A version value below 12 yields a MethodBinding, which takes no expected output type;
        // otherwise a MethodExpression is built with both expectedOutput and params.
        if (ComponentUtils.getFacesVersion() < 12) {
            MethodBinding mb = context.getApplication().createMethodBinding(expression, params);
            return new ELMethod(mb);
        } else {
            Application application = context.getApplication();
            ELContext elContext = context.getELContext();
            ExpressionFactory exprFactory = application.getExpressionFactory();
            MethodExpression me = exprFactory.createMethodExpression(elContext, expression, expectedOutput, params);
            return new ELMethod(me);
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

    @Override
    public boolean equals(Object another) {
        // Equality compares only expression strings, so an ELMethod can equal any other
        // Expression, such as a plain MethodExpression, with the same text; an ELMethod holding
        // neither field throws NullPointerException here.
        if (another != null && another instanceof Expression) {
            Expression anotherExp = (Expression) another;
            return this.getExpressionString().equals(anotherExp.getExpressionString());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashing uses only the expression string, matching equals.
        return getExpressionString().hashCode();
    }    
}
