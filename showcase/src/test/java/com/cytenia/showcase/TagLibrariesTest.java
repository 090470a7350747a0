/*
 * Checks the library's tags in the shared Jetty server of WebServer. Most tests fetch
 * /faces/taglibs.xhtml or /faces/taglibs.jsp with WebServer.get, or drive them through
 * ShowcasePagesTest.Browser, which carries the session cookie and the last view state from one
 * post to the next. Values the pages read from the session bean TestPageBean show up in the
 * expected text. Assertions search the returned HTML as text: assertContains looks for an exact
 * substring, assertTag looks for attributes of one start tag in any order, and count counts
 * occurrences. One test starts its own bare Jetty server holding only ResourceServlet.
 */
package com.cytenia.showcase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.regex.Pattern;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.Test;

import com.cytenia.utils.ResourceServlet;

/**
 * The library's registrations (faces-config, Facelets taglibs, TLDs in its jar) at work in a
 * servlet container: a Facelets page and a JSP page of src/test/webapp.
 */
public class TagLibrariesTest {

	@Test
	public void faceletsPageRendersTheLibraryTags() throws Exception {
		// WebServer.get throws on a status of 400 or more, with the body in the message, so a page
		// that fails to render fails here.
		String page = WebServer.get("/faces/taglibs.xhtml");

		assertContains(page, "jsxContext=");
		assertContains(page, "src=\"/jsx/core.jsx\"");
		// assertTag is used where the attribute order of the rendered tag is not fixed.
		assertTag(page, "<div id=\"box\"", "class=\"boxes\"");
		assertContains(page, "inside the box</div>");
		// The expected text names the library's UIViewRoot as the class of the view root.
		assertContains(page, "<div id=\"area\">view root com.cytenia.faces.components.UIViewRoot</div>");
		// resolveELValue="false" passes the expression text as it is written.
		assertContains(page, "<span id=\"raw\">#{view}</span>");
		assertTag(page, "<link ", "class=\"plain\"", "rel=\"alternate\"", "type=\"text/html\"", "href=\"/faces/index.xhtml\"",
				"hreflang=\"en\"", "media=\"screen\"", "rev=\"made\"");
		assertContains(page, "<div title=\"Notes\" class=\"collapsable-pane\" style=\"width:200px;background:#ffe;\">");
		// The message writes its own style and title, not those of its field.
		assertTag(page, "<jsx:message id=\"e:word_message\"", "style=\"color:red;\"", "title=\"Code\"");
	}

	@Test
	public void styleValueMayHoldAColon() throws Exception {
		assertContains(WebServer.get("/faces/taglibs.xhtml"), "<div id=\"picture\" style=\"background:url(http://localhost/a.png);\"");
	}

	@Test
	public void collapsablePaneWithoutHeightRenders() throws Exception {
		assertContains(WebServer.get("/faces/taglibs.xhtml"), "<div id=\"free-content\" class=\"collapsable-pane-content\" colspan=\"2\" style=\"display:none;\">");
	}

	@Test
	public void borderLayoutWithoutHeightRenders() throws Exception {
		assertContains(WebServer.get("/faces/taglibs.xhtml"), "<div id=\"frame-left\" class=\"border-layout-panel left\" jsx:resizable=\"false\" style=\"width:50px;float:left;\">");
	}

	@Test
	public void faceletsFieldIsValidatedOnTheServerOnEachPostback() throws Exception {
		ShowcasePagesTest.Browser browser = new ShowcasePagesTest.Browser("/faces/taglibs.xhtml");

		// An empty required field must produce its message exactly once; count would also catch a
		// message written twice.
		browser.post("f:code", "");
		assertEquals(1, count(browser.page, "f:code is required."));

		// The same view built again keeps one length validator.
		for (int i = 0; i < 3; i++) {
			// Each post sends the view state of the previous response, so every iteration is a
			// postback of the restored view.
			browser.post("f:code", "ab");
		}
		// A length validator added again on each restore would write this message more than once.
		assertEquals(1, count(browser.page, "must be between 3 and 5 characters long."));
		assertEquals(0, count(browser.page, "f:code is required."));

		browser.post("f:code", "abc");
		// abc has 3 characters, within 3 to 5, so no validation message of any kind remains.
		assertEquals(0, count(browser.page, "Validation error"));
	}

