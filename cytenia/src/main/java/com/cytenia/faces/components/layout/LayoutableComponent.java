/*
 * Holds fourteen layout properties for an ajax input component: minimum and maximum sizes, width,
 * height, top, left, four border sides plus an overall border, and a resizable flag. Setters store
 * local values. During processUpdates, updateModel pushes each non-null local value to its bound
 * expression and may clear it. saveState and restoreState carry all fourteen fields, plus the
 * superclass state, between requests in one fixed-order 15-slot array.
 */
package com.cytenia.faces.components.layout;

import com.cytenia.faces.ajax.UIAjaxInputBase;
import com.cytenia.faces.layout.LayoutValue;
import com.cytenia.faces.layout.Layoutable;
import com.cytenia.faces.utils.ComponentUtils;

import javax.faces.context.FacesContext;

/**
 * Layout properties for a component. The getters go through ComponentUtils.getProperty with the
 * local field, so a value expression can supply the value.
 */
public class LayoutableComponent extends UIAjaxInputBase implements Layoutable {
	/**
	 * Each LayoutValue field stays null until a setter or restoreState fills it, and updateModel
	 * can set it back to null after writing it to its expression.
	 */
	private LayoutValue minHeight;
	private LayoutValue maxHeight;
	private LayoutValue minWidth;
	private LayoutValue maxWidth;
	/**
	 * Starts as FALSE, but updateModel sets it to null once the value has been pushed to its
	 * expression.
	 */
	private Boolean resizable = Boolean.FALSE;
	private LayoutValue width;
	private LayoutValue height;
	private LayoutValue top;
	private LayoutValue left;
	/**
	 * The four side borders and the overall border are separate properties, each saved, restored
	 * and pushed to the model on its own.
	 */
	private LayoutValue borderNorth;
	private LayoutValue borderSouth;
	private LayoutValue borderEast;
	private LayoutValue borderWest;
	private LayoutValue border;

	public String getFamily() {
		// This is the same family string that Messages returns.
		return "com.cytenia.faces.components";
	}

	public LayoutValue getHeight() {
		return ComponentUtils
				.getProperty("height", this, height, LayoutValue.class);
	}

	public void setHeight(LayoutValue height) {
		// Stores only the local value, which reaches the model only when updateModel runs during
		// processUpdates.
		this.height = height;
	}

	public LayoutValue getLeft() {
		return ComponentUtils
				.getProperty("left", this, left, LayoutValue.class);
	}

	public void setLeft(LayoutValue left) {
		this.left = left;
	}

	public LayoutValue getTop() {
		return ComponentUtils
				.getProperty("top", this, top, LayoutValue.class);
	}

	public void setTop(LayoutValue top) {
		this.top = top;
	}

	public LayoutValue getWidth() {
		return ComponentUtils
				.getProperty("width", this, width, LayoutValue.class);
	}

	public void setWidth(LayoutValue width) {
		this.width = width;
	}

	public LayoutValue getMaxHeight() {
		return ComponentUtils.getProperty("maxHeight", this,
				maxHeight, LayoutValue.class);
	}

	public void setMaxHeight(LayoutValue maxHeight) {
		this.maxHeight = maxHeight;
	}

	public LayoutValue getMaxWidth() {
		return ComponentUtils.getProperty("maxWidth", this,
				maxWidth, LayoutValue.class);
	}

	public void setMaxWidth(LayoutValue maxWidth) {
		this.maxWidth = maxWidth;
	}

	public LayoutValue getMinHeight() {
		return ComponentUtils.getProperty("minHeight", this,
				minHeight, LayoutValue.class);
	}

	public void setMinHeight(LayoutValue minHeight) {
		this.minHeight = minHeight;
	}

	public LayoutValue getMinWidth() {
		return ComponentUtils.getProperty("minWidth", this,
				minWidth, LayoutValue.class);
	}

	public void setMinWidth(LayoutValue minWidth) {
		this.minWidth = minWidth;
	}

	/**
	 * On a fresh component the field holds FALSE rather than null, so the local value passed to
	 * getProperty is FALSE until a setter, updateModel or restoreState changes it.
	 */
	public Boolean getResizable() {
		return ComponentUtils.getProperty("resizable", this,
				resizable, Boolean.class);
	}

	public void setResizable(Boolean resizable) {
		this.resizable = resizable;
	}

	public LayoutValue getBorderNorth() {
		return ComponentUtils.getProperty("borderNorth", this, borderNorth, LayoutValue.class);
	}

	public void setBorderNorth(LayoutValue borderNorth) {
		this.borderNorth = borderNorth;
	}

	public LayoutValue getBorderSouth() {
		return ComponentUtils.getProperty("borderSouth", this, borderSouth, LayoutValue.class);
	}

	public void setBorderSouth(LayoutValue borderSouth) {
		this.borderSouth = borderSouth;
	}

	public LayoutValue getBorderEast() {
		return ComponentUtils.getProperty("borderEast", this, borderEast, LayoutValue.class);
	}

	public void setBorderEast(LayoutValue borderEast) {
		this.borderEast = borderEast;
	}

