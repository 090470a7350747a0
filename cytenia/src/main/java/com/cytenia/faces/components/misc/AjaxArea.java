package com.cytenia.faces.components.misc;

import com.cytenia.faces.ajax.UIAjaxOutputBase;

/**
 * The AjaxArea component allows you to convert any regular html tag into a container
 * that uses JSX Remoting to update its contents without refreshing the entire page.
 */
public class AjaxArea extends UIAjaxOutputBase {

    /**
     * Return the component's family <code>com.cytenia.faces.components</code>
     */
	public String getFamily() {
		// Same family string as AjaxEvents and AjaxForm in this package.
		return "com.cytenia.faces.components";
	}

}
