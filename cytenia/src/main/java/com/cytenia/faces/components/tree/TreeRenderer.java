/*
 * Renders a tree component as a div that holds a hidden "xml" element, whose "tree" root contains
 * nested "treenode" elements, and on postback reads back which node was selected. Because
 * getRendersChildren returns true, JSF calls encodeBegin, then encodeChildren, then encodeEnd.
 * encodeBegin opens the div, xml and tree elements, encodeChildren writes the model's nodes
 * recursively inside them, and encodeEnd closes all three. decode reads the request parameter
 * named by the client id, expects a value of the form "<clientId>:<nodeId>", finds that node in
 * the model and selects it. A node's label comes from the node itself or, failing that, from the
 * component's "bundle" map attribute.
 */
package com.cytenia.faces.components.tree;

import com.cytenia.faces.common.CommonAttributeMeta;
import com.cytenia.faces.components.html.HtmlCommonAttribute;
import com.cytenia.faces.model.TreeNode;
import com.cytenia.faces.utils.RendererHelper;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;
import javax.faces.render.Renderer;

public class TreeRenderer extends Renderer {
    /**
     * Adds style to the attribute set returned for the common HTML group, so style is rendered on
     * the outer div along with that group.
     */
    protected Set<CommonAttributeMeta> getAttributesToRender(UIComponent component) {
        Set<CommonAttributeMeta> attributes = RendererHelper.getAttributeGroup(component,
                HtmlCommonAttribute.GROUP_NAME);
        attributes.add(HtmlCommonAttribute.style);
        return attributes;
    }

    @Override
    public void decode(FacesContext context, UIComponent component) {
        Map<String, String> map = context.getExternalContext().getRequestParameterMap();
        String clid = component.getClientId(context);
        String value = map.get(clid);

        // The value must be the client id, a colon, and a non-empty node id. For example, with
        // clid "f:tree", the value "f:tree:n7" matches, while "f:tree:" and "other:n7" are ignored
        // and nothing is selected.
        if (value != null && value.matches("^" + clid + ":(.+)$")) {
            // Fill the model with a selected tree node
            TreeComponent tc = (TreeComponent) component;
            // Removes the "clid:" prefix and keeps the captured part, "n7" in the example above,
            // which is the id that encodeNodes wrote after the colon.
            String nodeId = value.replaceAll("^" + clid + ":(.+)$", "$1");
            TreeNode node = TreeNode.findNode(tc.getModel(), nodeId);
            tc.selectNode(node);
        }
    }
    
    @Override
    public void encodeBegin(FacesContext context, UIComponent uicomponent) throws IOException {
        TreeComponent component = (TreeComponent) uicomponent;
        ResponseWriter writer = context.getResponseWriter();
        // Create a div element that will hold the data
        writer.startElement("div", component);
        // The div carries the plain client id, which is the same name decode looks up among the
        // request parameters.
        writer.writeAttribute("id", component.getClientId(context), null);
        // Render all its properties
        RendererHelper.renderHtmlAttributes(writer, component, getAttributesToRender(component));
        // Create an html element to hold the tree node elements
        writer.startElement("xml", component);
        writer.writeAttribute("id", component.getClientId(context) + ":data", null);
        // Hides the node data, so it is in the page but not shown as visible content.
        writer.writeAttribute("style", "display:none;", null);
        // Create the root element
        writer.startElement("tree", component);
        // The tree element is left open here; encodeChildren writes the nodes inside it and
        // encodeEnd closes it.
        writer.writeAttribute("id", component.getClientId(context) + ":root", null);
    }

    @Override
    public void encodeEnd(FacesContext context, UIComponent uicomponent) throws IOException {
        ResponseWriter writer = context.getResponseWriter();
        // Closes the elements in the reverse of the order encodeBegin opened them: tree, then xml,
        // then div.
        writer.endElement("tree");
        writer.endElement("xml");
        writer.endElement("div");
        writer.write("\n");
        writer.flush();
    }

    /**
     * Writes one treenode element for each node in the set and recurses into its children, so the
     * markup nests the same way as the model. A null set writes nothing, which ends the recursion
     * for nodes that have no children set.
     */
    protected static void encodeNodes(Set<TreeNode> list, TreeComponent root, FacesContext context) throws IOException {
        if (list == null) {
            return;
        }
        ResponseWriter writer = context.getResponseWriter();
        for(TreeNode node : list) {
            writer.startElement("treenode", root);
            // Uses the "<clientId>:<nodeId>" form that decode parses back.
            RendererHelper.writeAttribute(writer, "id", root.getClientId(context) + ':' + node.getId());
            RendererHelper.writeAttribute(writer, "disabled", node.isDisabled());
            RendererHelper.writeAttribute(writer, "collapsed", node.isCollapsed());
            RendererHelper.writeAttribute(writer, "selected", node.isSelected());
            // leaf is written as the negation of hasChildren, so it is true exactly when no child
            // elements follow.
            RendererHelper.writeAttribute(writer, "leaf", !node.hasChildren());
            // Children before inner label
            if (node.hasChildren()) {
                encodeNodes(node.getChildren(), root, context);
            }
            // Write the inner label or its bundle value
            String label = getLabel(root, node);
            if (label != null) {
                writer.writeText(label, null);
            }
            writer.endElement("treenode");
            // Writes a carriage return after each closed node.
            writer.write("\r");
        }
    }

    /**
     * Prefers the node's own label. Otherwise it looks up "tree.node.label.<id>" in the "bundle"
     * map, so node "n7" uses key "tree.node.label.n7". A null result means encodeNodes writes no
     * text for that node.
     */
    protected static String getLabel(TreeComponent comp, TreeNode node) {
        if (node.getLabel() != null) {
            return node.getLabel();
        }
        // Look in the bundle to get the label
        Map<String, String> bundle = (Map<String, String>) comp.getAttributes().get("bundle");
        if (bundle != null) {
            return bundle.get("tree.node.label." + node.getId());
        }
        return null;
    }

    /**
     * Follows the same fallback as getLabel, using the key "tree.node.description.<id>".
     */
    protected static String getDescription(TreeComponent comp, TreeNode node) {
        if (node.getDescription() != null) {
            return node.getDescription();
        }
        // Look in the bundle to get the description
        Map<String, String> bundle = (Map<String, String>) comp.getAttributes().get("bundle");
        if (bundle != null) {
            return bundle.get("tree.node.description." + node.getId());
        }
        return null;
    }

    @Override
    public void encodeChildren(FacesContext context, UIComponent component) throws IOException {
        TreeComponent tree = (TreeComponent) component;
        // Starts the recursion from the model's top-level set; a null model writes no nodes.
        encodeNodes(tree.getModel(), tree, context);
    }
    
    @Override
    public boolean getRendersChildren() {
        // Return true, so the encodeChildren method is called during tree render
        return true;
    }
}
