/*
 * A NamingContainer layout component whose regions are facets keyed by PaneType names. For a
 * border type, getPane creates and stores the border facet the first time it is asked for, but
 * only when the adjacent pane exists. Beyond the superclass state, only clientAction is saved, in
 * a two-element array whose order saveState and restoreState must keep alike.
 */
package com.cytenia.faces.components.borderlayout;

import com.cytenia.faces.components.layout.LayoutableComponent;
import com.cytenia.faces.layout.LayoutValue;
import com.cytenia.faces.layout.Layoutable;

import javax.faces.component.NamingContainer;
import javax.faces.context.FacesContext;

public class BorderLayoutPane extends LayoutableComponent implements
		Layoutable, NamingContainer {

	private String clientAction;

	@Override
	public String getClientId(FacesContext context) {
		return super.getClientId(context);
	}

	@Override
	public String getFamily() {
		return "com.cytenia.faces.components";
	}

	public String getClientAction() {
		return clientAction;
	}

	public void setClientAction(String clientAction) {
		this.clientAction = clientAction;
	}

	/**
	 * Non-border types return the facet or null. A border with no facet is built from its adjacent
	 * pane: top and bottom borders are 100% wide and 4 high, left and right borders are 4 wide and
	 * 100% high. With no adjacent pane, the result stays null.
	 */
	public BorderPane getPane(PaneType type) {
		BorderPane comp = (BorderPane) getFacet(type.toString());
		if (type.isBorder() && comp == null) {
			BorderPane adjacentPane = null;
			switch (type) {
			case border_bottom:
				adjacentPane = getPane(PaneType.pane_bottom);
				comp = createBorderPane(adjacentPane, type, new LayoutValue(
						100, "%"), new LayoutValue(
						4));
				break;
			case border_top:
				adjacentPane = getPane(PaneType.pane_top);
				comp = createBorderPane(adjacentPane, type, new LayoutValue(
						100, "%"), new LayoutValue(
						4));
				break;
			case border_left:
				adjacentPane = getPane(PaneType.pane_left);
				comp = createBorderPane(adjacentPane, type, new LayoutValue(4),
						new LayoutValue(100, "%"));
				break;
			case border_right:
				adjacentPane = getPane(PaneType.pane_right);
				comp = createBorderPane(adjacentPane, type, new LayoutValue(4),
						new LayoutValue(100, "%"));
				break;
			default:
				break;
			}
			return comp;
		} else {
			return comp;
		}
	}

	private BorderPane createBorderPane(BorderPane pane, PaneType type,
			LayoutValue width, LayoutValue height) {
		// The border copies the adjacent pane's hidden flag and is stored in the facet map, so
		// later getPane calls find it rather than building another.
		if (pane != null) {
			BorderPane border = new BorderPane();
			border.setId(this.getId() + "-" + type.toString());
			border.setLocation(type);
			border.setHidden(pane.isHidden());
			border.setHeight(height);
			border.setWidth(width);
			this.getFacets().put(type.toString(), border);
			return border;
		} else {
			return null;
		}

	}

	@Override
	public void restoreState(FacesContext context, Object state) {
		Object[] states = (Object[]) state;
		super.restoreState(context, states[0]);
		clientAction = (String) states[1];
	}

	@Override
	public Object saveState(FacesContext context) {

		Object[] states = new Object[2];
		states[0] = super.saveState(context);
		states[1] = this.clientAction;

		return states;
	}

}
