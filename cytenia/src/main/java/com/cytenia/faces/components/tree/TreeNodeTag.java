/*
 * Attribute getters that TreeNodeTagHelper reads from a tree node tag.
 */
package com.cytenia.faces.components.tree;

public interface TreeNodeTag {
    
    public String getDisabled() ;

    public String getCollapsed() ;

    public String getDescription() ;

    public String getLabel() ;
    
}
