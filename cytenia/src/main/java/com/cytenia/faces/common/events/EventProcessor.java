package com.cytenia.faces.common.events;

import javax.faces.event.FacesEvent;
import javax.faces.event.FacesListener;

/**
 * Extension for standard <code>FacesListener</code>
 * which enables applications to register listener that would 
 * be used to process <code>ClientEvent</code>.
 * 
 *
 */
public interface EventProcessor extends FacesListener {

   /**
    * Any FacesEvent can arrive here, so implementations check its type themselves.
    */
   public void processEvent(FacesEvent event);
}
