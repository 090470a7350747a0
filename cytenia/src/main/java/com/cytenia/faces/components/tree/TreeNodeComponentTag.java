/*
 * JSP tag for a tree node that builds the node's TreeNode model and links it into the model of the
 * tree it sits in. setProperties either binds a model expression or creates a TreeNode named after
 * the tag id. It then copies the disabled, collapsed, label and description attributes onto that
 * model through TreeNodeTagHelper. Last, attachModel adds the model as a child of the nearest
 * enclosing node's model, or as a root of the enclosing tree's model.
 */
package com.cytenia.faces.components.tree;

import com.cytenia.faces.model.TreeNode;
import com.cytenia.faces.utils.ComponentUtils;
import com.cytenia.utils.LoggerWrapper;
import com.cytenia.utils.LoggerWrapperFactory;

import javax.faces.component.UIComponent;
import javax.faces.webapp.UIComponentClassicTagBase;
import javax.faces.webapp.UIComponentELTag;

/**
* Defines the JSP tag attributes for the TreeNode component.
*/
public class TreeNodeComponentTag extends UIComponentELTag implements TreeNodeTag {
    
    /**
    * Component type
    */
    public static final String COMPONENT_TYPE = "com.cytenia.faces.components.TreeNode";
    
    private static final LoggerWrapper log = LoggerWrapperFactory.getLogger(TreeNodeComponentTag.class);
    
      
    private String disabled;
    private String collapsed;
    private String label;
    private String description;
    private String model;


    public String getComponentType() {
        return COMPONENT_TYPE ;
    }

    public String getRendererType() {
        return null ;
    }


    /**
     * Set all properties 
     * @param component - the TreeNode component instance
     */
    @Override
    protected void setProperties(UIComponent component) {        
        super.setProperties(component);
        // Transient components are left out of the saved view state.
        component.setTransient(true);
        TreeNodeComponent c = (TreeNodeComponent) component;
        
        TreeNode node = null;
        // With a model expression no TreeNode is created here; the component reads its model
        // through that expression.
        if (model != null ) {
            ComponentUtils.createValueExpression("model", model, component,TreeNode.class);
        } else {
            // E.g. a tag with id home yields a node whose id is home, which becomes the key suffix
            // for bundle labels and the last part of the rendered id.
            node = new TreeNode(getId());
            c.setModel(node);
        }
        
        // Must follow the model set-up above, since the helper writes each attribute straight into
        // component.getModel().
        TreeNodeTagHelper.setProperties(this, c);
        attachModel(c);

    }
    public final String getDisabled() {
        return disabled;
    }
    public final void setDisabled(String disabled) {
        this.disabled = disabled;
    }
    public String getCollapsed() {
        return collapsed;
    }
    public void setCollapsed(String collapsed) {
        this.collapsed = collapsed;
    }
    public String getDescription() {
        return description;
    }
    public void setDescription(String description) {
        this.description = description;
    }
    public String getLabel() {
        return label;
    }
    public void setLabel(String label) {
        this.label = label;
    }
    
    public String getModel() {
        return model;
    }
    public void setModel(String model) {
        if (!ComponentUtils.isEL(model)) {
            throw new IllegalArgumentException("Model must be a value bindig expression");
        }
        this.model = model;
    }
    
    /**
     * Attach the TreeNode model to the model of the nearest parent
     * TreeNodeComponent or TreeComponent
     * @param child 
     */
    protected void attachModel(TreeNodeComponent child) {
        // Starts from the enclosing component tag's instance and climbs its component parents; the
        // first node or tree found decides where the child goes.
        UIComponentClassicTagBase pTag = getParentUIComponentClassicTagBase(this.pageContext);
        UIComponent parent = pTag==null ? null : pTag.getComponentInstance();
        while(parent!=null) {
            if(parent instanceof TreeNodeComponent) {
                TreeNodeComponent parentNode = (TreeNodeComponent) parent;
                parentNode.getModel().addChild(child.getModel());
                return;
            } else if(parent instanceof TreeComponent) {
                TreeComponent root = (TreeComponent) parent;
                log.debug("Adding child to root %s does it exist yet? %s",child.getModel().getId(),root.getModel().contains(child.getModel()));
                // The roots form a set, so adding a node that is already present leaves them
                // unchanged.
                root.getModel().add(child.getModel());
                return;
            }
            parent = parent.getParent();
        }
        // Reached when no enclosing tag exists or no ancestor is a node or tree component.
        throw new IllegalStateException("TreeNodeComponent has no TreeComponent or TreeNodeComponent parent, does it have one?");
    }
        
}