	public LayoutValue getBorderWest() {
		return ComponentUtils.getProperty("borderWest", this, borderWest, LayoutValue.class);
	}

	public void setBorderWest(LayoutValue borderWest) {
		this.borderWest = borderWest;
	}

	public LayoutValue getBorder() {
		return ComponentUtils.getProperty("border", this, border, LayoutValue.class);
	}

	public void setBorder(LayoutValue border) {
		this.border = border;
	}

	/**
	 * Layout values are pushed to their expressions before the superclass processing runs.
	 */
	@Override
	public void processUpdates(FacesContext context) {
		updateModel(context);
		super.processUpdates(context);
	}

	/**
	 * For each locally set value, write it to the bound expression. When setValueExpressionValue
	 * returns true the local copy is dropped, so later getter calls read the model. When it
	 * returns false the local value is kept and still wins. Null fields are skipped, so unset
	 * values never overwrite the model.
	 */
	@Override
	public void updateModel(FacesContext context) {
		// Each property is handled on its own, so one that fails to write does not stop the
		// others. For example, if width is written but height has no writable expression, width
		// becomes null and height keeps its local value.
		if (width != null
				&& ComponentUtils.setValueExpressionValue("width", this, width))
			width = null;
		if (height != null
				&& ComponentUtils
						.setValueExpressionValue("height", this, height))
			height = null;
		if (top != null
				&& ComponentUtils.setValueExpressionValue("top", this, top))
			top = null;
		if (left != null
				&& ComponentUtils.setValueExpressionValue("left", this, left))
			left = null;

		if (borderNorth != null
				&& ComponentUtils.setValueExpressionValue("borderNorth", this,
						borderNorth))
			borderNorth = null;
		if (borderSouth != null
				&& ComponentUtils.setValueExpressionValue("borderSouth", this,
						borderSouth))
			borderSouth = null;
		if (borderEast != null
				&& ComponentUtils.setValueExpressionValue("borderEast", this,
						borderEast))
			borderEast = null;
		if (borderWest != null
				&& ComponentUtils.setValueExpressionValue("borderWest", this,
						borderWest))
			borderWest = null;
		if (border != null
				&& ComponentUtils.setValueExpressionValue("border", this,
						border))
			border = null;

		if (maxWidth != null
				&& ComponentUtils.setValueExpressionValue("maxWidth", this,
						maxWidth))
			maxWidth = null;
		if (maxHeight != null
				&& ComponentUtils.setValueExpressionValue("maxHeight", this,
						maxHeight))
			maxHeight = null;
		if (minWidth != null
				&& ComponentUtils.setValueExpressionValue("minWidth", this,
						minWidth))
			minWidth = null;
		if (minHeight != null
				&& ComponentUtils.setValueExpressionValue("minHeight", this,
						minHeight))
			minHeight = null;
		// Because resizable starts as FALSE, this branch runs even if setResizable was never
		// called, writing FALSE to a bound expression.
		if (resizable != null
				&& ComponentUtils.setValueExpressionValue("resizable", this,
						resizable))
			resizable = null;
	}

	/**
	 * Slot order must match saveState exactly: 0 is the superclass, 1 to 14 are the fields in this
	 * order.
	 */
	@Override
	public void restoreState(FacesContext context, Object state) {
		// The state must be the 15-element array from saveState; any other shape fails on the cast
		// or an index.
		Object[] states = (Object[]) state;
		// Slot 0 goes to the superclass first, mirroring saveState.
		super.restoreState(context, states[0]);
		width = (LayoutValue) states[1];
		height = (LayoutValue) states[2];
		top = (LayoutValue) states[3];
		left = (LayoutValue) states[4];
		minHeight = (LayoutValue) states[5];
		maxHeight = (LayoutValue) states[6];
		minWidth = (LayoutValue) states[7];
		maxWidth = (LayoutValue) states[8];
		// The restored value is used as is, including null if updateModel had cleared it, so the
		// FALSE initial value is not applied again after a restore.
		resizable = (Boolean) states[9];
		borderNorth = (LayoutValue) states[10];
		borderSouth = (LayoutValue) states[11];
		borderEast = (LayoutValue) states[12];
		borderWest = (LayoutValue) states[13];
		border = (LayoutValue) states[14];
	}

	@Override
	public Object saveState(FacesContext context) {
		// 15 slots: superclass state plus 14 properties. Adding a property means growing this
		// array and reading the same index in restoreState.
		Object[] states = new Object[15];
		states[0] = super.saveState(context);
		// Slots follow this sequence rather than the field declaration order; restoreState reads
		// the same indices.
		states[1] = width;
		states[2] = height;
		states[3] = top;
		states[4] = left;
		states[5] = minHeight;
		states[6] = maxHeight;
		states[7] = minWidth;
		states[8] = maxWidth;
		// A null here means the value was cleared after a successful model write, and it restores
		// as null.
		states[9] = resizable;
		states[10] = borderNorth;
		states[11] = borderSouth;
		states[12] = borderEast;
		states[13] = borderWest;
		states[14] = border;
		return (states);
	}
}
