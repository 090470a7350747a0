/*
 * JSP tag that creates the tree component, copies its action settings and attaches the client-side
 * tree handler behavior. Its bundle and model attributes must be EL expressions, and the setters
 * throw IllegalArgumentException otherwise. setProperties turns each non-null one into a value
 * expression on the component, under the names bundle and model. TreeNodeRenderer looks up bundle
 * labels through the bundle attribute.
 */
package com.cytenia.faces.components.tree;

import com.cytenia.faces.components.ActionSourceTag;
import com.cytenia.faces.components.ActionSourceTagHelper;
import com.cytenia.faces.jsx.GenericBehavior;
import com.cytenia.faces.jsx.JSXView;
import com.cytenia.faces.layout.LayoutableTagBase;
import com.cytenia.faces.utils.ComponentUtils;

import javax.faces.component.UIComponent;

/**
* Defines the JSP tag attributes for the Tree component.
*/
public class TreeComponentTag extends LayoutableTagBase implements ActionSourceTag {
        
    /**
    * Component type
    */
    public static final String COMPONENT_TYPE = "com.cytenia.faces.components.Tree";
    /**
    * Renderer type
    */
    public static final String RENDERER_TYPE = "com.cytenia.faces.components.TreeRenderer";
    
    private String bundleName;
    private String action;
    private String actionListener;
    private String immediate;
    private String model;

    public TreeComponentTag() {
        super();
    }

    public String getComponentType() {
        return COMPONENT_TYPE ;
    }

    public String getRendererType() {
        return RENDERER_TYPE;
    }


    /**
     * Set all properties 
     * @param component - the Tree component instance
     */
    protected void setProperties(UIComponent component) {
        super.setProperties(component);
        // Action-related settings are applied through the helper, which receives this tag as the
        // ActionSourceTag.
        ActionSourceTagHelper.setProperties(this,component);
        // JSP has no genericBehavior tag, so the tag attaches the script that draws the tree.
        JSXView.addBehaviorTo(new GenericBehavior("jsx.components.tree.TreeHandler"), component);
        
        // if "attr" is null, do nothing
        if (bundleName != null) {
            // The bundle expression lets getLabel and getDescription map node ids to text; e.g. id
            // home reads the key tree.node.label.home.
            ComponentUtils.createValueExpression("bundle", bundleName,component);
        }
        // if "attr" is null, do nothing
        if (model != null) {
            // Bound under the name model, the same name TreeComponent.getModel looks up.
            ComponentUtils.createValueExpression("model", model,component);
        }
    }

    public String getBundleName() {
        return bundleName;
    }

    public void setBundleName(String bundleName) {
        // Checked when the attribute is set, so a literal bundle name fails on the tag rather than
        // during rendering.
        if (!ComponentUtils.isEL(bundleName)) {
            throw new IllegalArgumentException("BundleName must be a value-binding expression");
        }
        this.bundleName = bundleName;
    }
    public void setAction(String action) {
        // A literal action string is rejected, unlike immediate and actionListener, which are
        // stored unchecked.
        if (!ComponentUtils.isEL(action)) {
            throw new IllegalArgumentException("Tree component's action attribute must be a value-binding expression.");
        }
        this.action= action;
    }
    public String getImmediate() {
        return immediate;
    }
    public void setImmediate(String immediate) {
        this.immediate = immediate;
    }
    public String getModel() {
        return model;
    }
    public void setModel(String model) {
        if (!ComponentUtils.isEL(model)) {
            throw new IllegalArgumentException("Tree component's model attribute must be a value-binding expression.");
        }
        this.model = model;
    }
    public String getAction() {
        return action;
    }
    
    public String getActionListener() {
        return actionListener;
    }
    public void setActionListener(String actionListener) {
        this.actionListener = actionListener;
    }

}
