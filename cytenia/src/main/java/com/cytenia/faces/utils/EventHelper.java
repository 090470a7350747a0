package com.cytenia.faces.utils;

import javax.faces.component.UIComponent;
import javax.faces.event.FacesEvent;

/**
 * Helper methods for working with JSF events.
 */
public class EventHelper {

    /**
     * Meant to restrict delivery of a {@link FacesEvent} to the given component. Not supported.
     *
     * @param event The event to restrict.
     * @param target The component that should receive the event.
     * @throws UnsupportedOperationException always
     */
    public static void captureEvent(FacesEvent event, UIComponent target) {
        // Neither argument is read, so a null event or target still gets the
        // UnsupportedOperationException rather than a NullPointerException.
        throw new UnsupportedOperationException();
    }

    /**
     * Meant to make the {@link FacesEvent} appear to come from the given component. Not supported.
     *
     * @param event The event that is to appear to have been bubbled.
     * @param target The component the event should appear to have come from.
     * @throws UnsupportedOperationException always
     */
    public static void bubbleEvent(FacesEvent event, UIComponent target) {
        // Every call throws, so no caller can rely on this returning, even with null arguments.
        throw new UnsupportedOperationException();
    }
}
