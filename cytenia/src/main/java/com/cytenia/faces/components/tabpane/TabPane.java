package com.cytenia.faces.components.tabpane;

import com.cytenia.faces.common.ELMethod;
import com.cytenia.faces.components.layout.LayoutableComponent;
import com.cytenia.faces.layout.LayoutValue;
import com.cytenia.faces.layout.Layoutable;
import com.cytenia.faces.utils.ComponentUtils;
import com.cytenia.utils.LoggerWrapper;
import com.cytenia.utils.LoggerWrapperFactory;

import java.util.ArrayList;
import java.util.List;

import javax.faces.component.NamingContainer;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

/**
 * Main class that is used to manage panes.
 * 
 *
 */
public class TabPane extends LayoutableComponent implements NamingContainer, Layoutable {
	public static final String LABEL_FACET_NAME = "label";
	private static LoggerWrapper log = LoggerWrapperFactory.getLogger(TabPane.class);
	private ELMethod selectTabAction;
	private ELMethod addTabAction;
	private ELMethod removeTabAction;
	private ELMethod reorderTabAction;
	private Integer selectedIndex;
	private Integer tabOrdinal;
	private LayoutValue tabsHeight;
	private String clientAction;

	public String getFamily() {
		return "com.cytenia.faces.components";
	}

	public String getClientAction() {
		return clientAction;
	}

	public void setClientAction(String clientAction) {
		this.clientAction = clientAction;
	}

	public LayoutValue getTabsHeight() {
		return ComponentUtils.getProperty("tabsHeight", this, tabsHeight, LayoutValue.class);
	}

	public void setTabsHeight(LayoutValue tabsHeight) {
		this.tabsHeight = tabsHeight;
	}

	public boolean getRendersChildren() {
		return true;
	}

	/**
	 * The ordinal to assign to the next pane.
	 * 
	 * @return the ordinal.
	 */
	protected Integer getOrdinal() {
		// The counter starts at 1 while unset. It is not part of the saved state.
		return tabOrdinal == null ? 1 : tabOrdinal;
	}

	/**
	 * The ordinal to assign to the next pane; advances the counter.
	 * 
	 * @return the ordinal.
	 */
	protected Integer getIncrementOrdinal() {
		// The first call returns 1 and leaves 2 for the next label.
		int oldOrdinal = getOrdinal();
		tabOrdinal = oldOrdinal + 1;
		return oldOrdinal;
	}

	/**
	 * Sets the ordinal to assign to the next pane.
	 * 
	 * @param ordinal the ordinal.
	 */
	protected void setOrdinal(Integer ordinal) {
		tabOrdinal = ordinal;
	}

	public List<UIComponent> getTabs() {
		List<UIComponent> list = new ArrayList<UIComponent>();
		for (UIComponent contentComponent : getChildren()) {
			UIComponent facet = contentComponent.getFacet(LABEL_FACET_NAME);
			if (facet != null) {
				list.add(contentComponent);
			}
		}

		return list;
	}

	/**
	 * The index is 1-based and counts only children that have a "label" facet. Returns null when
	 * no such tab exists.
	 */
	public UIComponent getTabWithIndex(Integer index) {
		int i = 1;

		for (UIComponent child : getChildren()) {
			if ((child.getFacet(LABEL_FACET_NAME) != null) && (index == i++)) {
				log.debug("Found tab with index %s within TabPane %s.", index, this.getClientId(FacesContext.getCurrentInstance()));
				return child;
			}
		}

		return null;
	}

	public Integer getSelectedIndex() {
		// Saving state calls this method, so saving also stores the default of 1 locally.
		Integer index = ComponentUtils.getProperty("selectedIndex", this, this.selectedIndex, Integer.class);

		// when no index is set, defaults to 1 and stores it as the selected index
		if (index == null) {
			setSelectedIndex(1);
			return 1;
		}
		return index;

	}

