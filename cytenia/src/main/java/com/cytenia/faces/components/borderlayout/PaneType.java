/*
 * Lists nine layout parts, five panes and four borders told apart by isBorder, and can join every
 * name into one comma-separated string.
 */
package com.cytenia.faces.components.borderlayout;

public enum PaneType {
	pane_right(false), pane_left(false), pane_top(false), pane_bottom(false), pane_center(false), border_right(true), border_left(true), border_top(true), border_bottom(true);
	
	private PaneType(boolean border) {
		this.isBorder = border;
	}
	
	public boolean isBorder() {
		return isBorder;
	}
	
	public static String stringValues() {
		StringBuilder sb = new StringBuilder();
		for(PaneType type : values()) {
			sb.append(type.toString()).append(",");
		}
		// Drops the comma left after the last name.
		sb.deleteCharAt(sb.length() -1);
		return sb.toString();
	}
	
	private boolean isBorder = false;
}
