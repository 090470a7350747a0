/*
 * Turns raw client layout events into typed ones. For size and position updates it builds a new
 * ConvertedClientEvent on the same component with the same event type. The string parameters are
 * parsed into LayoutValue attributes by a shared LayoutValueConverter. Any other event type is
 * returned unchanged.
 */
package com.cytenia.faces.layout;

import com.cytenia.faces.common.events.ClientEvent;
import com.cytenia.faces.common.events.ConvertedClientEvent;
import com.cytenia.faces.common.events.EventConverter;
import com.cytenia.utils.LoggerWrapper;
import com.cytenia.utils.LoggerWrapperFactory;

import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;

public class LayoutEventConverter implements EventConverter
{
	/**
	 * One instance is shared by all converters; LayoutValueConverter keeps no per-call state.
	 */
	private static Converter layoutConverter = new LayoutValueConverter();
	
	private static final LoggerWrapper log = LoggerWrapperFactory.getLogger(LayoutEventConverter.class);
	
	@Override
	public ClientEvent convert(FacesContext context, UIComponent component, ClientEvent event)
	{
		if (LayoutHelper.EVENT_UPDATE_SIZE.equals(event.getEventType()))
		{
			log.debug("Converting EVENT_UPDATE_SIZE event.");
			ClientEvent ev = new ConvertedClientEvent(component,event.getEventType());

			Map<String,Object> attMap = ev.getAttributes();

			// Each parameter is cast to String and parsed; for example, "200px" becomes a
			// LayoutValue of 200 px. A missing parameter gives null, while a non-empty unparseable
			// one makes the converter throw ConverterException.
			attMap.put(LayoutHelper.PARAM_WIDTH, 	layoutConverter.getAsObject(context, component, (String)event.getAttribute(LayoutHelper.PARAM_WIDTH)));
			attMap.put(LayoutHelper.PARAM_HEIGHT, 	layoutConverter.getAsObject(context, component, (String)event.getAttribute(LayoutHelper.PARAM_HEIGHT)));
			
			log.debug(ev.toString());
			
			return ev;
			
		}
		else if (LayoutHelper.EVENT_UPDATE_POSITION.equals(event.getEventType()))
		{
			log.debug("Converting EVENT_UPDATE_POSITION event.");

			ClientEvent ev = new ConvertedClientEvent(component,event.getEventType());
			
			Map<String,Object> attMap = ev.getAttributes();
			
			// Top and left are parsed the same way; unlike the size branch, the resulting event is
			// not logged.
			attMap.put(LayoutHelper.PARAM_TOP, 		layoutConverter.getAsObject(context, component, (String)event.getAttribute(LayoutHelper.PARAM_TOP)));
			attMap.put(LayoutHelper.PARAM_LEFT, 	layoutConverter.getAsObject(context, component, (String)event.getAttribute(LayoutHelper.PARAM_LEFT)));
			
			return ev;
		}
		return event;
	}
}
