/*
 * Copies a tag's layout attributes onto its component, one attribute at a time.
 * ComponentUtils.isEL decides each case: a string holding "#{" or "${" before a "}" becomes a
 * value expression registered under the attribute's name, and any other string is parsed with
 * LayoutValue.valueOf and passed to the matching setter. Registering expressions reads
 * FacesContext.getCurrentInstance, so this must run inside an active faces request.
 */
package com.cytenia.faces.layout;

import com.cytenia.faces.utils.ComponentUtils;

import javax.faces.component.UIComponent;

/**
 * Copies the layout attributes of a {@link LayoutableTag} onto a {@link Layoutable} component, either as
 * value expressions or as literal values.
 */
public class LayoutableTagHelper {

	public static void setProperties(LayoutableTag tag, UIComponent component) {
		// The component must implement Layoutable, or this cast throws ClassCastException before
		// any attribute is applied.
		Layoutable layoutable = (Layoutable) component;

		String width = tag.getWidth();
		String height = tag.getHeight();
		String top = tag.getTop();
		String left = tag.getLeft();
		String minWidth = tag.getMinWidth();
		String maxWidth = tag.getMaxWidth();
		String minHeight = tag.getMinHeight();
		String maxHeight = tag.getMaxHeight();
		String resizable = tag.getResizable();
		String borderNorth = tag.getBorderNorth();
		String borderSouth = tag.getBorderSouth();
		String borderEast = tag.getBorderEast();
		String borderWest = tag.getBorderWest();
		String border = tag.getBorder();
		
		// Width has no null guard. isEL returns false for null, so a missing width still reaches
		// LayoutValue.valueOf(null) and setWidth.
		if (ComponentUtils.isEL(width)) {
			// Because isEL has already accepted the string, createValueExpression will not throw
			// its IllegalArgumentException here.
			ComponentUtils.createValueExpression("width", width, component, LayoutValue.class);
		} else {
			layoutable.setWidth(LayoutValue.valueOf(width));
		}
		
		// A missing height, top or left skips both branches, so any value the component already
		// holds stays unchanged.
		if (height != null) {
			if (ComponentUtils.isEL(height)) {
				ComponentUtils.createValueExpression("height", height, component, LayoutValue.class);
			} else {
				layoutable.setHeight(LayoutValue.valueOf(height));
			}
		}
		
		if (top != null) {
			if (ComponentUtils.isEL(top)) {
				ComponentUtils.createValueExpression("top", top, component, LayoutValue.class);
			} else {
				layoutable.setTop(LayoutValue.valueOf(top));
			}
		}
		
		if (left != null) {
			if (ComponentUtils.isEL(left)) {
				ComponentUtils.createValueExpression("left", left, component, LayoutValue.class);
			} else {
				layoutable.setLeft(LayoutValue.valueOf(left));
			}
		}
		
		// From here on, a null attribute takes the else branch, so LayoutValue.valueOf(null) is
		// passed to the setter rather than the property being skipped.
		if (minWidth != null && ComponentUtils.isEL(minWidth)) {
			ComponentUtils.createValueExpression("minWidth", minWidth, component, LayoutValue.class);
		} else {
			layoutable.setMinWidth(LayoutValue.valueOf(minWidth));
		}
		
		if (maxWidth != null && ComponentUtils.isEL(maxWidth)) {
			ComponentUtils.createValueExpression("maxWidth", maxWidth, component, LayoutValue.class);
		} else {
			layoutable.setMaxWidth(LayoutValue.valueOf(maxWidth));
		}
		
		if (minHeight != null && ComponentUtils.isEL(minHeight)) {
			ComponentUtils.createValueExpression("minHeight", minHeight, component, LayoutValue.class);
		} else {
			layoutable.setMinHeight(LayoutValue.valueOf(minHeight));
		}
		
		if (maxHeight != null && ComponentUtils.isEL(maxHeight)) {
			ComponentUtils.createValueExpression("maxHeight", maxHeight, component, LayoutValue.class);
		} else {
			layoutable.setMaxHeight(LayoutValue.valueOf(maxHeight));
		}
		
		// Resizable is the only attribute bound as a Boolean rather than a LayoutValue.
		if (resizable != null && ComponentUtils.isEL(resizable)) {
			ComponentUtils.createValueExpression("resizable", resizable, component, Boolean.class);
		} else {
			// A missing value becomes FALSE. Otherwise the Boolean(String) constructor gives true
			// only for "true" in any letter case, so "TRUE" gives true and "yes" gives false.
			layoutable.setResizable(resizable == null ? Boolean.FALSE : new Boolean(resizable));
		}
		
		if (borderNorth != null && ComponentUtils.isEL(borderNorth)) {
			ComponentUtils.createValueExpression("borderNorth", borderNorth, component, LayoutValue.class);
		} else {
			layoutable.setBorderNorth(LayoutValue.valueOf(borderNorth));
		}
		
		if (borderSouth != null && ComponentUtils.isEL(borderSouth)) {
			ComponentUtils.createValueExpression("borderSouth", borderSouth, component, LayoutValue.class);
		} else {
			layoutable.setBorderSouth(LayoutValue.valueOf(borderSouth));
		}
		
		if (borderEast != null && ComponentUtils.isEL(borderEast)) {
			ComponentUtils.createValueExpression("borderEast", borderEast, component, LayoutValue.class);
		} else {
			layoutable.setBorderEast(LayoutValue.valueOf(borderEast));
		}
		
		if (borderWest != null && ComponentUtils.isEL(borderWest)) {
			ComponentUtils.createValueExpression("borderWest", borderWest, component, LayoutValue.class);
		} else {
			layoutable.setBorderWest(LayoutValue.valueOf(borderWest));
		}
		
		if (border != null && ComponentUtils.isEL(border)) {
			ComponentUtils.createValueExpression("border", border, component, LayoutValue.class);
		} else {
			layoutable.setBorder(LayoutValue.valueOf(border));
		}
	}
}
