/*
 * Turns pagination client events into goto events whose pagenumber attribute is an Integer. A
 * navigation event is mapped to a page computed from the pane's model. A goto event's string page
 * number is parsed by a shared NumberConverter, and events of any other type are returned
 * unchanged.
 */
package com.cytenia.faces.components.pagination;

import com.cytenia.faces.common.events.ClientEvent;
import com.cytenia.faces.common.events.ConvertedClientEvent;
import com.cytenia.faces.common.events.EventConverter;
import com.cytenia.faces.converters.number.NumberConverter;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.FacesEvent;

/**
 * @filehidden
 */
public class PaginationEventConverter implements EventConverter {
	/**
	 * Event type built by BasicPaginationRenderer.decode, carrying a navigation attribute.
	 */
	public static final String NAVIGATION_EVENT_TYPE = "pagination-navigation";

	/**
	 * Event type for paging to a specific page. This event type is also the result of converting a navigation event
	 * type using the converter.
	 */
	public static final String GOTO_EVENT_TYPE = "pagination-goto";

	private NumberConverter helper;

	public PaginationEventConverter() {
		// Configured once to turn page text into Integer values with the pattern "0".
		helper = new NumberConverter();
		helper.setObjectClass(Integer.class);
		helper.setPattern("0");
		helper.setConverterName("integer");
	}

	public FacesEvent convert(FacesContext context, UIComponent component, ClientEvent event) {
		PaginationPane pane = (PaginationPane) component;

		if (NAVIGATION_EVENT_TYPE.equals(event.getEventType())) {
			ConvertedClientEvent converted = new ConvertedClientEvent(component, GOTO_EVENT_TYPE);
			String navigation = (String) event.getAttribute("navigation");

			if ("next".equals(navigation)) {
				// Next and previous are relative to the current page, e.g. page 3 gives 4 or 2; on
				// page 1, previous gives 0, which PaginationEventValidator rejects as below 1.
				converted.getAttributes().put("pagenumber", pane.getModel().getCurrentPageIndex() + 1);
			}
			else if ("previous".equals(navigation)) {
				converted.getAttributes().put("pagenumber", pane.getModel().getCurrentPageIndex() - 1);
			}
			else if ("first".equals(navigation)) {
				converted.getAttributes().put("pagenumber", 1);
			}
			else if ("last".equals(navigation)) {
				converted.getAttributes().put("pagenumber", pane.getModel().getTotalPages());
			}
			else if ("goto".equals(navigation)) {
				converted.getAttributes().put(
						"pagenumber",
						helper.getAsObject(context, component, (String) event.getAttribute("pagenumber")));
			}
			else {
				// An unknown or missing navigation value yields no event at all.
				return null;
			}

			return converted;
		}
		else if (GOTO_EVENT_TYPE.equals(event.getEventType())) {
			// A goto event that arrives directly carries its page as a string, which is parsed the
			// same way.
			ConvertedClientEvent converted = new ConvertedClientEvent(component, GOTO_EVENT_TYPE);
			String value = (String) event.getAttribute("pagenumber");

			converted.getAttributes().put("pagenumber", helper.getAsObject(context, component, value));
			return converted;
		}

		return event;
	}
}
