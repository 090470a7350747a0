/*
 * Component hosting paginated content whose data comes from a Pagination model read from the
 * "model" property; as a NamingContainer it prefixes child client ids with its own. Only
 * controlPanelHeight is kept in a local field, and that field is saved and restored with the view
 * state.
 */
package com.cytenia.faces.components.pagination;

import com.cytenia.faces.components.layout.LayoutableComponent;
import com.cytenia.faces.layout.LayoutValue;
import com.cytenia.faces.layout.Layoutable;
import com.cytenia.faces.utils.ComponentUtils;

import javax.faces.component.NamingContainer;
import javax.faces.context.FacesContext;

public class PaginationPane extends LayoutableComponent implements NamingContainer, Layoutable {
	private LayoutValue controlPanelHeight;

	@Override
	public String getFamily() {
		return "com.cytenia.faces.components";
	}

	public LayoutValue getControlPanelHeight() {
		return ComponentUtils.getProperty("controlPanelHeight", this, controlPanelHeight, LayoutValue.class);
	}

	public void setControlPanelHeight(LayoutValue controlPanelHeight) {
		this.controlPanelHeight = controlPanelHeight;
	}

	public Pagination<?> getModel() {
		return ComponentUtils.getProperty("model", this, null, Pagination.class);
	}

	@Override
	public void updateModel(FacesContext context) {
		// A locally set height is written into its value expression, and the local copy is dropped
		// only when that write succeeds.
		if (controlPanelHeight != null && ComponentUtils.setValueExpressionValue("controlPanelHeight", this, controlPanelHeight)) {
			controlPanelHeight = null;
		}
		super.updateModel(context);
	}

	@Override
	public void restoreState(FacesContext context, Object state) {
		Object[] values = (Object[]) state;
		super.restoreState(context, values[0]);
		controlPanelHeight = (LayoutValue) values[1];
	}

	@Override
	public Object saveState(FacesContext context) {
		// Index 0 holds the superclass state and index 1 the height; restoreState reads them from
		// the same positions.
		Object[] values = new Object[2];
		values[0] = super.saveState(context);
		values[1] = controlPanelHeight;

		return values;
	}
}
