package com.cytenia.faces.common;

import javax.faces.event.FacesListener;

/**
 * Extends the UIComponent.
 * 
 * Provides additional and more specific support for events
 */
public interface AdvancedUIComponent {

    /**
     * Adds the given listener to the internal listener list.
     * 
     * @param listener FacesEventListener
     */
    public void addEventListener(FacesListener listener);
}
