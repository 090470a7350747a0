/*
 * Holds the width and height of a layout area and the width of a menu as layout values, starting
 * at 800px by 600px with a 200px menu. The setters store whatever values are bound, and
 * resizeAction only logs the call through the logger shared by the class.
 */
package com.cytenia.showcase.faces;

import com.cytenia.faces.layout.LayoutValue;
import com.cytenia.utils.LoggerWrapper;
import com.cytenia.utils.LoggerWrapperFactory;

public class WindowSizeBean {
	
	private static final LoggerWrapper log = LoggerWrapperFactory.getLogger(WindowSizeBean.class);

	/**
	 * Each bean parses its starting sizes from pixel strings with LayoutValue.valueOf.
	 */
	private LayoutValue width = LayoutValue.valueOf("800px");
	private LayoutValue height = LayoutValue.valueOf("600px");
	private LayoutValue menuWidth = LayoutValue.valueOf("200px");
	
	public LayoutValue getHeight() {
		return height;
	}

	public void setHeight(LayoutValue height) {
		this.height = height;
	}

	public LayoutValue getWidth() {
		return width;
	}

	public void setWidth(LayoutValue width) {
		this.width = width;
	}

	public void resizeAction() {
		log.info("resizeAction called!");		
	}

	public LayoutValue getMenuWidth() {
		return menuWidth;
	}

	public void setMenuWidth(LayoutValue menuWidth) {
		this.menuWidth = menuWidth;
	}
	

}
