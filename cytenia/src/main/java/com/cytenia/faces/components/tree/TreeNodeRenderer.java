/*
 * Writes a tree node component and its whole subtree as nested treenode elements. encodeBegin
 * opens the element for the component's own model node, with its state attributes and label.
 * encodeChildren writes nothing, so child components are skipped. encodeEnd writes every
 * descendant from the TreeNode model through the recursive encodeNodes before closing the element.
 * Labels and descriptions come from the node or, failing that, from a bundle map on the tree
 * component.
 */
package com.cytenia.faces.components.tree;

import com.cytenia.faces.model.TreeNode;
import com.cytenia.faces.utils.RendererHelper;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;
import javax.faces.render.Renderer;

public class TreeNodeRenderer extends Renderer {

    /**
     * Render the start treenode tag with its attributes and the node label
     *
     * @param context
     * @param uicomponent
     * @throws java.io.IOException
     */
    @Override
    public void encodeBegin(FacesContext context, UIComponent uicomponent) throws IOException {
        
        TreeNodeComponent component = (TreeNodeComponent) uicomponent;
        // The root supplies the client id prefix for every node id written.
        TreeComponent root = component.getRoot();
        
        ResponseWriter writer = context.getResponseWriter();

        TreeNode node = component.getModel();


        writer.startElement("treenode", component);
                
        // E.g. a tree with client id form:tree and a node with id home gives form:tree:home;
        // nested nodes use the same prefix.
        writer.writeAttribute("id", root.getClientId(context)+':'+node.getId() , null);

        RendererHelper.writeAttribute(writer,"disabled", node.isDisabled());
        RendererHelper.writeAttribute(writer,"collapsed", node.isCollapsed());
        RendererHelper.writeAttribute(writer,"selected",node.isSelected());
        // Here leaf comes from isLeaf, while encodeNodes derives it from hasChildren.
        RendererHelper.writeAttribute(writer,"leaf" , node.isLeaf());

        // For this element the label precedes the children written in encodeEnd. Nested elements
        // write their label after their children. Without a label no text is written.
        String label = getLabel(component.getRoot(), node);
        if (label != null) {
            writer.writeText(label, null);
        }


    }
    
    @Override
    public void encodeChildren(FacesContext context, UIComponent component) throws IOException {
        // Child nodes are rendered from the model in encodeEnd
    }

    /**
     * Render the child nodes of the model and close the treenode tag
     *
     * @param context
     * @param uicomponent
     * @throws java.io.IOException
     */
    @Override
    public void encodeEnd(FacesContext context, UIComponent uicomponent) throws IOException {
    
    
        TreeNodeComponent component = (TreeNodeComponent) uicomponent;
        

        ResponseWriter writer = context.getResponseWriter();

        TreeNode node = component.getModel();
        
        
        if (node.hasChildren()) {
            // Descendants come from the model, not from child components, so nodes nested in
            // markup appear here only through the model links TreeNodeComponentTag makes.
            encodeNodes(node.getChildren(), component.getRoot(),component,context);
        }
        

        writer.endElement("treenode");
        // A carriage return follows every closing treenode tag, here and in encodeNodes.
        writer.write("\r");
        writer.flush();


    }
        
    protected static void encodeNodes(Set<TreeNode> list,TreeComponent root,UIComponent component,FacesContext context) throws IOException {

        // A null set writes nothing.
        if(list==null){
            return;
        }
        ResponseWriter writer = context.getResponseWriter();

        for (TreeNode node : list) {

            // Every descendant element is started with the same component passed in.
            writer.startElement("treenode", component);

            RendererHelper.writeAttribute(writer,"id", root.getClientId(context)+':'+node.getId() );
            RendererHelper.writeAttribute(writer,"disabled", node.isDisabled());
            RendererHelper.writeAttribute(writer,"collapsed", node.isCollapsed());
            RendererHelper.writeAttribute(writer,"selected", node.isSelected());
            RendererHelper.writeAttribute(writer,"leaf", !node.hasChildren());

            // Depth-first: a node's children are written before its own label.
            if (node.hasChildren()) {
                encodeNodes(node.getChildren(),root,component,context);
            }
            String label = getLabel(root, node);
            if (label != null) {
                writer.writeText(label, null);
            }
            writer.endElement("treenode");
            writer.write("\r");
        }
    }

    protected static String getLabel(TreeComponent comp, TreeNode node) {

        // A label on the node wins. Otherwise the key tree.node.label plus the node id is looked
        // up in the tree's bundle attribute, e.g. id home reads tree.node.label.home, and with no
        // bundle the result is null.
        if (node.getLabel() != null) {
            return node.getLabel();
        } else {
            Map<String,String> bundle = (Map<String,String>) comp.getAttributes().get("bundle");
            if(bundle!=null) {
                return bundle.get("tree.node.label."+node.getId());
            } else {
                return null;
            }
            
        }
    }
    protected static String getDescription(TreeComponent comp,TreeNode node) {

        // Same lookup as getLabel, with the tree.node.description prefix.
        if(node.getDescription()!=null){
            return node.getDescription();
        } else {
            Map<String,String> bundle = (Map<String,String>) comp.getAttributes().get("bundle");
            if(bundle!=null) {
                return bundle.get("tree.node.description."+node.getId());
            } else {
                return null;
            }
        }
    }

    /**
     * Set getRendersChildren to true so we can do all the rendering ourselves
     *
     */
    @Override
    public boolean getRendersChildren() {
        return true;
    }


}
