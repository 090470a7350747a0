/*
 * Keeps a tree model and the id of the selected node. selectAction(ActionEvent) records the id of
 * the acted-on node. When the view is initialized, initializeView resets node state, then marks
 * the node with that id as selected and expands its parents, so the selection is rebuilt from the
 * id alone. The no-argument selectAction returns that id as its outcome.
 */
package com.cytenia.showcase.faces;

import com.cytenia.faces.common.events.InitializeViewEvent;
import com.cytenia.faces.components.tree.TreeActionEvent;
import com.cytenia.faces.model.TreeNode;

import java.util.LinkedHashSet;
import java.util.Set;

import javax.faces.event.ActionEvent;

public class MenuBean  {
	private String selectedNodeId;
	private Set<TreeNode> model = new LinkedHashSet<TreeNode>();
	
	public void initializeView( InitializeViewEvent initViewEvent ) {
		System.out.println("View Initialized Woohoo!");
		// setModel can store null, and then initialization changes nothing.
		if ( this.model != null ) {
			// Clear the state of all nodes.
			TreeNode.clearState(this.model);
			
			TreeNode nodeToSelect = TreeNode.findNode(this.model, this.selectedNodeId );
			// Nothing is marked when no node matches the stored id.
			if ( nodeToSelect != null ) {
				nodeToSelect.setSelected(true);
				nodeToSelect.expandParentNodes();
			}
		}
	}
	public String getSelectedNodeId() {
		return this.selectedNodeId;
	}
	
	public void setSelectedNodeId(String selectedNodeId) {
		this.selectedNodeId = selectedNodeId;
	}
	
	
	public void selectAction( ActionEvent ae ) {
		System.out.println("Yo, tree selection action is happening.");
		// The cast expects the event to come from the tree component; any other ActionEvent throws
		// ClassCastException.
		TreeActionEvent tae = (TreeActionEvent) ae;
		this.selectedNodeId = tae.getTreeNode().getId();
		
	}
	
	public String selectAction() {
		System.out.println( "Tree action happened, kua" );
		return this.selectedNodeId;
	}
	
	public Set<TreeNode> getModel() {
		return this.model;
	}
	
	
	
	public void setModel(Set<TreeNode> model) {
		this.model = model;
	}
}