	@Test
	public void globalOnlyMessagesShowNoFieldMessageAfterAPostback() throws Exception {
		ShowcasePagesTest.Browser browser = new ShowcasePagesTest.Browser("/faces/taglibs.xhtml");

		browser.post("f:code", "");
		assertContains(browser.page, "<jsx:messages id=\"f:global\"></jsx:messages>");
	}

	@Test
	public void ajaxEventsReachTheirListenerConverted() throws Exception {
		ShowcasePagesTest.Browser browser = new ShowcasePagesTest.Browser("/faces/taglibs.xhtml");
		// Types and render ids from the bean's expressions.
		assertContains(browser.page, "AjaxEventsHandler','e:typed','change')");
		// Browser.ajax posts to form e, the part of the source id before its first colon.
		// Browser.page keeps the full page, and the returned text is the ajax response.
		String response = browser.ajax("e:typed", "change", "jsx.event.0.value", "hello", "jsx.event.0.sourceId", "e:typed");
		// TestPageBean.getRender returns "events", which resolves within form e to the target
		// e:events. getTypes returns only "change".
		assertContains(response, "<event target=\"e:events\" type=\"replacecontent\">");
		assertContains(response, "value:hello (java.lang.String)");

		// A listed type outside the converted groups reaches the listener as it was sent.
		response = browser.ajax("e:pressed", "mousedown", "jsx.event.0.sourceId", "e:pressed");
		assertContains(response, "ClientEvent :mousedown<br/>");
		assertContains(response, "sourceId:e:pressed (java.lang.String)");

		// A new Browser has no cookie yet, so the JSP page is used in a fresh session.
		browser = new ShowcasePagesTest.Browser("/faces/taglibs.jsp");
		response = browser.ajax("e:typed", "keyup", "jsx.event.0.keycode", "88", "jsx.event.0.charcode", "0", "jsx.event.0.strchar", "x");
		// The keycode is sent as the text 88 and reaches the listener converted to an Integer.
		assertContains(response, "keycode:88 (java.lang.Integer)");
	}

	@Test
	public void ajaxViewWithoutBehaviorsRendersItsAreas() throws Exception {
		ShowcasePagesTest.Browser browser = new ShowcasePagesTest.Browser("/faces/ajaxview.xhtml");
		String response = browser.ajax("e:typed", "change", "jsx.event.0.value", "hello", "jsx.event.0.sourceId", "e:typed");
		assertContains(response, "value:hello (java.lang.String)");
	}

	@Test
	public void boundValuesLastOverPostbacks() throws Exception {
		ShowcasePagesTest.Browser browser = new ShowcasePagesTest.Browser("/faces/taglibs.xhtml");

		// The validator method checks each postback of the view.
		browser.postForm("e", "e:word", "good");
		// TestPageBean.check lets "good" pass, so it reaches the bean's text property.
		assertContains(browser.page, "<span id=\"e:text\">good</span>");
		browser.postForm("e", "e:word", "bad");
		assertContains(browser.page, "bad is refused");
		// check throws a ValidatorException for "bad", so the model keeps good.
		assertContains(browser.page, "<span id=\"e:text\">good</span>");
		browser.postForm("e", "e:word", "ab");
		// ab fails the minimum length; the message names the field by the label Code.
		assertContains(browser.page, "Code must be at least 3 characters long.");

		// The bound pane starts as the bean says, and each toggle turns the bean.
		assertContains(browser.page, "<div class=\"collapsable-pane-title open\" id=\"e:bound-title\"");
		// TestPageBean.collapsed starts as FALSE, hence the open title above; each toggle post
		// inverts it, giving true and then false.
		browser.postForm("e", "e:bound-toggle-command", "true");
		assertContains(browser.page, "<div class=\"collapsable-pane-title collapsed\" id=\"e:bound-title\"");
		assertContains(browser.page, "<span id=\"e:collapsed\">true</span>");
		browser.postForm("e", "e:bound-toggle-command", "true");
		assertContains(browser.page, "<span id=\"e:collapsed\">false</span>");
	}

	@Test
	public void boundValueKeepsItsType() throws Exception {
		// A Date property, formatted by the field's date converter.
		assertContains(WebServer.get("/faces/taglibs.xhtml"), "value=\"2008-02-29\"");
	}

