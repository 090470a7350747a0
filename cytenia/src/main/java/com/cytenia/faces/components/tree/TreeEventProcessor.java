/*
 * Dispatches client events raised on a tree component. A selectNode event looks up the node named
 * by its targetNode attribute in the tree's model and selects it. Other events, and events from
 * other components, are ignored.
 */
package com.cytenia.faces.components.tree;

import com.cytenia.faces.common.events.ClientEvent;
import com.cytenia.faces.model.TreeNode;

import javax.faces.event.FacesEvent;

public class TreeEventProcessor {

    
    public static final String TARGET_NODE = "targetNode";
    
    
    public enum EventType {
            
        selectNode ;
    }
    
    
    public TreeEventProcessor() {
    }
    
 
    public void processEvent(FacesEvent facesEvent) {
        if(facesEvent instanceof ClientEvent && facesEvent.getComponent() instanceof TreeComponent) {

            TreeComponent treeComponent = (TreeComponent) facesEvent.getComponent();
            ClientEvent clientEvent = (ClientEvent) facesEvent;
            
            // valueOf throws IllegalArgumentException for any event type name other than
            // selectNode.
            EventType eventType = EventType.valueOf(clientEvent.getEventType());
            switch (eventType) {
                case selectNode:
                    String nodeId = (String) clientEvent.getAttribute(TARGET_NODE);
                    // If no node matches and findNode returns null, selectNode ignores it.
                    TreeNode node = TreeNode.findNode(treeComponent.getModel(), nodeId);
                    treeComponent.selectNode(node);
                    break;
                    
            }
        }
    }
    

}
