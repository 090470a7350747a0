/*
 * Holds a user-entered regular expression and falls back to a default when it is null or empty.
 * resetRegExpAction clears it, so the next read returns the default again.
 */
package com.cytenia.showcase.faces;

public class RegExpTestBean {
	
	private String regExp;

	public String getRegExp() {
		if ( this.regExp == null || "".equals(regExp) ) {
			// Slash-delimited pattern that matches one or more lower-case ASCII letters.
			return "/^[a-z]+$/";
		}
		else {
		    return this.regExp;
		}
	}

	public void setRegExp(String regExp) {
		this.regExp = regExp;
	}
	
	public String submitRegExpAction() {
		System.out.println("User has submitted a regular expression to test against.");
		return "success";
	}
	
	public String resetRegExpAction() {
		System.out.println("User is resetting a regular expression to test against.");
		this.regExp = null;		
		return "success";
	}

}
