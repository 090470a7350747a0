/*
 * Describes a method-valued attribute, adding parameter types and an optional return type; its
 * value type is Object except under the name-only constructor, which inherits String.
 */
package com.cytenia.faces.common;

public class ELMethodAttributeMeta extends CommonAttributeMetaImpl {

    private Class<?>[] params;
    private Class<?> returnType;

    public ELMethodAttributeMeta(String name, Class<?>[] params, Class<?> returnType) {
        super(name, Object.class);
        this.params = params;
        this.returnType = returnType;
    }

    public ELMethodAttributeMeta(String name, Class<?>[] params) {
        super(name, Object.class);
        this.params = params;
    }

    public ELMethodAttributeMeta(String name) {
        super(name);
    }

    public Class<?>[] getParams() {
        // Replaces a null params array with an empty one and keeps it, so callers never receive
        // null.
        this.params = this.params == null ? new Class<?>[0] : this.params;
        return this.params;
    }

    public Class<?> getReturnType() {
        return this.returnType;
    }

}
