package com.cytenia.facelets.tag;

import com.sun.facelets.FaceletContext;
import com.sun.facelets.tag.MetaRuleset;
import com.sun.facelets.tag.MetaTagHandler;
import com.sun.facelets.tag.TagAttribute;
import com.sun.facelets.tag.TagException;
import com.sun.facelets.tag.jsf.ComponentConfig;
import com.cytenia.facelets.tag.metarule.ActionListenerMetaRule;
import com.cytenia.facelets.tag.metarule.ActionMetaRule;
import com.cytenia.facelets.tag.metarule.ComponentMetaRule;
import com.cytenia.facelets.tag.metarule.ConverterMetaRule;
import com.cytenia.facelets.tag.metarule.ValidatorMetaRule;
import com.cytenia.facelets.tag.metarule.ValueChangeListenerMetaRule;
import com.cytenia.facelets.tag.metarule.ValueMetaRule;
import com.cytenia.faces.common.ELValue;
import com.cytenia.faces.layout.Layoutable;
import com.cytenia.faces.layout.meta.LayoutValuesMetaRule;
import com.cytenia.faces.utils.ComponentUtils;

import java.io.IOException;

import javax.el.ELException;
import javax.faces.FacesException;
import javax.faces.component.ActionSource;
import javax.faces.component.EditableValueHolder;
import javax.faces.component.UIComponent;
import javax.faces.component.UIViewRoot;
import javax.faces.component.ValueHolder;
import javax.faces.context.FacesContext;

/**
 * Default component handler implementation
 */
public class ComponentHandler extends MetaTagHandler {
    private static final String INSTANCE_ID_ATTRIBUTE = "com.cytenia.facelets.tag.SERIAL";

    private final String componentType;

    private final TagAttribute id;

    private final String rendererType;

    private final TagAttribute binding;

    public ComponentHandler(ComponentConfig config) {
        super(config);
        this.componentType = config.getComponentType();
        this.rendererType = config.getRendererType();
        this.id = this.getAttribute("id");
        this.binding = this.getAttribute("binding");
    }

    /**
     * Subclasses should override this if any processing should occur after the
     * child handlers have been applied and before the component is added to the
     * tree. By default, does nothing.
     * 
     * @param ctx
     *        FaceletContext to use
     * @param c
     *        the instance of the component created and populated by all the
     *        relevant MetaRules and this' component handler's children
     * @param parent
     *        The parent component (the instance, not the node in the faces tree
     *        that will be its real parent when/if it's added as child
     */
    protected void onComponentPopulated(FaceletContext ctx, UIComponent c, UIComponent parent) {
    }

    /**
     * Subclasses should override this if their component's children need other
     * processing than the next handler. By default, the next handler is
     * applied for all of the component's children.
     * 
     * @param context
     *        FaceletContext to use
     * @param component
     *        the instance of the component created and populated by all the
     *        relevant MetaRules
     * @throws IOException
     * @throws FacesException
     * @throws ELException
     */
    protected void applyNextHandler(FaceletContext context, UIComponent component) throws IOException, FacesException,
            ELException {
        this.nextHandler.apply(context, component);
    }

    /**
     * This is used to add component to the component tree after component has
     * been processed (including children). Subclasses should override this if
     * special parent-add functionality must be implemented
     * 
     * @param context
     *        FaceletContext to use
     * @param component
     *        the instance of the component created and populated by all the
     *        relevant MetaRules and this' component handler's children
     * @param parent
     *        The parent component that will be the real parent of the component
     *        node within the faces tree
     */
    protected void addComponentToTree(FaceletContext context, UIComponent component, UIComponent parent) {
        parent.getChildren().add(component);
    }

    /**
     * This is used to remove an existing component from the component tree
     * before it is processed again. Subclasses should override this if
     * special parent-remove functionality must be implemented
     * 
     * @param context
     *        FaceletContext to use
     * @param component
     *        the existing instance of the component
     * @param parent
     *        The parent component that is the real parent of the component
     *        node within the faces tree
     */
    protected void removeComponentFromTree(FaceletContext context, UIComponent component, UIComponent parent) {
        parent.getChildren().remove(component);
    }

    /**
     * This is executed right after the component was created and all the
     * relevant MetaRules were applied, before the children are processed
     * 
     * @param ctx
     *        FaceletContext to use
     * @param c
     *        the instance of the component created and populated by all the
     *        relevant MetaRules
     * @param parent
     *        The parent component (the instance, not the node in the faces tree
     *        that will be its real parent when/if it's added as child
     */
    protected void onComponentCreated(FaceletContext ctx, UIComponent c, UIComponent parent) {
    }

