package com.cytenia.showcase;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * Each showcase page in Jetty (WebServer), as a browser uses it: loaded, submitted with good
 * input and with a mistake. The pages show the state of their beans, which the tests read.
 */
public class ShowcasePagesTest {

	@Test
	public void ajaxEventsAndAjaxForm() throws Exception {
		Browser browser = new Browser("/faces/ajax.xhtml");
		assertContains(browser.page, "name=\"f:cityField\" disabled=\"disabled\"");

		String response = browser.ajax("f:country", "change", "jsx.event.0.value", "Chile", "f:country_input", "Chile");
		assertContains(response, "<event target=\"f:city\" type=\"replacecontent\">");
		assertFalse(response, response.contains("disabled=\"disabled\""));
		assertContains(response, "ClientEvent :change<br/>Attributes :<br/>");
		assertContains(response, "value:Chile (java.lang.String)");

		response = browser.ajax("f:form", "ajax-submit", "f:form:textField", "hello", "f:form:combo_input", "Peru",
				"f:form:submit", "Submit");
		assertContains(response, "<event target=\"f:form\" type=\"replacecontent\">");
		assertContains(response, "text &quot;<span id=\"f:form:oldText\">hello</span>&quot;");
		assertContains(response, "country &quot;<span id=\"f:form:oldCombo\">Peru</span>&quot;");

		// The required text is missing: the action does not run and the last submit stays.
		response = browser.ajax("f:form", "ajax-submit", "f:form:textField", "", "f:form:combo_input", "Chad",
				"f:form:submit", "Submit");
		assertContains(response, "Value is required");
		assertContains(response, "<span id=\"f:form:oldText\">hello</span>");
	}

	@Test
	public void numberConvertersAndRangeValidators() throws Exception {
		Browser browser = new Browser("/faces/numbers.xhtml");
		assertContains(browser.page, "value=\"111.46\"");
		assertContains(browser.page, "<span id=\"f:values\">111.463 -123.45679 121 -123346</span>");

		browser.post("f:decimal1", "12.5", "f:decimal2", "-0.25", "f:integer1", "1000", "f:integer2", "-7", "f:submit", "Submit");
		assertContains(browser.page, "<span id=\"f:values\">12.5 -0.25 1000 -7</span>");
		assertContains(browser.page, "value=\"12.50\"");

		// 1001 is above integer1's range: no value reaches the (request scoped) bean.
		browser.post("f:decimal1", "13", "f:decimal2", "-1", "f:integer1", "1001", "f:integer2", "-8", "f:submit", "Submit");
		assertContains(browser.page, "<span id=\"f:values\">111.463 -123.45679 121 -123346</span>");
		assertContains(browser.page, "value=\"1001\"");
		assertContains(messageFor(browser.page, "f:integer1"), "must be between 0 and 1000");
	}

	@Test
	public void regularExpressionFromTheBean() throws Exception {
		Browser browser = new Browser("/faces/regexp.xhtml");
		assertContains(browser.page, "<span id=\"f:pattern\">/^[a-z]+$/</span>");

		browser.post("f:regExp", "/^[0-9]+$/", "f:text", "abc", "f:submit", "Submit");
		assertContains(browser.page, "<span id=\"f:pattern\">/^[0-9]+$/</span>");
		assertTrue(messageFor(browser.page, "f:text").isEmpty());

		// The pattern typed before is in force now, and abc misses it.
		browser.post("f:regExp", "/^[0-9]+$/", "f:text", "abc", "f:submit", "Submit");
		assertContains(messageFor(browser.page, "f:text"), "abc");

		browser.postForm("r", "r:reset", "Reset pattern");
		assertContains(browser.page, "<span id=\"f:pattern\">/^[a-z]+$/</span>");
	}

	@Test
	public void paginationOverTheCars() throws Exception {
		Browser browser = new Browser("/faces/pagination.xhtml");
		assertContains(browser.page, "Records 1 to 5 of 12");

		browser.post("f:cars-next", "Next");
		assertContains(browser.page, "Records 6 to 10 of 12");
		assertContains(browser.page, "<td>Peugeot</td>");

		// A goto without a page number changes nothing.
		browser.post("f:cars-text-top", "", "f:cars-goto-top", "Go");
		assertContains(browser.page, "Records 6 to 10 of 12");
		assertFalse(browser.page, browser.page.contains("Page must be"));

		// Page 4 of three: the pane's validator refuses it.
		browser.post("f:cars-text-top", "4", "f:cars-goto-top", "Go");
		assertContains(browser.page, "Records 6 to 10 of 12");
		assertContains(browser.page, "Page must be between 1 and 3.");
	}

