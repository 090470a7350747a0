/*
 * Builds tree node components and keeps their TreeNode models linked into one tree. setAttributes
 * makes sure each component has a model, creating one keyed by the component id when none is
 * bound. It then copies disabled, selected, collapsed, label and description from the tag onto
 * that model. onComponentCreated hangs the model under the model of the nearest tree node or tree
 * ancestor, so the model object is the state the two methods share through the component.
 */
package com.cytenia.facelets.tag.components;

import com.sun.facelets.FaceletContext;
import com.sun.facelets.tag.MetaRuleset;
import com.sun.facelets.tag.TagAttribute;
import com.sun.facelets.tag.jsf.ComponentConfig;
import com.cytenia.facelets.tag.ComponentHandler;
import com.cytenia.faces.components.tree.TreeComponent;
import com.cytenia.faces.components.tree.TreeNodeComponent;
import com.cytenia.faces.model.TreeNode;
import com.cytenia.utils.LoggerWrapper;
import com.cytenia.utils.LoggerWrapperFactory;

import javax.faces.component.UIComponent;

public class TreeNodeHandler extends ComponentHandler {

	private static final LoggerWrapper log = LoggerWrapperFactory.getLogger(TreeNodeHandler.class);
	
	public TreeNodeHandler(ComponentConfig config) {
		super(config);
	}
	
	@Override
	protected MetaRuleset createMetaRuleset(Class type) {
		MetaRuleset meta = super.createMetaRuleset(type);
        // transient is ignored, so the tag cannot set the component's transient flag through the
        // ruleset.
        meta.ignore("transient");
        return meta;
	}
	
	@Override
	protected void setAttributes(FaceletContext context, Object component) {
		super.setAttributes(context, component);
		
		TreeNodeComponent treeNode = (TreeNodeComponent) component;
		TreeNode model = treeNode.getModel();
		
		// A node with no bound model gets a fresh TreeNode keyed by its component id, which the
		// attributes below then fill in.
		if (model == null) {
			treeNode.setModel(new TreeNode(treeNode.getId()));
			model = treeNode.getModel();
		}
		
		TagAttribute disabled = getAttribute("disabled");
		if (disabled != null) {
			// disabled, selected and collapsed use getValue(), which reads the raw attribute text.
			// Boolean.valueOf gives true only for "true" in any case, so "yes" gives false.
			model.setDisabled(Boolean.valueOf(disabled.getValue()));
		}
		
		TagAttribute selected = getAttribute("selected");
        if (selected != null) {
        	model.setSelected(Boolean.valueOf(selected.getValue()));
        }
        
        TagAttribute collapsed = getAttribute("collapsed");
        if (collapsed != null) {
        	model.setCollapsed(Boolean.valueOf(collapsed.getValue()));
        }
        
        TagAttribute label = getAttribute("label");
        if (label != null) {
        	// label and description use getValue(context), which evaluates them against the
        	// facelet context.
        	model.setLabel(label.getValue(context));
        }
        
        TagAttribute description = getAttribute("description");
        if (description != null) {
        	model.setDescription(description.getValue(context));
        }
	}
	
	// links this node's model into the model of the nearest tree or tree node ancestor
	@Override
    protected void onComponentCreated(FaceletContext ctx, UIComponent c, UIComponent p) {
		TreeNodeComponent child = (TreeNodeComponent) c;
        
        // travel up the ancestors until we find TreeComponent or TreeNodeComponent
        for (UIComponent parent = p; parent != null; parent = parent.getParent()) {
        	// The first match wins: a nested node joins its closest node ancestor even when a tree
        	// sits further up, and a node directly inside a tree is added to the tree's root
        	// model.
        	if (parent instanceof TreeNodeComponent) {
        		((TreeNodeComponent) parent).getModel().addChild(child.getModel());
        		return;
        	} 
        	else if (parent instanceof TreeComponent) {
        		TreeComponent root = (TreeComponent) parent;
        		// The debug line reports whether the root model already holds this child before
        		// add is called.
        		log.debug("Adding child to root %s does it exist yet? %s", child.getModel().getId(), root.getModel().contains(child.getModel()));
        		root.getModel().add(child.getModel());
        		return;
        	}  
        }
        
        // Reached only when p is null or no ancestor is a tree or tree node, so a node outside any
        // tree fails when its tag is applied.
        throw new IllegalStateException(
      		"TreeNodeComponent has no TreeComponent or TreeNodeComponent parent, does it have one?"
      	);
    }
}
