/*
 * Tests how AjaxHelper reads client events from request parameters. Each event is a group of
 * jsx.event.N.* parameters, and jsx.ajax marks the request as an Ajax request. The tests build the
 * request with AjaxTestContext and use bare UIPanels whose ids match the source parameters.
 */
package com.cytenia.faces.ajax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.cytenia.faces.common.events.ClientEvent;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.component.UIPanel;

import org.junit.Test;

public class AjaxHelperTest {

	@Test
	public void returnsTheEventsAddressedToTheComponent() {
		// Events 0 and 2 name pane, event 1 names other, and event 4 follows a gap at index 3. The
		// assertion of two events for pane shows that reading stops at the first missing index, so
		// afterGap is never returned.
		AjaxTestContext context = new AjaxTestContext("jsx.ajax", "true",
				"jsx.event.0.source", "pane", "jsx.event.0.type", "updateSize",
				"jsx.event.0.width", "300", "jsx.event.0.height", "200",
				"jsx.event.1.source", "other", "jsx.event.1.type", "click",
				"jsx.event.2.source", "pane", "jsx.event.2.type", "selectTab", "jsx.event.2.tabId", "t1",
				"jsx.event.4.source", "pane", "jsx.event.4.type", "afterGap");
		UIComponent pane = component("pane");

		assertTrue(AjaxHelper.isAjaxRequest(context));
		List<ClientEvent> events = AjaxHelper.getClientEvents(context, pane);
		assertEquals(2, events.size());
		assertSame(pane, events.get(0).getComponent());
		assertEquals("updateSize", events.get(0).getEventType());
		// An event's attributes are its remaining parameters with the jsx.event.N. prefix cut off,
		// for example jsx.event.0.width gives width with the value "300".
		Map<String, Object> size = new HashMap<String, Object>();
		size.put("width", "300");
		size.put("height", "200");
		assertEquals(size, events.get(0).getAttributes());
		assertEquals("selectTab", events.get(1).getEventType());
		assertEquals(Collections.singletonMap("tabId", "t1"), events.get(1).getAttributes());

		assertEquals("click", AjaxHelper.getClientEvents(context, component("other")).get(0).getEventType());
		// A component with no events gets null, not an empty list.
		assertNull(AjaxHelper.getClientEvents(context, component("none")));
	}

	@Test
	public void withoutTheMarkerTheRequestIsNoAjaxRequest() {
		// The marker is present but "false", and even though an event names pane, getClientEvents
		// returns null for it.
		AjaxTestContext context = new AjaxTestContext("jsx.ajax", "false", "jsx.event.0.source", "pane", "jsx.event.0.type", "click");

		assertFalse(AjaxHelper.isAjaxRequest(context));
		assertNull(AjaxHelper.getClientEvents(context, component("pane")));
	}

	private static UIComponent component(String id) {
		UIComponent component = new UIPanel();
		component.setId(id);
		return component;
	}
}
