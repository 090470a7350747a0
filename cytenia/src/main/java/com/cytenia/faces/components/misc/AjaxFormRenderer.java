/*
 * Renders an AjaxForm as a span carrying its client id, with empty content hooks, and turns
 * submitted client events into form submits. The standard decode does nothing. decodeClientEvents
 * calls processSubmit for each "ajax-submit" event, and that flag lets AjaxForm decode and
 * validate its children during the request.
 */
package com.cytenia.faces.components.misc;

import com.cytenia.faces.ajax.AjaxInputRendererBase;
import com.cytenia.faces.ajax.UIAjaxInputBase;
import com.cytenia.faces.common.events.ClientEvent;

import java.io.IOException;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;

public class AjaxFormRenderer extends AjaxInputRendererBase {
	
	@Override
	public void decode(FacesContext facesContext, UIComponent component) {
		// Nothing to decode; submissions are detected in decodeClientEvents
	}
	
   /**
    * Triggers a form submit on the component for every "ajax-submit" client event.
    */
    @Override
    public void decodeClientEvents( final FacesContext facesContext, final UIAjaxInputBase component, final List<ClientEvent> events ) {
    	// Other input components are ignored, so their events trigger nothing here.
    	if( component instanceof AjaxForm ) {
    		final AjaxForm form = (AjaxForm)component;
    		for( final ClientEvent event : events ) {
    			// The comparison is exact and case-sensitive. Several ajax-submit events simply
    			// set the same flag again.
    			if( event.getEventType().equals( "ajax-submit" ) ) {
    				form.processSubmit();
    			}
    		}
    	}
    }
	
	@Override
	public void encodeBegin(FacesContext context, UIComponent component)
			throws IOException {
		ResponseWriter writer = context.getResponseWriter();
		// The id attribute lets the client locate this span by the component's client id.
		writer.startElement("span", component);
		writer.writeAttribute("id",component.getClientId(context),null);
	}
	
	@Override
	public void encodeContentBegin(FacesContext context, UIComponent component) throws IOException {
	}
	
	@Override
	public void encodeContentEnd(FacesContext context, UIComponent component) throws IOException {
	}	
	
	@Override
	public void encodeEnd(FacesContext context, UIComponent component)
			throws IOException {
		ResponseWriter writer = context.getResponseWriter();
		// Closes the span opened in encodeBegin; the children are encoded in between.
		writer.endElement("span");	
	}

}
