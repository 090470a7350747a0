/*
 * Checks a pagination goto event's page number against the pane's page count and reports a failure
 * as an error message with a localized detail and the default validation summary.
 */
package com.cytenia.faces.components.pagination;

import com.cytenia.faces.common.events.ClientEvent;
import com.cytenia.faces.utils.ComponentUtils;
import com.cytenia.faces.validators.ErrorMessage;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.validator.Validator;
import javax.faces.validator.ValidatorException;

/**
 * @filehidden
 */
public class PaginationEventValidator implements Validator {
	public static final String PAGINATION_VALIDATION_MESSAGE_KEY = "pagination-pane-validationError";

	/**
	 * Accepts only goto events whose page lies in 1..total pages. Other event types, and a goto
	 * without a page number (left to PaginationEventProcessor), pass unchecked.
	 */
	@Override
	public void validate(FacesContext context, UIComponent component, Object value) throws ValidatorException {
		// The value must be a ClientEvent; anything else fails with a ClassCastException.
		ClientEvent event = (ClientEvent) value;

		if (PaginationEventConverter.GOTO_EVENT_TYPE.equals(event.getEventType())) {
			PaginationPane pane = (PaginationPane) component;
			Integer page = (Integer) event.getAttribute("pagenumber");

			// With 5 pages, 0 and 6 fail while 1 to 5 pass; with 0 pages, every page number fails.
			if (page != null && (page < 1 || page > pane.getModel().getTotalPages())) {
				String detail = ComponentUtils.getMessage(pane, PAGINATION_VALIDATION_MESSAGE_KEY);
				String summary = ComponentUtils.getDefaultMessage(context, ComponentUtils.DEFAULT_VALIDATION_ERROR_SUMMARY_KEY);

				ErrorMessage message = new ErrorMessage(FacesMessage.SEVERITY_ERROR);
				// The bounds 1 and the total page count are passed as arguments of the detail
				// message.
				message.setDetail(detail, 1, pane.getModel().getTotalPages());
				message.setSummary(summary);

				throw new ValidatorException(message);
			}
		}
	}
}