	@Test
	public void paginationActionSeesTheValuesSubmittedWithIt() throws Exception {
		ShowcasePagesTest.Browser browser = new ShowcasePagesTest.Browser("/faces/taglibs.xhtml");
		// 30px is the LayoutValue that TestPageBean.panelHeight starts with.
		assertContains(browser.page, "style=\"height:30px;\"");

		// getPages holds three records with a page size of 1, so page 2 is valid. pageChanged
		// copies text into noted, which shows typed only if the note was applied before the action
		// ran.
		browser.postForm("p", "p:note", "typed", "p:pages-text-top", "2", "p:pages-goto-top", "Go");
		assertContains(browser.page, "<span id=\"p:pages:noted\">typed</span>");
		// The bound control panel height is kept in the bean.
		assertContains(browser.page, "style=\"height:30px;\"");
	}

	@Test
	public void tabPaneWithHeightButNoTabsHeight() throws Exception {
		String page = WebServer.get("/faces/taglibs.xhtml");

		// The content div's style must start with height:100%.
		assertTag(page, "<div id=\"t:tabs-content\"", "style=\"height:100%;");
	}

	@Test
	public void tabLabelKeepsItsOrdinalOverPostbacks() throws Exception {
		ShowcasePagesTest.Browser browser = new ShowcasePagesTest.Browser("/faces/taglibs.xhtml");
		assertContains(browser.page, "value=\"Page 5\"");

		// The post carries only the form id t and the view state.
		browser.postForm("t");
		assertContains(browser.page, "value=\"Page 5\"");
		// The tab bound to the bean stays selected.
		assertTrue(Pattern.compile("id=\"t:tabs-tab2\" class=\"[^\"]*selected").matcher(browser.page).find());
	}

	@Test
	public void boundLengthBoundLastsOverPostbacks() throws Exception {
		ShowcasePagesTest.Browser browser = new ShowcasePagesTest.Browser("/faces/taglibs.xhtml");
		// TestPageBean.getMaxLength returns 5, so six characters exceed the bound.
		browser.postForm("e", "e:bounded", "abcdef");
		assertContains(browser.page, "e:bounded must be at most 5 characters long.");
	}

	@Test
	public void editComboShowsRefusedTextAgain() throws Exception {
		ShowcasePagesTest.Browser browser = new ShowcasePagesTest.Browser("/faces/taglibs.xhtml");
		// check refuses "bad" typed into the combo's text input as well.
		browser.postForm("e", "e:combo_input", "bad");
		assertContains(browser.page, "bad is refused");
		// The refused text is written back into the input instead of the old model value.
		assertTag(browser.page, "<input type=\"text\" name=\"e:combo_input\"", "value=\"bad\"");
	}

	@Test
	public void jspPageRendersTheLibraryTags() throws Exception {
		String page = WebServer.get("/faces/taglibs.jsp");

		// The page writes debugScript="\#{1 == 1}": the tag gets the expression as text and binds it.
		assertContains(page, "src=\"/jsx/core.jsx\"");
		assertTag(page, "<div id=\"box\"", "class=\"boxes\"", "style=\"width:200px;height:100px;\"");
		assertContains(page, "inside the box</div>");
		// Markup in the output text comes out escaped: the angle brackets and the ampersand.
		assertContains(page, "&lt;b&gt;bold&lt;/b&gt; &amp; more<br/>");
		assertContains(page, "<div id=\"area\"><jsx:messages id=\"messages\"></jsx:messages></div>");
		// A tab label may set selected.
		assertContains(page, "in the tab");
	}

	@Test
	public void jspAjaxFormSubmitsByTheExpressionOfItsPage() throws Exception {
		ShowcasePagesTest.Browser browser = new ShowcasePagesTest.Browser("/faces/taglibs.jsp");

		// ajaxOnlySubmit="\#{false}": a plain submit decodes the fields inside.
		browser.postForm("e", "e:plain:word", "typed");
		// The value shows that the plain submit decoded the field.
		assertTag(browser.page, "<input id=\"e:plain:word\"", "value=\"typed\"");
	}

	@Test
	public void jspConverterWithUnsetBindingIsCreatedFromItsId() throws Exception {
		// getConverter returns null, so the converter is made from the tag's converter id. The 42
		// from getNumber is written as 042.
		assertContains(WebServer.get("/faces/taglibs.jsp"), "<span id=\"e:number\">042</span>");
	}

	@Test
	public void jspValidatorComesFromItsBinding() throws Exception {
		ShowcasePagesTest.Browser browser = new ShowcasePagesTest.Browser("/faces/taglibs.jsp");

		// The bound validator's maximum of 4 with the tag's minimum, an expression giving 3.
		browser.postForm("e", "e:sized", "abcdef");
		// getLengthValidator sets only a maximum of 4, and the tag adds the minimum of 3.
		assertContains(browser.page, "e:sized must be between 3 and 4 characters long.");
	}

