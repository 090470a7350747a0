/*
 * Read-only description of one component attribute: its name, value type, rendered name and group.
 */
package com.cytenia.faces.common;

/**
 * Contains metainformations about the attributes.
 *
 */
public interface CommonAttributeMeta {

    public Class<?> getType();

    public String getRenderedName();
    
    public String getName();
    
    public String getGroupName();
}
