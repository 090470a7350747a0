/*
 * Tests TreeNode on a small forest built in the constructor: docs holds api and guide, guide holds
 * install, and news is a second root. The tests cover resetting selection and collapse state,
 * finding a node by id across all roots, expanding the chain above a node, ignoring a child whose
 * id is already present, and keeping parent links through Java serialization. JUnit makes a new
 * instance for each test method, so every test starts from a fresh tree.
 */
package com.cytenia.faces.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import org.junit.Test;

public class TreeNodeTest {

	private final TreeNode docs = new TreeNode("docs");
	private final TreeNode guide = new TreeNode("guide");
	private final TreeNode install = new TreeNode("install");
	private final TreeNode news = new TreeNode("news");
	/**
	 * A LinkedHashSet keeps the roots in the order docs, news.
	 */
	private final Set<TreeNode> roots = new LinkedHashSet<TreeNode>();

	public TreeNodeTest() {
		docs.addChild(new TreeNode("api"));
		docs.addChild(guide);
		guide.addChild(install);
		roots.add(docs);
		roots.add(news);
	}

	// As the menu bean does it: clear every node, then select the stored node and make it visible.
	@Test
	public void menuReselectsStoredNodeAndExpandsOnlyItsAncestors() {
		// This state is set before clearState so the assertions show the reset: guide loses its
		// selection and news is collapsed again.
		guide.setSelected(true);
		news.setCollapsed(false);

		TreeNode.clearState(roots);
		TreeNode node = TreeNode.findNode(roots, "install");
		node.setSelected(true);
		// Expands docs and guide, the ancestors of install, but leaves install itself collapsed.
		node.expandParentNodes();

		assertSame(install, node);
		assertFalse(guide.isSelected());
		assertTrue(install.isSelected());
		assertFalse(docs.isCollapsed());
		assertFalse(guide.isCollapsed());
		assertTrue(news.isCollapsed());
		assertTrue(install.isCollapsed());
	}

	@Test
	public void findNodeReturnsNullForMissingOrNullId() {
		assertSame(news, TreeNode.findNode(roots, "news"));
		assertNull(TreeNode.findNode(roots, "missing"));
		// A null id gives null rather than an exception.
		assertNull(TreeNode.findNode(roots, null));
	}

	// A JSP postback adds a node with the same id again: it is not duplicated and order stays.
	@Test
	public void childrenKeepInsertionOrderAndIgnoreSameId() {
		// A second node with id api is ignored, so the children stay api, guide.
		docs.addChild(new TreeNode("api"));

		Iterator<TreeNode> children = docs.getChildren().iterator();
		assertEquals("api", children.next().getId());
		assertSame(guide, children.next());
		assertFalse(children.hasNext());
		assertTrue(guide.hasChildren());
		assertTrue(install.isLeaf());
	}

	// Saved with the view or the session: parent links survive, whichever node is written first.
	@Test
	@SuppressWarnings("unchecked")
	public void survivesSerialization() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// install and roots go into one stream, so the copies share objects; install is written
		// before its ancestors, which reach the stream only through roots.
		new ObjectOutputStream(bytes).writeObject(new Object[] { install, roots });
		Object[] copy = (Object[]) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();

		TreeNode.clearState((Set<TreeNode>) copy[1]);
		((TreeNode) copy[0]).expandParentNodes();
		assertFalse(TreeNode.findNode((Set<TreeNode>) copy[1], "docs").isCollapsed());
	}
}
