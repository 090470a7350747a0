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
		browser = new WebClient(BrowserVersion.CHROME);
	}

	@After
	public void close() {
		browser.close();
	}

	private HtmlPage page(String view) throws Exception {
		return browser.getPage(WebServer.start() + "/faces/" + view);
	}

	private HtmlElement element(HtmlPage page, String id) {
		return page.getHtmlElementById(id);
	}

	private Object value(HtmlPage page, String id) {
		return page.executeJavaScript("document.getElementById('" + id + "').value").getJavaScriptResult();
	}

	/** Runs the scripts started by the last action, the ajax round trips among them. */
	private HtmlPage settle(HtmlPage page) {
		browser.waitForBackgroundJavaScript(5000);
		return page;
	}

	@Test
	public void listedEventReachesTheListener() throws Exception {
		HtmlPage page = page("ajax.xhtml");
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
		assertFalse(element(page, "f:cityField").hasAttribute("disabled"));
		assertTrue(element(page, "f:lastEvent").asNormalizedText().contains("value:Norway"));
	}

	@Test
	public void ajaxFormSubmitsWithoutLeavingThePage() throws Exception {
		HtmlPage page = page("ajax.xhtml");
		page.executeJavaScript("window.stay = 'yes'");
		element(page, "f:form:textField").type("hello");
		element(page, "f:form:submit").click();
		settle(page);
		assertEquals("yes", page.executeJavaScript("window.stay").getJavaScriptResult());
		assertEquals("hello", element(page, "f:form:oldText").asNormalizedText());
		assertEquals("", value(page, "f:form:textField"));
	}

	@Test
	public void draggingTheMenuBorderWidensTheMenu() throws Exception {
		HtmlPage page = page("layout.xhtml");
		page.executeJavaScript("function m(el, type, x) { var e = document.createEvent('MouseEvents');"
				+ " e.initMouseEvent(type, true, true, window, 0, x, 50, x, 50, false, false, false, false, 0, null); el.dispatchEvent(e); }"
				+ " m(jsx.$('f:layout-border-left'), 'mousedown', 200); m(document.body, 'mouseup', 260);");
		settle(page);
		assertTrue(element(page, "f:layout-left").getAttribute("style").contains("width:260px"));
		assertTrue(page("layout.xhtml").getHtmlElementById("f:layout:tabs:menuWidth").asNormalizedText().equals("260px"));
	}
}
