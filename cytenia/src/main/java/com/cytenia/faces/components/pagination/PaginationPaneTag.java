/*
 * Tag handler that copies string attributes from a page tag onto a PaginationPane component. The
 * tag machinery calls the setters first, then setProperties. setProperties runs the base layout
 * and AJAX setup, turns mode and renderMode into enums, and sets or binds the control panel height
 * and the model. In dynamic mode it attaches two client-side script handlers. It then registers
 * the pane's event converters, validator and listener.
 */
package com.cytenia.faces.components.pagination;

import com.cytenia.faces.ajax.AjaxTagHelper;
import com.cytenia.faces.ajax.UIAjaxInputTag;
import com.cytenia.faces.components.ActionSourceTag;
import com.cytenia.faces.jsx.GenericBehavior;
import com.cytenia.faces.jsx.JSXView;
import com.cytenia.faces.layout.LayoutEventConverter;
import com.cytenia.faces.layout.LayoutValue;
import com.cytenia.faces.layout.LayoutableTagBase;
import com.cytenia.faces.utils.ComponentUtils;
import com.cytenia.faces.utils.TagHelper;

import javax.faces.component.UIComponent;

public class PaginationPaneTag extends LayoutableTagBase implements UIAjaxInputTag, ActionSourceTag {
	private static final String COMPONENT_TYPE = "com.cytenia.faces.components.PaginationPane";
	private static final String RENDERER_TYPE = "com.cytenia.faces.components.PaginationPaneRenderer";
	private String action;
	private String actionListener;
	private String immediate;
	private String ajaxRendered; // do we really need this?
	private String mode;
	private String renderMode;
	/**
	 * Holds the value for the component's controlPanelHeight property; setTitleHeight and
	 * setControlPanelHeight both write this field.
	 */
	private String titleHeight;
	private String model;
	private String bundle;

	protected void setProperties(final UIComponent component) {
		super.setProperties(component);
		AjaxTagHelper.setIOProperties(this, component);

		final PaginationPane pane = (PaginationPane) component;

		TagHelper.setAttribute(component, "renderMode", renderMode, PaginationPaneRenderMode.class);
		// The mode attribute has to be applied here, before the dynamic-mode check below reads it
		// back from the component through PaginationPaneMode.getMode.
		TagHelper.setAttribute(component, "mode", mode, PaginationPaneMode.class);
		TagHelper.setBundleAttribute(component, bundle, "com.cytenia.faces.components.pagination.resource");

		// An EL string is bound as a controlPanelHeight value expression so it is evaluated later,
		// and a literal is parsed into a LayoutValue right away. When the attribute is absent,
		// nothing is set.
		if (titleHeight != null) {
			if (ComponentUtils.isEL(titleHeight)) {
				ComponentUtils.createValueExpression("controlPanelHeight", titleHeight, component,
						LayoutValue.class);
			} else {
				pane.setControlPanelHeight(new LayoutValue(titleHeight));
			}
		}

		// setModel accepts only EL strings, so a model given on the tag is always bound as a value
		// expression here, never stored as a literal.
		ComponentUtils.createValueExpression("model", model, component, Pagination.class);

		// Dynamic mode needs both the client-side pagination handler and the content-replacement
		// handler; other modes get neither.
		if (PaginationPaneMode.getMode(component).isDynamic()) {
			JSXView.addBehaviorTo(new GenericBehavior("jsx.components.pagination.PaginationPaneHandler"), pane);
			JSXView.addBehaviorTo(new GenericBehavior("jsx.utils.remote.ReplaceContentHandler"), pane);
		}

		// Converters, validator and listener are added on the pane itself, so client events for
		// this pane pass through them in the order registered.
		pane.addEventConverter(new LayoutEventConverter());
		pane.addEventConverter(new PaginationEventConverter());
		pane.addEventValidator(new PaginationEventValidator());
		pane.addEventListener(new PaginationEventProcessor());
	}

	public String getMode() {
		return mode;
	}

	public void setMode(final String mode) {
		this.mode = mode;
	}

	public String getRenderMode() {
		return renderMode;
	}

	public void setRenderMode(final String renderMode) {
		this.renderMode = renderMode;
	}

	public String getTitleHeight() {
		return titleHeight;
	}

	public void setControlPanelHeight(final String titleHeight) {
		this.titleHeight = titleHeight;
	}

	public String getAction() {
		return action;
	}

	public String getActionListener() {
		return actionListener;
	}

	public String getImmediate() {
		return immediate;
	}

	public void setAction(final String action) {
		this.action = action;
	}

	public void setActionListener(final String actionListener) {
		this.actionListener = actionListener;
	}

	public void setImmediate(final String immediate) {
		this.immediate = immediate;
	}

	public String getComponentType() {
		return COMPONENT_TYPE;
	}

	public String getRendererType() {
		return RENDERER_TYPE;
	}

	public String getAjaxRendered() {
		return ajaxRendered;
	}

	public void setAjaxRendered(final String ajaxRendered) {
		this.ajaxRendered = ajaxRendered;
	}

	public String getModel() {
		return model;
	}

	/**
	 * Rejects a non-EL value with IllegalArgumentException as soon as the attribute is set, so a
	 * literal model fails before setProperties runs.
	 */
	public void setModel(final String model) {
		if (!ComponentUtils.isEL(model)) {
			throw new IllegalArgumentException("PaginationPane's model attribute must be an EL expression.");
		}
		this.model = model;
	}

	public void setTitleHeight(final String titleHeight) {
		this.titleHeight = titleHeight;
	}

	public String getBundle() {
		return bundle;
	}

	public void setBundle(final String bundle) {
		this.bundle = bundle;
	}

}