    /**
     * Finds or creates the component, applies the child handlers and adds the
     * component to the parent.
     * 
     * @param faceletContext
     *        FaceletContext to use
     * @param parent
     *        the parent component
     * @throws ELException
     * @throws FacesException
     * @throws IOException
     */
    @Override
    public final void apply(FaceletContext faceletContext, UIComponent parent) throws IOException, FacesException,
            ELException {

        // A missing parent is reported against the tag itself, so the error points at the template
        // location.
        if (parent == null) {
            throw new TagException(this.tag, "Parent UIComponent is null.");
        }

        // Get unique instance ID based on composite facelet instance
        String instanceId = faceletContext.generateUniqueId(this.tagId);

        // Attempt to find existing component within parent
        UIComponent component = this.findChildByInstanceId(parent, instanceId);
        boolean found = component != null;

        // Only a new component goes through creation, attribute setup and onComponentCreated. A
        // component found from an earlier build keeps its attributes and only has its children
        // reapplied.
        if (!found) {

            // Create component instance
            component = this.createComponent(faceletContext);

            // Set SERIAL attribute
            component.getAttributes().put(INSTANCE_ID_ATTRIBUTE, instanceId);

            // Apply attributes
            this.setAttributes(faceletContext, component);

            // Runs once per component instance, after the meta rules have set its attributes and
            // before any child handler has run.
            this.onComponentCreated(faceletContext, component, parent);

        }

        // apply the nested handlers to the component
        this.applyNextHandler(faceletContext, component);

        // An existing component stays in the tree while its nested handlers run, since validator
        // and converter handlers tell it from a new one by its parent. It is taken out now and
        // added again at the end. Since each handler does the same in turn, the children end up
        // in template order.
        if (found) {
            this.removeComponentFromTree(faceletContext, component, parent);
        }

        // By now the children have been applied, but the component is not yet in the tree.
        this.onComponentPopulated(faceletContext, component, parent);

        // Always the last step, so the parent never holds a half-built component.
        this.addComponentToTree(faceletContext, component, parent);

    }

    /**
     * Used to locate the child in the UIComponent tree that represents the
     * current ComponentHandler for the instance.
     * 
     * @param parent
     *        the parent node to search in
     * @param serialNumber
     *        the unique stringified id
     * @return UIComponent or null if not found
     */
    private UIComponent findChildByInstanceId(UIComponent parent, String serialNumber) {

        // Matches on the instance id stored when the component was created, not on the JSF id,
        // which may be generated.
        for (UIComponent c : parent.getChildren()) {

            String currentId = (String) c.getAttributes().get(INSTANCE_ID_ATTRIBUTE);

            if (serialNumber.equals(currentId)) {
                return c;
            }
        }

        // Facets are searched too, so handlers that place their component in a facet are found
        // again on a later apply.
        for (UIComponent c : parent.getFacets().values()) {

            String currentId = (String) c.getAttributes().get(INSTANCE_ID_ATTRIBUTE);

            if (serialNumber.equals(currentId)) {
                return c;
            }

        }
        // A null result makes apply build a new component.
        return null;
    }

    /**
     * <p>
     * Create an instance of the <code>UIComponent</code> that will be added
     * as child to the parent UIComponent. If the value of the '<code>binding</code>'
     * attribute is set, the UIComponent instance will be collected from the bean
     * and used.
     * </p>
     * 
     * @param context
     *        FaceletContext to use
     * @return UIComponent
     */
    protected UIComponent createComponent(FaceletContext context) {

        FacesContext f = context.getFacesContext();
        UIComponent c = null;

        // With a binding, the component comes from the bound expression instead of being built
        // fresh. The meta ruleset ignores "binding" for this reason.
        if (this.binding != null) {
            ELValue elValue = ELValue.create(f, this.binding.getValue(), UIComponent.class);
            c = ComponentUtils.createComponent(f, this.componentType, elValue);
        } else {
            c = ComponentUtils.createComponent(f, this.componentType);
        }

        // The id is set here, outside the meta rules, which ignore "id".
        c.setId(this.getComponentId(context));

        // Without a configured renderer type, the component keeps its own default.
        if (this.rendererType != null) {
            c.setRendererType(this.rendererType);
        }

        return c;
    }

    /**
     * Returns the ID from the id attribute, or a unique ID generated by the
     * view root
     * 
     * @param faceletContext
     *        FaceletContext to use
     * @return String containing ID of current component
     */
    protected String getComponentId(FaceletContext faceletContext) {
        // An explicit id is evaluated in the current context, so it may be an EL expression.
        if (this.id != null) {
            return this.id.getValue(faceletContext);
        }

        UIViewRoot r = faceletContext.getFacesContext().getViewRoot();

        if (r != null) {
            return r.createUniqueId();
        } else {
            System.out.println("The view root is NULL!");
        }

        // Reached only when no id attribute exists and there is no view root.
        return null;
    }

    @Override
    protected MetaRuleset createMetaRuleset(@SuppressWarnings("rawtypes") Class type) {

        MetaRuleset meta = super.createMetaRuleset(type);
        // Both are handled in createComponent, so the generic rules must not set them a second
        // time.
        meta.ignore("binding").ignore("id");

        meta.addRule(ComponentMetaRule.getInstance());
        meta.addRule(MetaRuleFactory.getHtmlCommonMetaRule());
        if (Layoutable.class.isAssignableFrom(type)) {
            meta.addRule(new LayoutValuesMetaRule());
        }

        // Rules are added only for the interfaces the component type implements. Any component
        // gets the component and common HTML rules.
        if (ActionSource.class.isAssignableFrom(type)) {
            meta.addRule(ActionListenerMetaRule.getInstance());
            meta.addRule(ActionMetaRule.getInstance());
        }

        if (ValueHolder.class.isAssignableFrom(type)) {
            meta.addRule(ConverterMetaRule.getInstance());
            meta.addRule(ValueMetaRule.getInstance());

            // Nested because EditableValueHolder extends ValueHolder. submittedValue and valid are
            // ignored, so a tag attribute can never set them.
            if (EditableValueHolder.class.isAssignableFrom(type)) {
                meta.ignore("submittedValue");
                meta.ignore("valid");

                meta.addRule(ValueChangeListenerMetaRule.getInstance());
                meta.addRule(ValidatorMetaRule.getInstance());
            }
        }

        return meta;
    }

}