	public void setSelectedIndex(Integer selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	public UIComponent findTab(String tabId) {
		// Keeps the trailing digits of the id: "pane:tab3" gives 3, and "tab03" also gives 3. An
		// id with no trailing digits reaches parseInt unchanged and throws NumberFormatException.
		String strIndex = tabId.replaceAll("^.*?(\\d+)$", "$1");
		Integer index = Integer.parseInt(strIndex);
		return getTabWithIndex(index);
	}

	public UIComponent getSelectedPane() {
		Integer selectedIndex = getSelectedIndex();

		UIComponent selectedPane = null;

		int index = 1;
		for (UIComponent comp : this.getChildren()) {
			if (comp.getFacet(LABEL_FACET_NAME) != null) {
				// The Integer is unboxed, so this compares numbers, not references.
				if (selectedIndex == index)
					selectedPane = comp;

				index++;
			}
		}

		return selectedPane;
	}

	@Override
	public void updateModel(FacesContext context) {
		// Once a value is pushed into its bound expression, the local copy is cleared so that
		// later reads go through the expression. A value never set locally is not pushed.
		if (selectedIndex != null && ComponentUtils.setValueExpressionValue("selectedIndex", this, selectedIndex)) {
			selectedIndex = null;
		}

		if (tabsHeight != null && ComponentUtils.setValueExpressionValue("tabsHeight", this, tabsHeight)) {
			tabsHeight = null;
		}

		super.updateModel(context);
	}

	public ELMethod getAddTabAction() {
		return addTabAction;
	}

	public void setAddTabAction(ELMethod addTabAction) {
		this.addTabAction = addTabAction;
	}

	public ELMethod getRemoveTabAction() {
		return removeTabAction;
	}

	public void setRemoveTabAction(ELMethod removeTabAction) {
		this.removeTabAction = removeTabAction;
	}

	public ELMethod getReorderTabAction() {
		return reorderTabAction;
	}

	public void setReorderTabAction(ELMethod reorderTabAction) {
		this.reorderTabAction = reorderTabAction;
	}

	public ELMethod getSelectTabAction() {
		return selectTabAction;
	}

	public void setSelectTabAction(ELMethod tabSelectAction) {
		this.selectTabAction = tabSelectAction;
	}

	@Override
	public void restoreState(FacesContext context, Object state) {
		// The index layout must match saveState, slots 0 to 7.
		Object values[] = (Object[]) state;
		super.restoreState(context, values[0]);
		setSelectedIndex((Integer) values[1]);
		setSelectTabAction((ELMethod) values[2]);
		setAddTabAction((ELMethod) values[3]);
		setReorderTabAction((ELMethod) values[4]);
		setRemoveTabAction((ELMethod) values[5]);
		clientAction = (String) values[6];
		tabsHeight = (LayoutValue) values[7];
	}

	@Override
	public Object saveState(FacesContext context) {
		Object[] values = new Object[8];
		values[0] = super.saveState(context);
		values[1] = getSelectedIndex();
		values[2] = getSelectTabAction();
		values[3] = getAddTabAction();
		values[4] = getReorderTabAction();
		values[5] = getRemoveTabAction();
		values[6] = clientAction;
		values[7] = tabsHeight;

		return values;
	}

	/**
	 * Returns the index of this tab component within the TabPane The index is defined with respect to other "tab" components (those having 'label' facet). Thus other
	 * non-tab components are skipped.
	 * 
	 * @param theChild
	 *            The component to find index of
	 * @return 1-based index of this tab within the TabPane
	 */
	public int getIndexOf(UIComponent theChild) {
		// Non-tab children are skipped without counting, which keeps the index 1-based among tabs
		// only.
		int index = 0;

		for (UIComponent child : getChildren()) {
			if (child.getFacet(LABEL_FACET_NAME) == null) {
				continue;
			}

			index++;

			if (child.equals(theChild)) {
				break;
			}
		}

		// An index of 0 means the pane has no tabs at all.
		return index < 1 ? -1 : index;
	}
}
