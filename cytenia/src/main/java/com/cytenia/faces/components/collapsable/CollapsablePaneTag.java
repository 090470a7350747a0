/*
 * Turns the pane's JSP tag attributes into component setup. After the base tag and the ajax IO
 * properties, setProperties stores mode as a CollapsablePaneMode attribute. For title, both
 * labels, collapsed and titleHeight, it binds a value expression when the text is EL, or else sets
 * the literal, converted to Boolean or LayoutValue where needed. It then registers a
 * CollapsablePaneEventProcessor and adds the client behavior. An attribute left null is skipped,
 * so the component keeps its own default.
 */
package com.cytenia.faces.components.collapsable;

import com.cytenia.faces.ajax.AjaxTagHelper;
import com.cytenia.faces.ajax.UIAjaxInputTag;
import com.cytenia.faces.components.ActionSourceTag;
import com.cytenia.faces.jsx.JSXView;
import com.cytenia.faces.layout.LayoutValue;
import com.cytenia.faces.layout.LayoutableTagBase;
import com.cytenia.faces.utils.ComponentUtils;
import com.cytenia.faces.utils.TagHelper;

import javax.faces.component.UIComponent;

public class CollapsablePaneTag extends LayoutableTagBase implements
		UIAjaxInputTag, ActionSourceTag {

	/**
	 * Type ids through which JSF finds the component class and the renderer for this tag.
	 */
	private static final String COMPONENT_TYPE = "com.cytenia.faces.components.CollapsablePane";
	private static final String RENDERER_TYPE = "com.cytenia.faces.components.CollapsablePaneRenderer";

	@Override
	protected void setProperties(UIComponent component) {

		super.setProperties(component);
		AjaxTagHelper.setIOProperties(this, component);
		CollapsablePane pane = (CollapsablePane) component;

		TagHelper.setAttribute(component, "mode", mode, CollapsablePaneMode.class);
		
		if (title != null) {
			if (ComponentUtils.isEL(title)) {
				ComponentUtils.createValueExpression("title", title, component,
						String.class);
			} else {
				pane.setTitle(title);
			}
		}

		if (collapsedLabel != null) {
			if (ComponentUtils.isEL(collapsedLabel)) {
				ComponentUtils.createValueExpression("collapsedLabel",
						collapsedLabel, component, String.class);
			} else {
				pane.setCollapsedLabel(collapsedLabel);
			}
		}

		if (openLabel != null) {
			if (ComponentUtils.isEL(openLabel)) {
				ComponentUtils.createValueExpression("openLabel", openLabel,
						component, String.class);
			} else {
				pane.setOpenLabel(openLabel);
			}
		}

		if (collapsed != null) {
			if (ComponentUtils.isEL(collapsed)) {
				ComponentUtils.createValueExpression("collapsed", collapsed,
						component, Boolean.class);
			} else {
				// new Boolean gives true only for the text true, in any case. So collapsed="yes"
				// or a typo sets false and leaves the pane open.
				pane.setCollapsed(new Boolean(collapsed));
			}
		}

		if (titleHeight != null) {
			if (ComponentUtils.isEL(titleHeight)) {
				ComponentUtils.createValueExpression("titleHeight",
						titleHeight, component, LayoutValue.class);
			} else {
				// A literal title height is parsed by the LayoutValue String constructor.
				pane.setTitleHeight(new LayoutValue(titleHeight));
			}
		}

		// Resize events reach updateSize in this processor, which sizes the pane and the content
		// below its title.
		pane.addEventListener(new CollapsablePaneEventProcessor());

		// The behavior later hands the client handler the mode set above.
		JSXView.addBehaviorTo(new CollapsablePaneBehavior(), component);
	}

	public String getCollapsed() {
		return collapsed;
	}

	public void setCollapsed(String collapsed) {
		this.collapsed = collapsed;
	}
	
	public String getMode() {
		return mode;
	}
	
	public void setMode(String mode) {
		this.mode = mode;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCollapsedLabel() {
		return collapsedLabel;
	}

	public void setCollapsedLabel(String collapsedLabel) {
		this.collapsedLabel = collapsedLabel;
	}

	public String getOpenLabel() {
		return openLabel;
	}

	public void setOpenLabel(String openLabel) {
		this.openLabel = openLabel;
	}

	public String getTitleHeight() {
		return titleHeight;
	}

	public void setTitleHeight(String titleHeight) {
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

	public void setAction(String action) {
		this.action = action;
	}

	public void setActionListener(String actionListener) {
		this.actionListener = actionListener;
	}

	public void setImmediate(String immediate) {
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
	
	public void setAjaxRendered(String ajaxRendered) {
		this.ajaxRendered = ajaxRendered;
	}

	/**
	 * These hold raw tag text, exposed through the getters that go with the ajax and action-source
	 * interfaces this tag implements.
	 */
	private String action;
	private String actionListener;
	private String immediate;
	private String ajaxRendered;
	
	/**
	 * Raw attribute text as written in the page; null means the attribute was not given.
	 */
	private String collapsed;
	private String mode;
	private String title;
	private String collapsedLabel;
	private String openLabel;
	private String titleHeight;
}
