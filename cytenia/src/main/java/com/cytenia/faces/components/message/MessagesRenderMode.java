/*
 * Lists the three output shapes for the messages component and reads the chosen one from the
 * component's renderMode attribute.
 */
package com.cytenia.faces.components.message;

import com.cytenia.faces.utils.RendererHelper;

import javax.faces.component.UIComponent;

public enum MessagesRenderMode {
	xhtml, list, table;

	public static final String ATTRIBUTE_KEY = "renderMode";

	public boolean isRenderedXHTML() {
		return this.equals(xhtml);
	}

	public boolean isRenderedList() {
		return this.equals(list);
	}

	public boolean isRenderedTable() {
		return this.equals(table);
	}

	public static MessagesRenderMode getRenderMode(UIComponent messages) {
		MessagesRenderMode mode = RendererHelper
				.getAttribute(messages, ATTRIBUTE_KEY,
						MessagesRenderMode.class);
		// An absent attribute (null) falls back to xhtml, the namespaced element form.
		return mode == null ? xhtml : mode;
	}
}
