package com.cytenia.faces.components.tabpane;

import com.cytenia.faces.ajax.AjaxTagHelper;
import com.cytenia.faces.ajax.UIAjaxInputTag;
import com.cytenia.faces.common.ELMethod;
import com.cytenia.faces.components.ActionSourceTag;
import com.cytenia.faces.jsx.GenericBehavior;
import com.cytenia.faces.jsx.JSXView;
import com.cytenia.faces.layout.LayoutValue;
import com.cytenia.faces.layout.LayoutValueConverter;
import com.cytenia.faces.layout.LayoutableTagBase;
import com.cytenia.faces.utils.ComponentUtils;
import com.cytenia.faces.utils.TagHelper;

import javax.faces.component.UIComponent;

/**
 * <p>
 * The tag for the TabPane JSF component.
 * </p>
 * 
 */
public class TabPaneTag extends LayoutableTagBase implements UIAjaxInputTag,
		ActionSourceTag {

	/** The component type. */
	public static final String COMPONENT_TYPE = "com.cytenia.faces.components.TabPane";

	/** The renderer type. */
	public static final String RENDERER_TYPE = "com.cytenia.faces.components.TabPaneRenderer";

	/**
	 * The mode attribute used to determine how tabPane content is loaded on
	 * backend side.
	 */
	private String mode;

	/**
	 * Where the tab buttons are rendered - either on top oder on the bottom
	 * (see {@link TabPaneRenderMode}.
	 */
	private String renderMode;

	/** The tab select action, a method binding pointer to the "active" tab. */
	private String tabSelectAction;

	/** The tab remove action, a method binding pointer to the removed tab. */
	private String tabRemoveAction;

	/** The tab add action, a method binding pointer to the new tab. */
	private String tabAddAction;

	/**
	 * The tab reorder action, a method binding pointer to the moved tab and its
	 * previous index.
	 */
	private String tabReorderAction;

	/**
	 * Accepts a value pointing to the backend var that holds the focused tab.
	 */
	private String selectedTabIndex;

	/** The height of the tabs. */
	private String tabsHeight;

	/** The action. */
	private String action;

	/** The action listener. */
	private String actionListener;

	/** The immediate. */
	private String immediate;

	/** The is a ajax rendered field. it is set when rendered by Ajax */
	private String ajaxRendered;

	/**
	 * Gets the renderer type.
	 * 
	 * @return the renderer type
	 */
	public String getRendererType() {
		return RENDERER_TYPE;
	}

	/**
	 * Gets the component type.
	 * 
	 * @return the component type
	 */
	public String getComponentType() {
		return COMPONENT_TYPE;
	}

	/**
	 * Sets the values of this tag's attributes on the <code>component</code>.
	 * 
	 * @param component
	 *            The component.
	 */
	@Override
	public void setProperties(UIComponent component) {
		// Base properties are applied before the tab pane attributes.
		super.setProperties(component);

		AjaxTagHelper.setIOProperties(this, component);

		if (component instanceof TabPane) {
			TabPane pane = (TabPane) component;

			// Both modes are stored under the enums' own attribute keys, where getRenderMode and
			// getMode read them.
			TagHelper.setAttribute(component,
					TabPaneRenderMode.ATTRIBUTE_KEY, renderMode,
					TabPaneRenderMode.class);

			TagHelper.setAttribute(component, TabPaneMode.ATTRIBUTE_KEY, mode,
					TabPaneMode.class);

			if (selectedTabIndex != null) {
				// An EL value binds the index through a value expression. A literal is parsed as
				// an integer, so a non-numeric literal throws NumberFormatException. Indexes are
				// 1-based.
				if (ComponentUtils.isEL(selectedTabIndex)) {
					ComponentUtils.createValueExpression(
							"selectedIndex", selectedTabIndex, component,
							Integer.class);

				} else {
					pane.setSelectedIndex(new Integer(selectedTabIndex));
				}
			}

			// Actions take no parameters; the setters have already rejected any value that is not
			// EL.
			if (tabSelectAction != null) {
				pane.setSelectTabAction(ELMethod.create(
						tabSelectAction, new Class[0]));
			}

			if (tabAddAction != null) {
				pane.setAddTabAction(ELMethod.create(tabAddAction,
						new Class[0]));
			}

			if (tabRemoveAction != null) {
				pane.setRemoveTabAction(ELMethod.create(
						tabRemoveAction, new Class[0]));
			}

			if (tabReorderAction != null) {
				pane.setReorderTabAction(ELMethod.create(
						tabReorderAction, new Class[0]));
			}
			
			// An EL value is bound as a value expression; a literal is converted to a LayoutValue
			// right away.
			if (tabsHeight != null) {
				if (ComponentUtils.isEL(tabsHeight)) {
					ComponentUtils.createValueExpression("tabsHeight",
							tabsHeight, component,
							LayoutValue.class);
				} else {
					LayoutValueConverter conv = new LayoutValueConverter();

					pane.setTabsHeight(conv.getAsObject(
							getFacesContext(), component, tabsHeight));
				}
			}

			// Add event processor
			pane.addEventListener(new TabPaneEventProcessor());

			// Client behaviors for the pane; its dynamic content arrives as "replacecontent"
			// events written by the renderer.
			JSXView.addBehaviorTo(new TabPaneBehavior(), component);
			JSXView.addBehaviorTo(new GenericBehavior("jsx.utils.remote.ReplaceContentHandler"), component);
		}
	}

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}
	
	public String getRenderMode() {
		return renderMode;
	}

	public void setRenderMode(String renderMode) {
		this.renderMode = renderMode;
	}

	public String getTabSelectAction() {
		return tabSelectAction;
	}

	public void setTabSelectAction(String tabSelectAction) {
		// A value that is not a method-binding expression is rejected when the attribute is set.
		if (ComponentUtils.isEL(tabSelectAction)) {
			this.tabSelectAction = tabSelectAction;
		} else {
			throw new IllegalArgumentException(
					"The tabSelectAction attribute must be a method-binding expression.");
		}
	}

	public String getTabAddAction() {
		return tabAddAction;
	}

	public void setTabAddAction(String tabAddAction) {
		if (ComponentUtils.isEL(tabAddAction)) {
			this.tabAddAction = tabAddAction;
		} else {
			throw new IllegalArgumentException(
					"The tabAddAction attribute must be a method-binding expression.");
		}
	}

	public String getTabRemoveAction() {
		return tabRemoveAction;
	}

	public void setTabRemoveAction(String tabRemoveAction) {
		if (ComponentUtils.isEL(tabRemoveAction)) {
			this.tabRemoveAction = tabRemoveAction;
		} else {
			throw new IllegalArgumentException(
					"The tabRemoveAction attribute must be a method-binding expression.");
		}
	}

	/**
	 * Gets the tab move action.
	 * 
	 * @return the tab move action
	 */
	public String getTabReorderAction() {
		return tabReorderAction;
	}

	/**
	 * Sets the tab move action.
	 * 
	 * @param tabReorderAction
	 *            the new tab move action
	 */
	public void setTabReorderAction(String tabReorderAction) {
		if (ComponentUtils.isEL(tabReorderAction)) {
			this.tabReorderAction = tabReorderAction;
		} else {
			throw new IllegalArgumentException(
					"The tabReorderAction attribute must be a method-binding expression.");
		}
	}

	/**
	 * Gets the selected tab index.
	 * 
	 * @return the selected tab index
	 */
	public String getSelectedTabIndex() {
		return selectedTabIndex;
	}

	/**
	 * Sets the selected tab index.
	 * 
	 * @param selectedTabIndex
	 *            the new selected tab index
	 */
	public void setSelectedTabIndex(String selectedTabIndex) {
		// Either an EL expression or a literal integer; setProperties handles each form.
		this.selectedTabIndex = selectedTabIndex;
	}

	/**
	 * Gets the tabs height.
	 * 
	 * @return the tabs height
	 */
	public String getTabsHeight() {
		return tabsHeight;
	}

	/**
	 * Sets the tabs height.
	 * 
	 * @param tabsHeight
	 *            the tabs height
	 */
	public void setTabsHeight(String tabsHeight) {
		// Either an EL expression or a literal that LayoutValueConverter can parse.
		this.tabsHeight = tabsHeight;
	}

	/**
	 * Gets the ajax rendered.
	 * 
	 * @return the ajax rendered
	 */
	public String getAjaxRendered() {
		return ajaxRendered;
	}

	/**
	 * Sets the ajax rendered.
	 * 
	 * @param ajaxRendered
	 *            the ajax rendered
	 */
	public void setAjaxRendered(String ajaxRendered) {
		this.ajaxRendered = ajaxRendered;
	}

	/**
	 * Gets the action.
	 * 
	 * @return the action
	 */
	public String getAction() {
		return action;
	}

	/**
	 * Sets the action.
	 * 
	 * @param action
	 *            the new action
	 */
	public void setAction(String action) {
		this.action = action;
	}

	/**
	 * Gets the action listener.
	 * 
	 * @return the action listener
	 */
	public String getActionListener() {
		return actionListener;
	}

	/**
	 * Sets the action listener.
	 * 
	 * @param actionListener
	 *            the new action listener
	 */
	public void setActionListener(String actionListener) {
		this.actionListener = actionListener;
	}

	/**
	 * Gets the immediate.
	 * 
	 * @return the immediate
	 */
	public String getImmediate() {
		return immediate;
	}

	/**
	 * Sets the immediate.
	 * 
	 * @param immediate
	 *            the new immediate
	 */
	public void setImmediate(String immediate) {
		this.immediate = immediate;
	}

}
