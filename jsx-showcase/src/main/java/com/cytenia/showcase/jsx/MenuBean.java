/*
 * Keeps a tree model and the id of the last selected node, so each view initialization can restore
 * that node as selected with its parents expanded.
 */
package com.cytenia.showcase.jsx;

import com.cytenia.faces.common.events.InitializeViewEvent;
import com.cytenia.faces.components.tree.TreeActionEvent;
import com.cytenia.faces.model.TreeNode;

import java.util.LinkedHashSet;
import java.util.Set;

import javax.faces.event.ActionEvent;

public class MenuBean {
	public String selectedNodeId;
	private Set<TreeNode> model = new LinkedHashSet<>();
	
	/**
	 * Clears node state first so only the remembered node ends up selected; if the id matches no
	 * node, the tree is left fully cleared.
	 */
	public void initializeView(InitializeViewEvent initViewEvent) {
		System.out.println("View Initialized Woohoo!");
		if(model != null) {
			TreeNode.clearState(model);
			TreeNode nodeToSelect = TreeNode.findNode(model, selectedNodeId);
			if(nodeToSelect != null) {
				nodeToSelect.setSelected(true);
				nodeToSelect.expandParentNodes();
			}	
		}
	}

	public String getSelectedNodeId() {
		return selectedNodeId;
	}

	public void setSelectedNodeId(String selectedNodeId) {
		this.selectedNodeId = selectedNodeId;
	}
	
	public void selectAction(ActionEvent ae) {
		System.out.println("Yo, tree selection action is happening.");
		// The cast assumes the event comes from a tree component; any other ActionEvent throws
		// ClassCastException.
		TreeActionEvent tae = (TreeActionEvent) ae;
		selectedNodeId = tae.getTreeNode().getId();
	}
	
	/**
	 * Returns the stored id as the navigation outcome.
	 */
	public String selectAction() {
		System.out.println("Tree action happened");
		return selectedNodeId;
	}

	public Set<TreeNode> getModel() {
		return model;
	}

	public void setModel(Set<TreeNode> model) {
		this.model = model;
	}

	
}
