package com.cytenia.faces.components.tabpane;

import com.cytenia.faces.common.ELMethod;
import com.cytenia.faces.common.events.ClientEvent;
import com.cytenia.faces.layout.LayoutEventProcessor;
import com.cytenia.faces.layout.LayoutValue;
import com.cytenia.faces.layout.Layoutable;
import com.cytenia.faces.utils.ComponentUtils;
import com.cytenia.utils.LoggerWrapper;
import com.cytenia.utils.LoggerWrapperFactory;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.FacesEvent;

/**
 * The EventProcessor for the TabPane JSF component.
 */
public class TabPaneEventProcessor extends LayoutEventProcessor {
    /**
     * Event attribute holding the id of the tab to select, insert after or remove; it is passed to
     * TabPane.findTab.
     */
    public static final String TAB_ID_EVENT_ATTRIBUTE = "tabId";

    private static final LoggerWrapper log = LoggerWrapperFactory.getLogger(TabPaneEventProcessor.class);

    @Override
    public void processEvent(FacesEvent facesEvent) {
        // Layout handling in the base class runs first for every event; the tab handling below
        // only adds to it.
        super.processEvent(facesEvent);

        // Only client events raised by a TabPane are handled here; any other event gets base
        // processing only.
        if (facesEvent instanceof ClientEvent) {
            if (facesEvent.getComponent() instanceof TabPane) {
                ClientEvent event = (ClientEvent) facesEvent;
                TabPane pane = (TabPane) facesEvent.getComponent();
                if ("selectTab".equals(event.getEventType())) {
                    String tabId = (String) event.getAttribute(TAB_ID_EVENT_ATTRIBUTE);
                    log.debug("User is selecting tab with the id of %s", tabId);

                    // findTab may return null for an unknown id, in which case selectTab does
                    // nothing.
                    UIComponent tab = pane.findTab(tabId);
                    TabPaneEventProcessor.selectTab(pane, tab);
                } else if ("insertTab".equals(event.getEventType())) {
                    String tabId = (String) event.getAttribute(TAB_ID_EVENT_ATTRIBUTE);
                    UIComponent insertAfter = pane.findTab(tabId);

                    // findTab may return a nested component, so climb to the direct child of the
                    // pane, since indexes come from the pane's own children. If no ancestor is the
                    // pane, this ends at null and nothing is inserted.
                    while (insertAfter != null && insertAfter.getParent() != pane) {
                        insertAfter = insertAfter.getParent();
                    }

                    if (insertAfter != null) {
                        TabPaneEventProcessor.insertTab(pane, insertAfter);
                    }
                } else if ("addTab".equals(event.getEventType())) {
                } else if ("removeTab".equals(event.getEventType())) {
                    String tabId = (String) event.getAttribute(TAB_ID_EVENT_ATTRIBUTE);
                    UIComponent toRemove = pane.findTab(tabId);
                    // Same climb as for insertion; an id not found under the pane removes nothing.
                    while (toRemove != null && toRemove.getParent() != pane) {
                        toRemove = toRemove.getParent();
                    }

                    if (toRemove != null) {
                        TabPaneEventProcessor.deleteTab(pane, toRemove);
                    }
                } else if ("editTab".equals(event.getEventType())) {
                }

            }
        }
    }

    /**
     * Performs the "select tab" action
     *
     * @param tabPane     the TabPane component
     * @param tabToSelect the tab to activate
     */
    public static void selectTab(TabPane tabPane, UIComponent tabToSelect) {
        // A null tab changes nothing: no index update, no action and no queued event.
        if (tabToSelect != null) {
            int selectedTabIndex = tabPane.getIndexOf(tabToSelect);
            tabPane.setSelectedIndex(selectedTabIndex);

            log.debug("Tab with index %s was selected on TabPane %s.", selectedTabIndex, tabPane.getId());
            // Only dynamic mode marks the pane for Ajax rendering here; classic and client modes
            // leave the flag as it was.
            if (TabPaneMode.getMode(tabPane).isDynamic()) {
                tabPane.setAjaxRendered(true);
            }

            // Trigger possible method action field value
            ComponentUtils.setAction(tabPane, tabPane.getSelectTabAction());

            // Generate tab action event and queue
            ActionEvent actionEvent = new TabPaneActionEvent(tabPane, TabPaneActionEvent.ACTION_TAB_CHANGE);
            // Queued after the selected index is set, so listeners of the event see the new
            // selection.
            tabPane.queueEvent(actionEvent);
        }
    }

