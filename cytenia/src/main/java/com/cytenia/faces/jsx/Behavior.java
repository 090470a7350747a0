package com.cytenia.faces.jsx;

import java.util.List;

import javax.faces.component.StateHolder;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

/**
 * Behaviors are attached to UIComponents and allow for the generation of
 * JavaScript calls such as:
 * <pre><code>&lt;rich:toolTip mode="client"/&gt;
...
&lt;rich:toolTip&gt;&lt;jsx:behaviors&gt;
   &lt;jsx:attachEvent event="mouseover" handler="Effect.appear"/&gt;
   &lt;jsx:attachEvent event="mouseout" handler="Effect.fade"/&gt;
&lt;/jsx:behavior&gt;&lt;/rich:toolTip&gt;</code></pre>
 * something that resembles:
 * <pre><code>$(param01).observe('mouseover', Effect.appear);</code></pre>
 */
public interface Behavior extends StateHolder {
	/**
	 * Returns this Behavior's name. GenericBehaviors may have arbitrary names, subclasses
	 * are typically assigned a fixed name.
	 * @return a String representing this Behavior's name.
	 */
	public String getBehaviorName();

	/**
	 * Set the id of the component this {@link Behavior} should be bound to.
	 * This is optional and defaults to client id of the component to which
	 * the {@link Behavior} is directly attached.
	 * @param id the id of the UIComponent to which this {@link Behavior} should
	 * be bound to.
	 */
	public void setTargetId(String id);

	/**
	 * Returns the id of the component this {@link Behavior} should be bound to.
	 * If not set, will return the client id of the component to which
	 * the {@link Behavior} is directly attached.
	 * @return the id of the UIComponent to which this {@link Behavior} should
	 * be bound to.
	 */
	public String getTargetId();

	/**
	 * Returns a List of Strings containing the appropriate rendering arguments
	 * for this Behavior.
	 * @param context the current FacesContext.
	 * @param target the target UIComponent.
	 * @return a List of rendering parameters.
	 */
	public List<String> getArguments(FacesContext context, UIComponent target);
}
