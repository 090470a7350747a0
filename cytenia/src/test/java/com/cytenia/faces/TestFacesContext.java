/*
 * Test FacesContext that answers just what converters and validators ask for: itself as the
 * current instance, and a view root whose locale is always English. install creates it and makes
 * it current; release must be called afterwards, or the next test still sees this context. Every
 * other method throws UnsupportedOperationException, so a test that needs more fails at once and a
 * subclass has to override that method.
 */
package com.cytenia.faces;

import java.util.Iterator;
import java.util.Locale;

import javax.faces.application.Application;
import javax.faces.application.FacesMessage;
import javax.faces.application.FacesMessage.Severity;
import javax.faces.component.UIViewRoot;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseStream;
import javax.faces.context.ResponseWriter;
import javax.faces.render.RenderKit;

/**
 * The smallest FacesContext the converters and validators need: the current instance, with an
 * empty English view root. Components used with it need no renderer (no render kit). Messages
 * come from the real bundles. Subclasses add what other tests need.
 */
public class TestFacesContext extends FacesContext {

	/**
	 * The locale is fixed rather than set, so the message texts the tests compare never depend on
	 * the JVM's default locale.
	 */
	private UIViewRoot viewRoot = new UIViewRoot() {
		public Locale getLocale() {
			return Locale.ENGLISH;
		}
	};

	/**
	 * setCurrentInstance is the protected static setter of FacesContext; after it,
	 * FacesContext.getCurrentInstance() returns this context in the calling thread.
	 */
	public static FacesContext install() {
		TestFacesContext context = new TestFacesContext();
		setCurrentInstance(context);
		return context;
	}

	public UIViewRoot getViewRoot() {
		return viewRoot;
	}

	public void release() {
		setCurrentInstance(null);
	}

	// Not needed by the tests:
	public RenderKit getRenderKit() { throw new UnsupportedOperationException(); }
	/**
	 * AjaxTestContext overrides getExternalContext, addMessage and renderResponse; the remaining
	 * methods stay unsupported.
	 */
	public Application getApplication() { throw new UnsupportedOperationException(); }
	public Iterator<String> getClientIdsWithMessages() { throw new UnsupportedOperationException(); }
	public ExternalContext getExternalContext() { throw new UnsupportedOperationException(); }
	public Severity getMaximumSeverity() { throw new UnsupportedOperationException(); }
	public Iterator<FacesMessage> getMessages() { throw new UnsupportedOperationException(); }
	public Iterator<FacesMessage> getMessages(String clientId) { throw new UnsupportedOperationException(); }
	public boolean getRenderResponse() { throw new UnsupportedOperationException(); }
	public boolean getResponseComplete() { throw new UnsupportedOperationException(); }
	public ResponseStream getResponseStream() { throw new UnsupportedOperationException(); }
	public void setResponseStream(ResponseStream responseStream) { throw new UnsupportedOperationException(); }
	public ResponseWriter getResponseWriter() { throw new UnsupportedOperationException(); }
	public void setResponseWriter(ResponseWriter responseWriter) { throw new UnsupportedOperationException(); }
	public void setViewRoot(UIViewRoot root) { throw new UnsupportedOperationException(); }
	public void addMessage(String clientId, FacesMessage message) { throw new UnsupportedOperationException(); }
	public void renderResponse() { throw new UnsupportedOperationException(); }
	public void responseComplete() { throw new UnsupportedOperationException(); }
}
