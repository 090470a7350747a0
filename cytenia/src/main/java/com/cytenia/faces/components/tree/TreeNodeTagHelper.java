/*
 * Copies a tree node tag's collapsed, disabled, label and description attributes onto the
 * component's TreeNode model. A null attribute leaves the model unchanged. An EL expression is
 * evaluated, and a literal is converted or used as is.
 */
package com.cytenia.faces.components.tree;

import com.cytenia.faces.utils.ComponentUtils;
import com.cytenia.faces.utils.TagHelper;

public class TreeNodeTagHelper {
    
    /**
     * The component must already have a model, since each set call goes to component.getModel().
     */
    public static void setProperties(TreeNodeTag tag,TreeNodeComponent component) {

        String collapsed = tag.getCollapsed();
        String disabled = tag.getDisabled();
        String label = tag.getLabel();
        String description = tag.getDescription();

        if (collapsed != null) {
            if (ComponentUtils.isEL(collapsed)) {
                // The expression is evaluated once, here, so the node keeps the resulting value
                // rather than the binding.
                component.getModel().setCollapsed(ComponentUtils.getValueExpressionValue(collapsed, Boolean.class));
            } else {
                // Literal text such as true is converted to Boolean by TagHelper.
                component.getModel().setCollapsed(TagHelper.convertToType(collapsed,Boolean.class));
            }
        }

        if (disabled != null) {

            if (ComponentUtils.isEL(disabled)) {
                component.getModel().setDisabled(ComponentUtils.getValueExpressionValue(disabled, Boolean.class));
            } else {
                component.getModel().setDisabled(TagHelper.convertToType(disabled,Boolean.class));
            }
            
        }
        
        if (label != null) {
            if (ComponentUtils.isEL(label)) {
                component.getModel().setLabel(ComponentUtils.getValueExpressionValue(label, String.class));
            } else {
                // Literal label and description text is stored unchanged.
                component.getModel().setLabel(label);
            }
        }
        if (description != null) {
            if (ComponentUtils.isEL(description)) {
                component.getModel().setDescription(ComponentUtils.getValueExpressionValue(description, String.class));
            } else {
                component.getModel().setDescription(description);
            }
        }
    }
}
