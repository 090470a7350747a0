/*
 * Component for one tree node; it holds the node's TreeNode model and finds the enclosing tree
 * component. The model is saved and restored with the view state in slot 1, after the base state.
 */
package com.cytenia.faces.components.tree;

import com.cytenia.faces.model.TreeNode;
import com.cytenia.faces.utils.ComponentUtils;

import javax.faces.component.UIComponent;
import javax.faces.component.UIComponentBase;
import javax.faces.context.FacesContext;

public class TreeNodeComponent extends UIComponentBase {
    
    private TreeNode model;
    private TreeComponent tree;

    @Override
    public String getFamily() {
        return "com.cytenia.faces.components";
    }
    public final TreeNode getModel() {
        // Resolved through ComponentUtils under the name model, which TreeNodeComponentTag binds
        // when the tag has a model expression; the field is passed along.
        return ComponentUtils.getProperty("model",this,model,TreeNode.class);
    }
    public final void setModel(TreeNode model) {
        this.model = model;
    }
    public TreeComponent getRoot() {
        // The result is cached. The climb passes through nested node components until a
        // TreeComponent is found, and any other parent type, or no parent, returns null and is
        // retried on the next call.
        if(tree==null) {
            UIComponent parent = getParent();
            if(parent!=null){
                if(parent instanceof TreeComponent){
                    tree = (TreeComponent) parent;
                } else if(parent instanceof TreeNodeComponent) {
                    tree = ((TreeNodeComponent)parent).getRoot();
                }
            }
            
        }
        return tree;
    }

    @Override
    public void restoreState(FacesContext context, Object state) {
        Object[] states = (Object[]) state ;
        super.restoreState(context, states[0]);
        setModel((TreeNode) states[1]);
    }

    @Override
    public Object saveState(FacesContext context) {
        Object states[] = new Object[2] ;
        states[0] = super.saveState(context) ;
        states[1] = model;
        return states;
    }
    
    
}
