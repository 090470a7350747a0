/*
 * Holds the state of a pane whose content can be shown or hidden: a title, a label for each state,
 * a title height and the collapsed flag. Each getter reads its property through
 * ComponentUtils.getProperty, given the property name, the local field and a type. toggleState
 * flips the flag, asks for an ajax re-render unless the mode is client, and queues an action
 * event. updateModel later pushes the flag to its bound expression. saveState and restoreState
 * keep the five fields after the superclass state in one array.
 */
package com.cytenia.faces.components.collapsable;

import com.cytenia.faces.components.layout.LayoutableComponent;
import com.cytenia.faces.layout.LayoutValue;
import com.cytenia.faces.utils.ComponentUtils;

import javax.faces.component.NamingContainer;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.PhaseId;

public class CollapsablePane extends LayoutableComponent implements
		NamingContainer {

	/**
	 * The local value, null while unset or held by the bound expression. The setter ignores null,
	 * so only updateModel can clear this value.
	 */
	private Boolean collapsed;
	private String title;
	private String collapsedLabel;
	private String openLabel;
	private LayoutValue titleHeight;

	@Override
	public boolean getRendersChildren() {
		// Tells JSF that the renderer writes the children itself, through its encodeChildren.
		return true;
	}

	/**
	 * Neither set nor bound, the pane is collapsed.
	 */
	public Boolean getCollapsed() {
		final Boolean value = ComponentUtils.getProperty("collapsed", this, collapsed,
				Boolean.class);
		return value == null ? Boolean.TRUE : value;
	}

	public void setCollapsed(Boolean collapsed) {
		if (collapsed != null) {
			this.collapsed = collapsed;
		}
	}

	public String getCollapsedLabel() {
		return ComponentUtils.getProperty("collapsedLabel", this,
				collapsedLabel, String.class);
	}

	public void setCollapsedLabel(String collapsedLabel) {
		this.collapsedLabel = collapsedLabel;
	}

	public LayoutValue getTitleHeight() {
		return ComponentUtils.getProperty("titleHeight", this, titleHeight,
				LayoutValue.class);
	}

	public void setTitleHeight(LayoutValue titleHeight) {
		this.titleHeight = titleHeight;
	}

	public String getOpenLabel() {
		return ComponentUtils.getProperty("openLabel", this, openLabel,
				String.class);
	}

	public void setOpenLabel(String openLabel) {
		this.openLabel = openLabel;
	}

	public String getTitle() {
		return ComponentUtils.getProperty("title", this, title, String.class);
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void toggleState() {
		// Flips the effective value rather than the raw field, so a pane with nothing set, which
		// reads as collapsed, becomes open: null reads as TRUE and is stored as false.
		collapsed = !getCollapsed();
		// The pane is marked for ajax re-rendering only outside client mode.
		if (!CollapsablePaneMode.getMode(this).isClient()) {
			setAjaxRendered(Boolean.TRUE);
		}
		ActionEvent event = new ActionEvent(this);
		// JSF runs update model values before invoke application, so listeners of this event see
		// the model after updateModel has written the new flag.
		event.setPhaseId(PhaseId.INVOKE_APPLICATION);
		queueEvent(event);
	}

	@Override
	public void updateModel(FacesContext context) {
		// Once a local value has gone to the bound expression, it is cleared so getCollapsed
		// reads it from the expression.
		if (collapsed != null && ComponentUtils.setValueExpressionValue("collapsed", this, collapsed)) {
			// committed
			this.collapsed = null;
		}
	}

	@Override
	public String getFamily() {
		return "com.cytenia.faces.components";
	}

	@Override
	public void restoreState(FacesContext context, Object state) {
		Object[] _state = (Object[]) state;
		super.restoreState(context, _state[0]);
		collapsed = (Boolean) _state[1];
		title = (String) _state[2];
		collapsedLabel = (String) _state[3];
		openLabel = (String) _state[4];
		titleHeight = (LayoutValue) _state[5];
	}

	@Override
	public Object saveState(FacesContext context) {
		// The slot order must match restoreState: superclass state at 0, then collapsed, title,
		// collapsedLabel, openLabel and titleHeight at 1 to 5.
		Object[] _state = new Object[6];
		_state[0] = super.saveState(context);
		_state[1] = collapsed;
		_state[2] = title;
		_state[3] = collapsedLabel;
		_state[4] = openLabel;
		_state[5] = titleHeight;
		return _state;
	}

}