	@Test
	public void windowLayoutAndMenu() throws Exception {
		Browser browser = new Browser("/faces/layout.xhtml");
		assertContains(browser.page, "<div id=\"f:layout\" class=\"component-container\" jsx:resizable=\"true\" style=\"width:800px;height:600px;\">");
		assertContains(browser.page, "<treenode id=\"f:layout:menuTree:numbers\" disabled=\"false\" collapsed=\"true\" selected=\"false\"");
		assertContains(browser.page, "<span>Notes</span>");

		// The border beside the menu dragged 50px to the right.
		String response = browser.ajax("f:layout", "paneResize", "jsx.event.0.paneLocation", "left", "jsx.event.0.dx", "50",
				"jsx.event.0.dy", "0");
		assertContains(response, "<div id=\"f:layout:menu\" style=\"width:250px;height:600px;\">");
		assertContains(response, "<span id=\"f:layout:tabs:menuWidth\">250px</span>");

		// Selecting a menu entry opens the page named by its id; the next layout view marks it.
		browser.post("f:layout:menuTree", "f:layout:menuTree:numbers");
		assertContains(browser.page, "<h1>Number converters and range validators</h1>");
		browser.open("/faces/layout.xhtml");
		assertContains(browser.page, "<treenode id=\"f:layout:menuTree:pages\" disabled=\"false\" collapsed=\"false\" selected=\"false\"");
		assertContains(browser.page, "<treenode id=\"f:layout:menuTree:numbers\" disabled=\"false\" collapsed=\"true\" selected=\"true\"");
		assertContains(browser.page, "style=\"width:250px;height:600px;\"");
	}

	@Test
	public void jspTagsWithDateField() throws Exception {
		Browser browser = new Browser("/faces/tags.jsp");

		browser.post("f:date", "2001-02-03", "f:submit", "Submit");
		assertContains(browser.page, "value=\"2001-02-03\"");
		assertTrue(messageFor(browser.page, "f:date").isEmpty());

		browser.post("f:date", "1999-12-31", "f:submit", "Submit");
		assertContains(messageFor(browser.page, "f:date"), "must not be before 2000-01-01");

		browser.post("f:menuTree", "f:menuTree:ajax");
		assertContains(browser.page, "<h1>Ajax test</h1>");
	}

	/**
	 * The content of the message element written for the field.
	 */
	private static String messageFor(String page, String field) {
		Matcher m = Pattern.compile("<jsx:message id=\"" + field + "_message\"[^>]*>(.*?)</jsx:message>", Pattern.DOTALL).matcher(page);
		assertTrue(page, m.find());
		return m.group(1);
	}

	private static void assertContains(String page, String part) {
		assertTrue(part + " in\n" + page, page.contains(part));
	}

	/**
	 * One user: the session cookie, the last page and the last view state.
	 */
	static final class Browser {
		private String path;
		private String cookie;
		private String state;
		String page;

		Browser(String path) throws Exception {
			open(path);
		}

		/**
		 * Loads the page at path, in the same session.
		 */
		void open(String path) throws Exception {
			this.path = path;
			page = request(path, null);
		}

		/**
		 * Submits the form "f" of the page with the given fields (name, value, ...).
		 */
		String post(String... fields) throws Exception {
			return postForm("f", fields);
		}

		String postForm(String form, String... fields) throws Exception {
			StringBuilder body = new StringBuilder(form).append('=').append(form)
					.append("&javax.faces.ViewState=").append(encode(state));
			for (int i = 0; i < fields.length; i += 2) {
				body.append('&').append(encode(fields[i])).append('=').append(encode(fields[i + 1]));
			}
			page = request(path, body.toString());
			return page;
		}

		/**
		 * An ajax request with one client event for source, as the client scripts send it from
		 * source's form; page stays, the view state becomes the one of the response.
		 */
		String ajax(String source, String type, String... fields) throws Exception {
			String[] all = new String[fields.length + 6];
			all[0] = "jsx.ajax";
			all[1] = "true";
			all[2] = "jsx.event.0.source";
			all[3] = source;
			all[4] = "jsx.event.0.type";
			all[5] = type;
			System.arraycopy(fields, 0, all, 6, fields.length);
			String previous = page;
			String response = postForm(source.substring(0, source.indexOf(':')), all);
			page = previous;
			return response;
		}

		private String request(String path, String body) throws Exception {
			HttpURLConnection connection = (HttpURLConnection) new URL(WebServer.start() + path).openConnection();
			if (cookie != null) {
				connection.setRequestProperty("Cookie", cookie);
			}
			if (body != null) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = connection.getOutputStream();
				out.write(body.getBytes(StandardCharsets.UTF_8));
				out.close();
			}
			int status = connection.getResponseCode();
			String setCookie = connection.getHeaderField("Set-Cookie");
			if (setCookie != null) {
				cookie = setCookie.substring(0, setCookie.indexOf(';'));
			}
			InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				bytes.write(buffer, 0, n);
			}
			in.close();
			String text = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
			assertTrue(status + " for " + path + ": " + text, status < 400);
			Matcher m = Pattern.compile("name=\"javax.faces.ViewState\" id=\"javax.faces.ViewState\" value=\"([^\"]*)\"").matcher(text);
			if (m.find()) {
				state = m.group(1);
			}
			return text;
		}

		private static String encode(String text) throws Exception {
			return URLEncoder.encode(text, "UTF-8");
		}
	}
}
