/*
 * Action event that carries the tree node an action concerns and which action it was; the only
 * action defined is node selection. Only ActionListener instances accept it, and each receives it
 * through processAction.
 */
package com.cytenia.faces.components.tree;

import com.cytenia.faces.model.TreeNode;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;
import javax.faces.event.ActionListener;
import javax.faces.event.FacesListener;

public class TreeActionEvent extends ActionEvent {

    /**
     * Kinds of tree action; TreeComponent.selectNode raises SELECT_NODE for leaf nodes.
     */
    public enum Action {
            
        SELECT_NODE
    }
    
    private static final long serialVersionUID = 1L;

    private Action action;
    private TreeNode node;
    
    public TreeActionEvent(UIComponent source,TreeNode node,Action action) {
        super(source);
        this.node = node;
        this.action = action;
    }
    

    public Action getAction() {
        return action;
    }
    public TreeNode getTreeNode() {
        return node;
    }
    
    @Override
    public boolean isAppropriateListener(FacesListener facesListener) {
        // Listeners of any other type are not offered this event.
        if (facesListener instanceof ActionListener) {
            return true;
        }

        return false;
    }

    @Override
    public void processListener(FacesListener facesListener) {

        if (facesListener instanceof ActionListener) {
            ((ActionListener) facesListener).processAction(this);
        }

    }

}
