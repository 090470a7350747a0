package com.cytenia.faces.jsx;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

/**
 * A generic behavior.
 *
 */
public class GenericBehavior implements Behavior, Serializable {
    private static final long serialVersionUID = 1L;
    private String behaviorName;
    private String target;
    private boolean trans;
    /**
     * Extra arguments and the transient flag are not part of saveState, so a restored instance has
     * none.
     */
    private List<String> arguments;

    /**
     * Constructor.
     * @param name the Behavior's name.
     */
    public GenericBehavior(String name) {
        // The name is required because equals, hashCode and getArguments all rely on it.
        if (name == null) {
            throw new IllegalArgumentException("GenericBehavior must have a name, null was supplied.");
        }

        this.behaviorName = name;
    }

    /**
     * Returns this Behavior's name.
     * @return the Behavior's name.
     */
    public String getBehaviorName() {
        return behaviorName;
    }

    /**
     * Sets the component id that will be the recipient of this
     * Behavior. Overrides any previous setting.
     * @param id a String representing a component's id attribute.
     */
    public void setTargetId(String id) {
        target = id;
    }

    /**
     * Returns the component id that will be the recipient of this
     * Behavior, or null if not set.
     * @return a String representing a component's id attribute.
     */
    public String getTargetId() {
        return target;
    }

    public void restoreState(FacesContext context, Object state) {
        Object[] states = (Object[]) state;
        behaviorName = (String) states[0];
        target = (String) states[1];
    }

    public Object saveState(FacesContext context) {
        Object[] states = new Object[2];
        states[0] = behaviorName;
        states[1] = target;
        return states;
    }

    public boolean isTransient() {
        return trans;
    }

    public void setTransient(boolean trans) {
        this.trans = trans;
    }

    /**
     * @param obj the Object to test equality with.
     * @return true if the Objects are the same.
     */
    public boolean equals(Object obj) {
        boolean equals = false;

        if (obj instanceof Behavior) {
            Behavior bev = (Behavior) obj;
            equals = behaviorName.equals(bev.getBehaviorName());

            // The targets must match too, or both be unset.
            equals &= target == null ? bev.getTargetId() == null : target.equals(bev.getTargetId());
        }

        return equals;
    }

    /**
     * @return the hash code for this object.
     */
    public int hashCode() {
        // setTargetId changes the hash, so the target should be set before the behavior is put
        // into a hash-based Set.
        int hash = behaviorName.hashCode() + (target == null ? 0 : target.hashCode());

        return hash;
    }

    public List<String> getArguments(FacesContext context, UIComponent component) {
        if (behaviorName == null) {
            throw new NullPointerException("GenericBehavior under component with clientId=" + component.getClientId(context) + " has 'null' behaviorName.");
        }

        // Order is fixed: name, then the target or the component's client id, then the added
        // arguments; BehaviorsRenderer writes them in this order.
        List<String> list = new LinkedList<String>();
        list.add(behaviorName);

        if (target == null) {
            list.add(component.getClientId(context));
        } else {
            list.add(target);
        }

        if (arguments != null) {
            for (String argument : arguments) {
                list.add(argument);
            }
        }

        return list;
    }

    public void addArgument(String argument) {
        if (arguments == null) {
            arguments = new LinkedList<String>();
        }

        arguments.add(argument);
    }
}
