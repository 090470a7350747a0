package com.cytenia.faces.common.events;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.FacesEvent;

/**
 * This interface represents a converter of <code>ClientEvent</code>s
 * to a <code>FacesEvent</code>.
 *
 */
public interface EventConverter {

   /**
    * Maps one ClientEvent raised on a component to a FacesEvent.
    */
   FacesEvent convert(FacesContext context, UIComponent component, ClientEvent clientEvent);
}
