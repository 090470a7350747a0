/*
 * Drives the showcase pages in an HtmlUnit browser emulating Chrome, against the base address that
 * WebServer.start returns. The helper page loads a view under /faces/ and sets a window.stay
 * marker; a new page load replaces the window object and drops the marker, so stayed tells an
 * in-place ajax update apart from a full submit. settle waits for background scripts, and a fresh
 * load or a postback afterwards shows what the server kept.
 */
package com.cytenia.showcase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gargoylesoftware.htmlunit.BrowserVersion;
import com.gargoylesoftware.htmlunit.WebClient;
import com.gargoylesoftware.htmlunit.html.HtmlElement;
import com.gargoylesoftware.htmlunit.html.HtmlPage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The jsx client scripts in a browser (HtmlUnit) on the showcase: each test does what a user does
 * and checks the page and, through the page, the bean.
 */
public class ClientScriptsTest {

	private WebClient browser;

	@Before
	public void open() {
		// A new client per test, closed afterwards, so no cookies or windows carry over between
		// tests.
		browser = new WebClient(BrowserVersion.CHROME);
	}

	@After
	public void close() {
		browser.close();
	}

	/** The view, its window marked with stay = true. */
	private HtmlPage page(String view) throws Exception {
		// The server address is prefixed to every view.
		HtmlPage page = browser.getPage(WebServer.start() + "/faces/" + view);
		page.executeJavaScript("window.stay = true");
		return page;
	}

	private HtmlElement element(HtmlPage page, String id) {
		return page.getHtmlElementById(id);
	}

	private Object value(HtmlPage page, String id) {
		// Reads the live value property through script, which reflects typing, rather than the
		// HTML attribute.
		return page.executeJavaScript("document.getElementById('" + id + "').value").getJavaScriptResult();
	}

	/** Whether no page was loaded into the window since page(view). */
	private boolean stayed(HtmlPage page) {
		// Comparing with Boolean.TRUE also covers a null or undefined result after a page change.
		return Boolean.TRUE.equals(page.executeJavaScript("window.stay === true").getJavaScriptResult());
	}

	/** The page a plain submit of the page's form gives (the server's state of the view). */
	private HtmlPage postback(HtmlPage page) {
		page.executeJavaScript("document.forms[0].submit()");
		// After a real submit, the response is the page now in the current window, not the
		// passed-in page.
		return (HtmlPage) browser.getCurrentWindow().getEnclosedPage();
	}

	/** Runs the scripts started by the last action, the ajax round trips among them. */
	private HtmlPage settle(HtmlPage page) {
		// Waits up to 5000 ms; later assertions assume every ajax reply has been applied by then.
		browser.waitForBackgroundJavaScript(5000);
		return page;
	}

	@Test
	public void listedEventReachesTheListener() throws Exception {
		HtmlPage page = page("ajax.xhtml");
		// Focus, typing and then focus on another field raise a blur on f:text; the listener's
		// output names the event, the value and the source id.
		element(page, "f:text").focus();
		element(page, "f:text").type("abc");
		element(page, "f:form:textField").focus();
		String last = settle(page).getHtmlElementById("f:lastEvent").asNormalizedText();
		assertTrue(last, last.contains("ClientEvent :blur") && last.contains("value:abc") && last.contains("sourceId:f:text"));
	}

	@Test
	public void pickingACountryEnablesTheCity() throws Exception {
		HtmlPage page = page("ajax.xhtml");
		assertFalse(element(page, "f:country_content").isDisplayed());
		element(page, "f:country_input").click();
		assertTrue(element(page, "f:country_content").isDisplayed());
		((HtmlElement) page.getByXPath("//ul[@id='f:country_options']/li[text()='Norway']").get(0)).click();
		assertEquals("Norway", value(page, "f:country_input"));
		assertFalse(element(page, "f:country_content").isDisplayed());
		settle(page);
		// The city field is enabled only once the ajax reply has been applied, so this check comes
		// after settle.
		assertFalse(element(page, "f:cityField").hasAttribute("disabled"));
		assertTrue(element(page, "f:lastEvent").asNormalizedText().contains("value:Norway"));
	}

	@Test
	public void ajaxFormSubmitsWithoutLeavingThePage() throws Exception {
		HtmlPage page = page("ajax.xhtml");
		element(page, "f:form:textField").type("hello");
		element(page, "f:form:submit").click();
		settle(page);
		assertTrue(stayed(page));
		assertEquals("hello", element(page, "f:form:oldText").asNormalizedText());
		// The submitted text moves to oldText while the field is emptied, all without leaving the
		// page.
		assertEquals("", value(page, "f:form:textField"));
	}

	@Test
	public void draggingTheMenuBorderWidensTheMenu() throws Exception {
		HtmlPage page = page("layout.xhtml");
		// Defines m, which dispatches a synthetic mouse event at x and y = 50; mousedown on the
		// left border at 200 and mouseup on the body at 260 drag the border to width 260.
		page.executeJavaScript("function m(el, type, x) { var e = document.createEvent('MouseEvents');"
				+ " e.initMouseEvent(type, true, true, window, 0, x, 50, x, 50, false, false, false, false, 0, null); el.dispatchEvent(e); }"
				+ " m(jsx.$('f:layout-border-left'), 'mousedown', 200); m(document.body, 'mouseup', 260);");
		settle(page);
		assertTrue(stayed(page));
		assertTrue(element(page, "f:layout-left").getAttribute("style").contains("width:260px"));
		// A fresh load shows that the server kept the 260px width.
		assertEquals("260px", page("layout.xhtml").getHtmlElementById("f:layout:tabs:menuWidth").asNormalizedText());
	}

