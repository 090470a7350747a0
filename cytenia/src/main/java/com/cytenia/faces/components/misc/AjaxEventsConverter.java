/*
 * Converts a client event submitted to an AjaxEvents component into a typed server event, but only
 * when the event type is in the component's event types; otherwise it returns null. Mouse types
 * become a MouseEvent with coordinates and button flags, key types a KeyEvent with codes, modifier
 * flags and the first typed character, and focus, blur, select and change become a
 * ConvertedClientEvent carrying the value. Any other listed type is passed through as the original
 * event. Every returned event also gets the client's sourceId attribute.
 */
package com.cytenia.faces.components.misc;

import com.cytenia.faces.common.events.ClientEvent;
import com.cytenia.faces.common.events.ConvertedClientEvent;
import com.cytenia.faces.common.events.EventConverter;
import com.cytenia.faces.common.events.KeyEvent;
import com.cytenia.faces.common.events.MouseEvent;
import com.cytenia.faces.layout.LayoutValue;
import com.cytenia.utils.LoggerWrapper;
import com.cytenia.utils.LoggerWrapperFactory;

import java.util.Map;
import java.util.Set;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.FacesEvent;

/**
 * The AjaxEventsConverter performs the conversion between a client event and
 * a faces event resulting in the server, such as a MouseEvent, KeyEvent etc.
 */
public class AjaxEventsConverter implements EventConverter {
	
	private static LoggerWrapper log = LoggerWrapperFactory.getLogger(AjaxEventsConverter.class);

	public FacesEvent convert(final FacesContext facesContext, final UIComponent component, final ClientEvent event) {
		final AjaxEvents events = (AjaxEvents)component;
		final String type = event.getEventType();
		ClientEvent converted = null;
		Map<String,Object> attributeMap = null;
		final Set<String> eventTypes = events.getEventTypes();
		log.debug("AjaxEventsConverter is processing client event %s",event.toString());
		// A type missing from the set leaves converted null. With eventTypes {click, mouseover}, a
		// "keyup" event returns null.
		if (eventTypes.contains(type)) {
			// Create the event type matching the client event
			if ("click".equals(type) || "dblclick".equals(type) || "mouseover".equals(type) || "mouseout".equals(type) ) {
				converted = new MouseEvent(component,type);
				attributeMap = converted.getAttributes();
				// The x and y attributes arrive as strings and are wrapped in LayoutValue objects
				// rather than parsed to numbers.
				attributeMap.put(MouseEvent.MouseEventProperty.x.toString(),new LayoutValue((String)event.getAttribute(MouseEvent.MouseEventProperty.x.toString())));
				attributeMap.put(MouseEvent.MouseEventProperty.y.toString(),new LayoutValue((String)event.getAttribute(MouseEvent.MouseEventProperty.y.toString())));
			    // new Boolean(String) is true only for "true" in any letter case, so "TRUE" gives
			    // true while "1" or a missing attribute gives false.
			    attributeMap.put(MouseEvent.MouseEventProperty.rightButton.toString(),new Boolean((String)event.getAttribute(MouseEvent.MouseEventProperty.rightButton.toString())));
			    attributeMap.put(MouseEvent.MouseEventProperty.leftButton.toString(),new Boolean((String)event.getAttribute(MouseEvent.MouseEventProperty.leftButton.toString())));
			}
			else if ("keyup".equals(type) || "keydown".equals(type) || "keypress".equals(type) ) {
				converted = new KeyEvent(component,type);
				attributeMap = converted.getAttributes();
				// new Integer(String) needs decimal text such as "13"; a missing or non-numeric
				// attribute throws NumberFormatException.
				attributeMap.put(KeyEvent.KeyEventProperty.charcode.toString(),new Integer((String)event.getAttribute(KeyEvent.KeyEventProperty.charcode.toString())));
				attributeMap.put(KeyEvent.KeyEventProperty.keycode.toString(),new Integer((String)event.getAttribute(KeyEvent.KeyEventProperty.keycode.toString())));
				final String str = (String)event.getAttribute(KeyEvent.KeyEventProperty.strchar.toString());
				// Only the first character is kept, so "ab" stores 'a'. An empty string leaves
				// strchar out of the map.
				if (str.length() > 0) {
					attributeMap.put(KeyEvent.KeyEventProperty.strchar.toString(),new Character(str.charAt(0)));
				}
				attributeMap.put(KeyEvent.KeyEventProperty.ctrldown.toString(),new Boolean((String)event.getAttribute(KeyEvent.KeyEventProperty.ctrldown.toString())));
				attributeMap.put(KeyEvent.KeyEventProperty.altdown.toString(),new Boolean((String)event.getAttribute(KeyEvent.KeyEventProperty.altdown.toString())));
				attributeMap.put(KeyEvent.KeyEventProperty.shiftdown.toString(),new Boolean((String)event.getAttribute(KeyEvent.KeyEventProperty.shiftdown.toString())));
			}
			else if ("focus".equals(type) || "blur".equals(type)  || "select".equals(type) || "change".equals(type)   ) {
				converted = new ConvertedClientEvent(component,type);
				attributeMap = converted.getAttributes();
				attributeMap.put("value",event.getAttribute("value"));
				// Only select events carry a selection; focus, blur and change carry just the
				// value.
				if ("select".equals(type)) {
					attributeMap.put("selection",event.getAttribute("selection"));
				}
			}
			else {
				// The fallback reuses the incoming event and its own attribute map, so sourceId
				// below is written back into that same event.
				converted = event;
				attributeMap = event.getAttributes();
			}		
			// Inside this branch converted is set by every case, so each event whose type is
			// listed gets sourceId.
			if (converted != null) {
				attributeMap.put("sourceId",event.getAttribute("sourceId"));
			}
		}
		return converted;
	}

}
