/*
 * Names the three ways a pane can toggle and reads a component's mode from its mode attribute,
 * using client when that attribute is absent.
 */
package com.cytenia.faces.components.collapsable;

import com.cytenia.faces.utils.RendererHelper;

import javax.faces.component.UIComponent;

public enum CollapsablePaneMode {
	
	classic, client, dynamic;

	public static final String ATTRIBUTE_KEY = "mode";

	public boolean isPostback() {
		// Only classic counts as postback mode.
		return this.equals(classic);
	}

	public boolean isClient() {
		return this.equals(client);
	}

	public boolean isDynamic() {
		return this.equals(dynamic);
	}

	public static CollapsablePaneMode getMode(UIComponent collapsablePane) {
		CollapsablePaneMode mode = RendererHelper.getAttribute(collapsablePane,
				ATTRIBUTE_KEY, CollapsablePaneMode.class);
		return mode == null ? client : mode;
	}
}
