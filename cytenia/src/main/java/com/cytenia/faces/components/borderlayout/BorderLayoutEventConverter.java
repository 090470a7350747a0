/*
 * Turns a raw paneResize client event into a new event of the same type, copying paneLocation as
 * it is and parsing the dx and dy strings with one shared LayoutValueConverter. Any other event
 * type is returned unchanged. BorderLayoutEventProcessor later casts the converted dx and dy to
 * LayoutValue.
 */
package com.cytenia.faces.components.borderlayout;

import com.cytenia.faces.common.events.ClientEvent;
import com.cytenia.faces.common.events.ConvertedClientEvent;
import com.cytenia.faces.common.events.EventConverter;
import com.cytenia.faces.layout.LayoutValueConverter;

import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;

public class BorderLayoutEventConverter implements EventConverter {

	private static Converter layoutConverter = new LayoutValueConverter();

	public ClientEvent convert(FacesContext context, UIComponent component,
			ClientEvent event) {

		if (BorderLayoutEventProcessor.PANE_RESIZE_EVENT.equals(event
				.getEventType())) {
			ClientEvent ev = new ConvertedClientEvent(component, event
					.getEventType());
			Map<String, Object> attMap = ev.getAttributes();

			attMap.put("paneLocation", event.getAttribute("paneLocation"));
			// The raw dx and dy must be strings, or the cast throws ClassCastException.
			attMap.put("dx", layoutConverter.getAsObject(context, component,
					(String) event.getAttribute("dx")));
			attMap.put("dy", layoutConverter.getAsObject(context, component,
					(String) event.getAttribute("dy")));
			return ev;
		}
		return event;
	}

}
