/*
 * Tree component that holds a set of root TreeNode objects and turns a node selection into a
 * queued action event. When clearState is true, selectNode first calls clearState on each root
 * node. It then marks a leaf selected and queues a TreeActionEvent, or expands a branch; either
 * way the node's ancestors are expanded. queueEvent assigns the phase of every action event from
 * the immediate flag, and saveState and restoreState keep the flags, bindings and model across
 * requests.
 */
package com.cytenia.faces.components.tree;

import com.cytenia.faces.components.layout.LayoutableComponent;
import com.cytenia.faces.model.TreeNode;
import com.cytenia.faces.utils.ComponentUtils;
import com.cytenia.utils.LoggerWrapper;
import com.cytenia.utils.LoggerWrapperFactory;

import java.util.LinkedHashSet;
import java.util.Set;

import javax.faces.component.ActionSource;
import javax.faces.component.NamingContainer;
import javax.faces.context.FacesContext;
import javax.faces.el.MethodBinding;
import javax.faces.event.ActionEvent;
import javax.faces.event.ActionListener;
import javax.faces.event.FacesEvent;
import javax.faces.event.PhaseId;

public class TreeComponent   extends LayoutableComponent implements NamingContainer, ActionSource {

    private static final LoggerWrapper log = LoggerWrapperFactory.getLogger(TreeComponent.class);
    
    private MethodBinding action;
    private MethodBinding actionListener;
    private boolean immediate = false;
    /**
     * When true, selectNode resets the state of every root node before applying a new selection.
     */
    private boolean clearState=true;
    /**
     * Root nodes in insertion order; TreeNodeComponentTag adds top-level nodes here.
     */
    private Set<TreeNode> model;
    
        
    public Set<TreeNode> getModel() {
        // When the lookup under the name model yields null, a new empty LinkedHashSet is stored in
        // the field and returned, so callers can add roots to the returned set.
        Set<TreeNode> mdl = ComponentUtils.getProperty("model",this,model,Set.class);
        if(mdl==null) {
            model = new LinkedHashSet<TreeNode>();
            return model;
        } else {
            return mdl;
        }
    }
    
    @Override
    public String getFamily() {
        return "com.cytenia.faces.components";
    }
    public boolean isClearState() {
        return clearState;
    }
    public void setClearState(boolean clearState) {
        this.clearState = clearState;
    }
    
    @Override
    public void restoreState(FacesContext context, Object state) {
    
        // Slot order must match saveState: 0 super state, 1 clearState, 2 action, 3 immediate, 4
        // model, 5 actionListener.
        Object[] states = (Object[]) state ;
        super.restoreState(context, states[0]);
        clearState = (Boolean) states[1];
        action = (MethodBinding) states[2];
        immediate = (Boolean) states[3];
        model = (Set<TreeNode>) states[4];
        actionListener = (MethodBinding) states[5];
    }

    @Override
    public Object saveState(FacesContext context) {
        
        // Six slots, which restoreState reads back in the same positions.
        Object states[] = new Object[6] ;
        states[0] = super.saveState(context) ;
        states[1] = new Boolean(clearState);
        states[2] = action;
        states[3] = immediate;
        states[4] = model;
        states[5] = actionListener;
        
        return states;
    
    }
    @Override
    public void addActionListener(ActionListener listener) {
        addFacesListener(listener);
    }

    @Override
    public MethodBinding getAction() {
        return action;
    }
    @Override
    public MethodBinding getActionListener() {
        return actionListener;
    }
    @Override
    public ActionListener[] getActionListeners() {
        ActionListener[] al = (ActionListener[]) getFacesListeners(ActionListener.class);
        return al;
    }

    @Override
    public void removeActionListener(ActionListener listener) {
        removeFacesListener(listener);
    }

    @Override
    public boolean isImmediate() {
        return immediate;
    }
    @Override
    public void setAction(MethodBinding action) {
        this.action = action;
    }
    @Override
    public void setActionListener(MethodBinding actionListener) {
        this.actionListener = actionListener;
    }
    @Override
    public void setImmediate(boolean immediate) {
        this.immediate = immediate;
    }
    @Override
    public void queueEvent(FacesEvent e) {
        // Every ActionEvent, including the TreeActionEvent from selectNode, gets its phase here:
        // APPLY_REQUEST_VALUES when immediate, otherwise INVOKE_APPLICATION, replacing any phase
        // set before queueing.
        if (e instanceof ActionEvent) {
            if (isImmediate()) {
                e.setPhaseId(PhaseId.APPLY_REQUEST_VALUES);
            } else {
                e.setPhaseId(PhaseId.INVOKE_APPLICATION);
            }
        }
        super.queueEvent(e);
    }

    public void clearState() {
        // With clearState false, earlier selections and expansions stay in place.
        if (clearState) {
            for (TreeNode node:getModel()) {
                node.clearState();
            }
        }
    }    
    private TreeNode findNode(String id,TreeNode node) {
        if(node.getId().equals(id)){
            return node;
        } else {
            for (TreeNode child:node.getChildren()) {
                TreeNode result = findNode(id,child);
                
                if(result!=null) {
                    return result;
                }
            }
        }
        
        return null;
    }
    public void selectNode(TreeNode node) {
        // A null node, such as the result of a lookup that found nothing, is ignored.
        if(node!=null) {
            log.debug("Selecting TreeNode %s.",node.getId());
            // Runs before the new node is marked, so that its own selection is not reset.
            this.clearState();
            if(node.isLeaf()) {
                log.debug("TreeNode %s is a leaf node.",node.getId());
                node.setSelected(true);
                ActionEvent ae = new TreeActionEvent(this,node,TreeActionEvent.Action.SELECT_NODE);
                // queueEvent below sets the phase again from the immediate flag, so this value
                // holds only when immediate is false.
                ae.setPhaseId(PhaseId.INVOKE_APPLICATION);
                queueEvent(ae);                
            } else {
                // A branch node is expanded rather than selected, and no event is queued for it.
                node.setCollapsed(false);
            }
            node.expandParentNodes();
        }
        
    }

}
