/*
 * Tests how UIAjaxInputBase handles one request with five client events. processDecodes reads the
 * events from the request, and processValidators then runs each one through the chained
 * converters, the validators and the listeners. The converters and the validator are lambdas that
 * log each call in trace and choose their outcome by event type. The order of trace shows the
 * point at which each event drops out.
 */
package com.cytenia.faces.ajax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.faces.common.events.ClientEvent;
import com.cytenia.faces.common.events.ConvertedClientEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIViewRoot;
import javax.faces.convert.ConverterException;
import javax.faces.event.ActionEvent;
import javax.faces.event.FacesEvent;
import javax.faces.validator.ValidatorException;

import org.junit.Test;

public class UIAjaxInputBaseTest {

	private final List<String> trace = new ArrayList<String>();

	/**
	 * Decode takes the request's events; validation runs each through the converters in order,
	 * the validators and the processors, dropping it on a null conversion, a converter or a
	 * validator failure, and queueing a converted event that is no ClientEvent.
	 */
	@Test
	public void eachEventRunsThroughConvertersValidatorsAndProcessors() {
		// One event for each path: passes everything, converts to null, fails validation, converts
		// to a non-client event, and fails conversion.
		AjaxTestContext context = new AjaxTestContext("jsx.ajax", "true",
				"jsx.event.0.source", "pane", "jsx.event.0.type", "ok",
				"jsx.event.1.source", "pane", "jsx.event.1.type", "drop",
				"jsx.event.2.source", "pane", "jsx.event.2.type", "invalid",
				"jsx.event.3.source", "pane", "jsx.event.3.type", "action",
				"jsx.event.4.source", "pane", "jsx.event.4.type", "unparsable");
		final List<FacesEvent> queued = new ArrayList<FacesEvent>();
		// queueEvent records the event instead of broadcasting it, so the test can see what would
		// have been queued.
		UIViewRoot root = new UIViewRoot() {
			public void queueEvent(FacesEvent event) {
				queued.add(event);
			}
		};
		// The anonymous subclass only adds a family; everything under test is inherited.
		UIAjaxInputBase pane = new UIAjaxInputBase() {
			public String getFamily() {
				return "test";
			}
		};
		pane.setId("pane");
		// The pane needs this parent, because UIComponentBase.queueEvent passes an event up to the
		// view root.
		root.getChildren().add(pane);
		pane.addEventConverter((ctx, component, event) -> {
			trace.add("c1 " + event.getEventType());
			if ("drop".equals(event.getEventType())) {
				return null;
			}
			if ("action".equals(event.getEventType())) {
				return new ActionEvent(component);
			}
			if ("unparsable".equals(event.getEventType())) {
				throw new ConverterException(new FacesMessage("not a number"));
			}
			return new ConvertedClientEvent(component, event.getEventType() + "+c1");
		});
		// This converter gets the output of the first one, as the trace entry "c2 ok+c1" shows.
		pane.addEventConverter((ctx, component, event) -> {
			trace.add("c2 " + event.getEventType());
			return event;
		});
		pane.addEventValidator((ctx, component, value) -> {
			String type = ((ClientEvent) value).getEventType();
			trace.add("v " + type);
			if (type.startsWith("invalid")) {
				throw new ValidatorException(new FacesMessage("bad"));
			}
		});
		pane.addEventListener(event -> trace.add("p " + ((ClientEvent) event).getEventType()));

		pane.processDecodes(context);
		pane.processValidators(context);

		// ok passes every step, with the suffix from c1. drop stops after c1 returns null. invalid
		// stops at the validator. action stops after c1, since an ActionEvent is no ClientEvent
		// and goes to the queue instead of c2. unparsable stops when c1 throws.
		assertEquals(Arrays.asList("c1 ok", "c2 ok+c1", "v ok+c1", "p ok+c1", "c1 drop",
				"c1 invalid", "c2 invalid+c1", "v invalid+c1", "c1 action", "c1 unparsable"), trace);
		assertEquals(1, queued.size());
		assertTrue(queued.get(0) instanceof ActionEvent);
		// The validator message comes from event 2 and the converter message from event 4, both
		// under the pane's client id.
		assertEquals(Arrays.asList("pane: bad", "pane: not a number"), context.messages);
		// renderResponse was called while these events were processed.
		assertTrue(context.renderResponse);
		assertTrue(pane.isAjaxRendered());
	}
}