	@Test
	public void exportedBundlesAreServedByTheirName() throws Exception {
		WebServer.get("/faces/taglibs.jsp");
		WebServer.get("/faces/taglibs.xhtml");

		// The four assertions differ in what they check: the bundle name, the error key, the
		// escaping of &, < and the quote (while > stays as it is), and a localized bundle under
		// the /jsx prefix.
		assertContains(WebServer.get("/jsp.resource.xml"), "<property name=\"pagination-pane-label-next\">");
		assertContains(WebServer.get("/facelets.resource.xml"), "<property name=\"com.cytenia.faces.error.VALIDATION\">");
		assertContains(WebServer.get("/texts.resource.xml"), "\">Terms &amp; &lt;conditions> in &quot;quotes&quot;</property>");
		assertContains(WebServer.get("/jsx/jsp_de.resource.xml"), "<property name=\"pagination-pane-label-next\">");
		try {
			WebServer.get("/unknown.resource.xml");
			fail("no bundle is exported as unknown");
		} catch (IOException e) {
			// WebServer.get starts the exception message with the status, so its first three
			// characters are the code.
			assertEquals("404", e.getMessage().substring(0, 3));
		}
	}

	// Mapped to every path, the servlet exports from the classpath only the scripts under /jsx.
	@Test
	public void onlyTheScriptsAreExportedFromTheClasspath() throws Exception {
		// Port 0 lets the system choose a free port, which is then read back from the connector.
		Server server = new Server(new InetSocketAddress("127.0.0.1", 0));
		ServletContextHandler context = new ServletContextHandler();
		context.addServlet(ResourceServlet.class, "/*");
		server.setHandler(context);
		server.start();
		try {
			String base = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort();
			// The gzip script under /jsx is served.
			assertEquals(200, ((HttpURLConnection) new URL(base + "/jsx/core.jsx.gz").openConnection()).getResponseCode());
			// A classpath file outside /jsx gets 404.
			assertEquals(404, ((HttpURLConnection) new URL(base + "/com/cytenia/showcase/faces/countries.txt").openConnection()).getResponseCode());
		} finally {
			// Stopping in finally frees the port even when an assertion fails.
			server.stop();
		}
	}

	// taglibs.xhtml attaches jsx.test.uses.Widget; uses.jsx imports used.jsx at the start of a line.
	@Test
	public void importedScriptIsWrittenFirst() throws Exception {
		String page = WebServer.get("/faces/taglibs.xhtml");

		assertContains(page, "src=\"/jsx/test/used.jsx\"");
		// The imported script's tag must come before the tag of the script that imports it.
		assertTrue(page.indexOf("src=\"/jsx/test/used.jsx\"") < page.indexOf("src=\"/jsx/test/uses.jsx\""));
	}

	// used.jsx imports uses.jsx back; the second page is written from the cached imports.
	@Test
	public void scriptsThatImportEachOtherAreWrittenOnce() throws Exception {
		for (int i = 0; i < 2; i++) {
			// Each of the two renders must write the tag exactly once, the first from a fresh read
			// and the second from the cache.
			assertEquals(1, count(WebServer.get("/faces/taglibs.xhtml"), "src=\"/jsx/test/uses.jsx\""));
		}
	}

	private static int count(String page, String part) {
		// Pattern.quote makes the part literal. The limit of -1 keeps trailing empty pieces, so a
		// part at the very end still counts: a,b, split on the comma gives three pieces, which
		// means two occurrences.
		return page.split(Pattern.quote(part), -1).length - 1;
	}

	private static void assertContains(String page, String part) {
		assertTrue(part + " in\n" + page, page.contains(part));
	}

	/**
	 * The start tag that begins with start holds the attributes, in any order.
	 */
	private static void assertTag(String page, String start, String... attributes) {
		assertContains(page, start);
		// The tag runs from start up to, but not including, the first > after it, so attributes of
		// later tags cannot match.
		String tag = page.substring(page.indexOf(start), page.indexOf('>', page.indexOf(start)));
		for (String attribute : attributes) {
			// The leading space makes each attribute match from the beginning of its name, never
			// as the tail of a longer name.
			assertContains(tag, " " + attribute);
		}
	}
}
