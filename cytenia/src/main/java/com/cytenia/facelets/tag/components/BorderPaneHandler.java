/*
 * Places a BorderPane into its parent's facet named after its location, rather than into the child
 * list. It also makes sure the pane has the size its location needs. The location attribute is
 * required at construction. The size check runs right after the attributes are applied, so a badly
 * configured pane fails before its children are processed.
 */
package com.cytenia.facelets.tag.components;

import com.sun.facelets.FaceletContext;
import com.sun.facelets.tag.jsf.ComponentConfig;
import com.cytenia.facelets.tag.ComponentHandler;
import com.cytenia.faces.components.borderlayout.BorderPane;
import com.cytenia.faces.components.borderlayout.BorderPaneEventProcessor;
import com.cytenia.faces.components.borderlayout.PaneType;

import javax.faces.component.UIComponent;

public class BorderPaneHandler extends ComponentHandler {

	public BorderPaneHandler(ComponentConfig config) {
		super(config);

		// The returned attribute is not used. The call only makes a missing location fail as soon
		// as the handler is built.
		this.getRequiredAttribute("location");
	}

	@Override
	protected UIComponent createComponent(FaceletContext context) {
		BorderPane component = (BorderPane) super.createComponent(context);
		component.addEventListener(new BorderPaneEventProcessor());
		return component;
	}

	@Override
	protected void addComponentToTree(FaceletContext context, UIComponent component, UIComponent parent) {

		BorderPane pane = (BorderPane) component;
		// The facet key is the location's string form. A second pane with the same location in the
		// same parent replaces the first.
		parent.getFacets().put(pane.getLocation().toString(), component);
	}

	@Override
	protected void removeComponentFromTree(FaceletContext context, UIComponent component, UIComponent parent) {

		BorderPane pane = (BorderPane) component;
		// Removes by key, not by instance. Whatever facet is currently stored under this location
		// is dropped.
		parent.getFacets().remove(pane.getLocation().toString());

	}

	@Override
	protected void setAttributes(FaceletContext context, Object component) {

		super.setAttributes(context, component);
		// Must come after super.setAttributes, because location, height and width are only known
		// once the attributes have been applied.
		this.checkLocation((BorderPane) component);

	}

	private void checkLocation(BorderPane borderComponent) {

		PaneType location = borderComponent.getLocation();

		// A null location would make this switch throw a NullPointerException.
		switch (location) {
		case pane_top:
		case pane_bottom:
		case border_top:
		case border_bottom:
			// Example: a pane at pane_top with no height fails here. The same pane at pane_left
			// only needs a width.
			if (borderComponent.getHeight() == null) {
				throw new IllegalArgumentException("The pane in location " + location + " must have its height defined!");
			}
			break;

		case pane_left:
		case pane_right:
		case border_left:
		case border_right:
			if (borderComponent.getWidth() == null) {
				throw new IllegalArgumentException("The pane in location " + location + " must have its width defined!");
			}
			break;

		// Any other location needs neither a height nor a width.
		default:
			break;
		}

	}
}
