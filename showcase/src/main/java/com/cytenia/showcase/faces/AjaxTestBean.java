/*
 * Holds the state behind an Ajax test view. Client events passed to clientEvent or comboEvent are
 * stored as lastEvent, which getLastEventHtml renders as escaped HTML, and comboEvent also sets
 * disabledFlag. Form input is bound through the nested AjaxTestForm. ajaxFormAction moves the
 * submitted form into oldTestForm and starts a fresh, empty one, so the previous values stay
 * readable after a submit. The value-change listeners only print the old and new values.
 */
package com.cytenia.showcase.faces;

import com.cytenia.faces.common.events.ClientEvent;

import javax.faces.event.ValueChangeEvent;

public class AjaxTestBean {
	
	private ClientEvent lastEvent;
	
	/**
	 * Inner rather than static, so each instance is tied to an AjaxTestBean; its toString output
	 * is what ajaxFormAction prints.
	 */
	public class AjaxTestForm {
		private String textField;
		private String comboValue;
		public String getTextField() {
			return textField;
		}
		public void setTextField(String textField) {
			this.textField = textField;
		}
		public String getComboValue() {
			return comboValue;
		}
		public void setComboValue(String comboValue) {
			this.comboValue = comboValue;
		}
		@Override
		public String toString() {			
			return "textField:" + this.textField + "\n" +
				   "comboValue:" + this.comboValue + "\n";
		}
	}
	
	private AjaxTestForm ajaxTestForm = new AjaxTestForm();
	
	private AjaxTestForm oldTestForm = null;

	public ClientEvent getLastEvent() {
		return this.lastEvent;
	}
	public String getLastEventHtml() {
		StringBuilder sb = new StringBuilder();
		// With no event stored, the result is the empty string.
		if ( this.lastEvent != null ) {
		    sb.append("ClientEvent :").append(escapeHtml(this.lastEvent.getEventType()));
		    sb.append("<br/>Attributes :<br/>");
		    for ( String key : this.lastEvent.getAttributes().keySet() ) {
		    	Object value = this.lastEvent.getAttribute(key); 
		        // The class name in parentheses shows the attribute's runtime type. A null value
		        // gets empty parentheses while escapeHtml prints it as null; for example, key size
		        // holding Integer 3 gives size:3 (java.lang.Integer)<br/>.
		        sb.append(escapeHtml(key)).append(":").append(escapeHtml(value))
		        .append(" (").append((value==null)?"":value.getClass().getName()).append(")")
		        .append("<br/>");
		    }
		}
		return sb.toString();
	}
	/**
	 * String.valueOf turns null into the text "null". Each character is checked once, so an '&'
	 * added by a replacement is never escaped again. For example, a<b becomes a&lt;b.
	 */
	private static String escapeHtml(Object value) {
		String text = String.valueOf(value);
		StringBuilder out = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
				case '<': out.append("&lt;"); break;
				case '>': out.append("&gt;"); break;
				case '&': out.append("&amp;"); break;
				case '"': out.append("&quot;"); break;
				case '\'': out.append("&#39;"); break;
				default: out.append(c);
			}
		}
		return out.toString();
	}
	public void setLastEvent(ClientEvent lastEvent) {
		this.lastEvent = lastEvent;
	}
	
	public void clientEvent( ClientEvent clientEvent ) {
		System.out.println( "Received client event " + clientEvent.toString() );
	    this.lastEvent = clientEvent;
	}

	public void comboEvent( ClientEvent clientEvent ) {
		System.out.println( "Received client event " + clientEvent.toString() );
	    this.lastEvent = clientEvent;
	    // Disabled only when the value attribute equals the empty string; a missing or null value,
	    // or any value that is not a String, leaves the flag false.
	    this.disabledFlag = ( "".equals( clientEvent.getAttribute("value") ) );
	}
	
	/**
	 * Starts true, so the dependent control stays disabled until comboEvent reports a value other
	 * than the empty string.
	 */
	private boolean disabledFlag = true;
	
	public boolean isDisabledFlag() {
		return disabledFlag;
	}

	public void setDisabledFlag(boolean disabledFlag) {
		this.disabledFlag = disabledFlag;
	}

	public AjaxTestForm getAjaxTestForm() {
		return ajaxTestForm;
	}

	public void setAjaxTestForm(AjaxTestForm ajaxTestForm) {
		this.ajaxTestForm = ajaxTestForm;
	}
	
	public AjaxTestForm getOldTestForm() {
		return oldTestForm;
	}

	public void setOldTestForm(AjaxTestForm oldTestForm) {
		this.oldTestForm = oldTestForm;
	}

	public void textFieldChanged( ValueChangeEvent event ) {
		System.out.println("Text field value changed from '" + event.getOldValue() + "' to '" + event.getNewValue() + "'");
	}
	
	public void comboChanged( ValueChangeEvent event ) {
		System.out.println("Combo value changed from '" + event.getOldValue() + "' to '" + event.getNewValue() + "'");
	}
	
	public String ajaxFormAction() {
		System.out.println("Ajax form was submitted\n:" + this.ajaxTestForm.toString());
		// The same object, not a copy, becomes oldTestForm, and replacing ajaxTestForm afterwards
		// keeps the two apart. Returning null keeps the current view.
		this.oldTestForm = ajaxTestForm;
		this.ajaxTestForm = new AjaxTestForm();
		return null;
	}
}