	@Test
	public void selectingATabLoadsItsPane() throws Exception {
		HtmlPage page = page("layout.xhtml");
		((HtmlElement) page.getByXPath("//input[@value='About']").get(0)).click();
		settle(page);
		assertTrue(stayed(page));
		// Tab 2 now carries "selected", while tab 1 keeps only "first".
		assertEquals("tab-pane-tab selected", element(page, "f:layout:tabs-tab2").getAttribute("class"));
		assertEquals("tab-pane-tab first", element(page, "f:layout:tabs-tab1").getAttribute("class"));
		assertTrue(element(page, "f:layout:tabs-content").asNormalizedText().startsWith("Drag the border"));
		// A postback renders tab 2 as still selected, so the choice reached the server.
		assertEquals("tab-pane-tab selected", postback(page).getHtmlElementById("f:layout:tabs-tab2").getAttribute("class"));
	}

	@Test
	public void collapsingThePaneDropsItsContent() throws Exception {
		HtmlPage page = page("layout.xhtml");
		element(page, "f:layout:notes-label").click();
		settle(page);
		// Collapsing empties the content as well as hiding it.
		assertEquals("", element(page, "f:layout:notes-content").asNormalizedText());
		assertFalse(element(page, "f:layout:notes-content").isDisplayed());
		assertTrue(element(page, "f:layout:notes-title").getAttribute("class").endsWith(" collapsed"));
		assertEquals("Show", element(page, "f:layout:notes-label").asNormalizedText());
		assertTrue(postback(page).getHtmlElementById("f:layout:notes-title").getAttribute("class").endsWith(" collapsed"));
	}

	@Test
	public void nextShowsTheSecondPage() throws Exception {
		HtmlPage page = page("pagination.xhtml");
		element(page, "f:cars-next").click();
		settle(page);
		assertTrue(stayed(page));
		assertTrue(element(page, "f:cars").asNormalizedText().contains("Records 6 to 10 of 12"));
		// A fresh load still shows page 2: records 6 to 10 of the 12 sample cars at five per page.
		assertTrue(page("pagination.xhtml").getHtmlElementById("f:cars").asNormalizedText().contains("Records 6 to 10 of 12"));
	}

	@Test
	public void clickingAMenuNodeOpensItsPage() throws Exception {
		HtmlPage page = page("layout.xhtml");
		((HtmlElement) page.getByXPath("//span[@class='tree-label' and text()='Facelets pages']").get(0)).click();
		((HtmlElement) page.getByXPath("//span[@class='tree-label' and text()='Numbers']").get(0)).click();
		settle(page);
		// The leaf click loads a new page in the window, so the title is read from the current
		// window, not from the old page.
		assertEquals("Numbers", ((HtmlPage) browser.getCurrentWindow().getEnclosedPage()).getTitleText());
		HtmlElement selected = (HtmlElement) page("layout.xhtml").getByXPath("//li[contains(@class,'selected')]").get(0);
		// Reloading the layout shows the clicked leaf marked as selected in the menu.
		assertEquals("tree-node leaf selected", selected.getAttribute("class"));
		assertEquals("Numbers", selected.asNormalizedText());
	}

	@Test
	public void clientValidationStopsAWrongSubmit() throws Exception {
		HtmlPage page = page("regexp.xhtml");
		element(page, "f:text").type("ABC");
		element(page, "f:submit").click();
		// The marker survives, so client validation blocked the submit; the message matches the
		// wording of the server's regexp validator.
		assertTrue(stayed(page));
		assertEquals("f:text: ABC does not match the pattern /^[a-z]+$/.", element(page, "f:text_message").asNormalizedText());
		// Sets the value through script, because typing would append to "ABC".
		page.executeJavaScript("jsx.$('f:text').value = 'def'");
		HtmlPage next = element(page, "f:submit").click();
		assertFalse(stayed(next));
		assertEquals("", next.getHtmlElementById("f:text_message").asNormalizedText());
	}

	@Test
	public void clientValidationReadsTheRulesAsTheServerDoes() throws Exception {
		// taglibs.xhtml: length 3 to 5; a length equal to either bound passes.
		HtmlPage page = page("taglibs.xhtml");
		// validators[0] is the length rule; values of exactly 3 and 5 characters both pass, as on
		// the server.
		assertEquals("true true", page.executeJavaScript("var v = jsx.validators[0], r = [];"
				+ " v.input.value = 'abc'; r.push(v.check()); v.input.value = 'abcde'; r.push(v.check()); r.join(' ')")
				.getJavaScriptResult());

		// A pattern without slashes, which RegExpValidator refuses, gets no verdict: the form is sent.
		page = page("regexp.xhtml");
		element(page, "f:regExp").type("^[0-9]+$");
		// Submitting sets the new pattern; the marker is set again on the page that loads.
		page = element(page, "f:submit").click();
		page.executeJavaScript("window.stay = true");
		element(page, "f:text").type("123");
		// Failing status codes no longer raise an exception, so the check looks only at whether
		// the page was left.
		browser.getOptions().setThrowExceptionOnFailingStatusCode(false);
		element(page, "f:submit").click();
		assertFalse(stayed(page));
	}
}
