package com.cytenia.faces.components;

import javax.faces.component.UIComponentBase;

/**
 *
 * This class provide default implementation for UIComponent components
 *
 */
public class GenericComponent extends UIComponentBase {
   
	/**
	 * Renderer lookup pairs this family with the renderer type.
	 */
	public String getFamily() {
		return "com.cytenia.faces.components"; //$NON-NLS-1$
	}
}