    @Override
    protected void updateSize(Layoutable layout, int width, int height) {
        // Only TabPane layouts are expected here; any other Layoutable fails this cast.
        TabPane pane = (TabPane) layout;

        pane.setHeight(new LayoutValue(height));
        pane.setWidth(new LayoutValue(width));

        // Without a tabs height the pane still takes the new size, but its tabs are not resized.
        if (pane.getTabsHeight() != null) {
            // The tab strip's height comes off the content, e.g. height 400 with tabs height 30
            // gives each tab 370.
            int contentHeight = height - pane.getTabsHeight().getValue();

            for (UIComponent tab : pane.getTabs()) {
                updateChildSize(tab, width, contentHeight);
            }
        }
    }

    /**
     * Performs the "add tab" action
     *
     * @param tabPane     the TabPane component
     * @param insertAfter the tab to insert the component after
     */
    public static void insertTab(TabPane tabPane, UIComponent insertAfter) {
        // Get the method binding
        ELMethod componentFactory = (ELMethod) tabPane.getAttributes().get("componentFactory");
        // Without a componentFactory attribute an error is logged and the pane is left unchanged.
        // A null result from the factory also leaves it unchanged.
        if (componentFactory != null) {
            // Call it and get the output
            UIComponent newTab = (UIComponent) componentFactory.invoke(FacesContext.getCurrentInstance(), "com.cytenia.faces.components.TabPaneTab");
            if (newTab != null) {
                // Add this component after the given tab
                List<UIComponent> children = tabPane.getChildren();
                // The new tab goes right after the given one, e.g. a tab at child position 2 puts
                // the new tab at 3. If the tab is not a child, indexOf gives -1 and the new tab
                // goes first.
                int insertIndex = children.indexOf(insertAfter) + 1;
                children.add(insertIndex, newTab);

                // Determine which tab is now current, as opposed to the
                // newly added tab, which is the possible selected one
                tabPane.setSelectedIndex(tabPane.getIndexOf(insertAfter));

                // Trigger possible method action field value
                ComponentUtils.setAction(tabPane, tabPane.getAddTabAction());

                // Render
                tabPane.setAjaxRendered(true);

                // Generate tab action event and queue
                ActionEvent actionEvent = new TabPaneActionEvent(tabPane, TabPaneActionEvent.ACTION_TAB_ADD);
                tabPane.queueEvent(actionEvent);
            }
        } else {
            log.error("Could not insert Tab because no 'componentFactory' MethodBinding attribute is specified!");
        }
    }

    /**
     * Performs the "delete tab" action
     *
     * @param tabPane    the TabPane component
     * @param deleteTab the tab to remove
     */
    public static void deleteTab(TabPane tabPane, UIComponent deleteTab) {
        // Remove the targeted tab
        int index = tabPane.getIndexOf(deleteTab);
        // The index was read before this removal because afterwards the tab is no longer among the
        // children.
        tabPane.getChildren().remove(deleteTab);

        // Determine which tab is now current after the removal
        int focusIndex;
        // Indexes are 1-based. Removing tab 1 keeps index 1, which is now the former second tab;
        // removing tab 3 selects tab 2.
        if (index == 1) {
            focusIndex = 1; // always highlight next available
        } else {
            focusIndex = index - 1; // first tab index is 1
        }

        tabPane.setSelectedIndex(focusIndex);

        // Populate action field value
        ComponentUtils.setAction(tabPane, tabPane.getRemoveTabAction());

        // Generate tab action event and queue
        ActionEvent actionEvent = new TabPaneActionEvent(tabPane, TabPaneActionEvent.ACTION_TAB_REMOVE);
        tabPane.queueEvent(actionEvent);

        // Set Ajax rendering
        tabPane.setAjaxRendered(true);
    }

}
