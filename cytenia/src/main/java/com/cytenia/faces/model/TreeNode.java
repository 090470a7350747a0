package com.cytenia.faces.model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * One node of a tree model. The id is non-null and unique within its tree; nodes are equal when
 * their ids are, so a node added again to a set (as on a JSP postback) is not duplicated. Children
 * keep their insertion order, and addChild links the child to this node as its parent. A null
 * flag value, e.g. from EL, counts as false. The parent link is not serialized but restored by the
 * parent, so deserializing never hashes a node whose id is not read yet.
 */
public class TreeNode implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String label;
	private String description;
	private boolean selected;
	private boolean collapsed;
	private boolean disabled;
	private transient TreeNode parent;
	private Set<TreeNode> children = new LinkedHashSet<TreeNode>();

	public TreeNode(String id) {
		this.id = id;
	}

	/**
	 * Depth-first, pre-order search over the given nodes and their descendants. Returns the first
	 * node with the id, or null (also for a null id).
	 */
	public static TreeNode findNode(Set<TreeNode> nodes, String id) {
		for (TreeNode node : nodes) {
			if (node.getId().equals(id)) {
				return node;
			}
			TreeNode result = findNode(node.getChildren(), id);
			if (result != null) {
				return result;
			}
		}
		return null;
	}

	/**
	 * Clears the state of every given node and its descendants.
	 */
	public static void clearState(Set<TreeNode> nodes) {
		for (TreeNode node : nodes) {
			node.clearState();
		}
	}

	/**
	 * Deselects and collapses this node and all its descendants.
	 */
	public void clearState() {
		selected = false;
		collapsed = true;
		clearState(children);
	}

	/**
	 * Expands every ancestor of this node, so the node is visible. The node itself is left as it is.
	 */
	public void expandParentNodes() {
		for (TreeNode node = parent; node != null; node = node.parent) {
			node.collapsed = false;
		}
	}

	public void addChild(TreeNode child) {
		child.parent = this;
		children.add(child);
	}

	public Set<TreeNode> getChildren() {
		return children;
	}

	public boolean hasChildren() {
		return !children.isEmpty();
	}

	public boolean isLeaf() {
		return !hasChildren();
	}

	public String getId() {
		return id;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(Boolean selected) {
		this.selected = Boolean.TRUE.equals(selected);
	}

	public boolean isCollapsed() {
		return collapsed;
	}

	public void setCollapsed(Boolean collapsed) {
		this.collapsed = Boolean.TRUE.equals(collapsed);
	}

	public boolean isDisabled() {
		return disabled;
	}

	public void setDisabled(Boolean disabled) {
		this.disabled = Boolean.TRUE.equals(disabled);
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		for (TreeNode child : children) {
			child.parent = this;
		}
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof TreeNode && id.equals(((TreeNode) obj).id);
	}

	@Override
	public int hashCode() {
		return id.hashCode();
	}
}
