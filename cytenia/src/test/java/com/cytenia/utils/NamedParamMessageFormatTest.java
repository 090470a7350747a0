/*
 * Tests NamedParamMessageFormat.format, which fills {name} placeholders either from a map or from
 * a bean's getters, and accepts a type and a pattern after the name. A placeholder with no value,
 * such as {max}, and an unmatched trailing brace are left as written.
 */
package com.cytenia.utils;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class NamedParamMessageFormatTest {

	public static class Person {
		public String getName() {
			return "Ann";
		}

		public Double getScore() {
			return 1234.4;
		}
	}

	@Test
	public void fillsNamedParametersFromMap() {
		Map<String, Object> values = new HashMap<String, Object>();
		values.put("name", "Ann");
		values.put("score", 1234.4);

		// {score,number,#} prints 1234.4 as 1234 through the # pattern.
		assertEquals("Ann scored 1234 of {max}.",
				NamedParamMessageFormat.format("{name} scored {score,number,#} of {max}.", values));
		assertEquals("Ann {", NamedParamMessageFormat.format("{name} {", values));
	}

	// Quotes and braces of the text and of the values stay beside a formatted placeholder.
	@Test
	public void keepsQuotesAndBracesFromMap() {
		Map<String, Object> values = new HashMap<String, Object>();
		// In java.text.MessageFormat an apostrophe starts quoted text; here apostrophes and
		// braces, in the value and in the template, come out as written.
		values.put("name", "O'Neil {jr}");
		values.put("score", 1234.4);

		assertEquals("O'Neil {jr}'s score: 1234 of {max}",
				NamedParamMessageFormat.format("{name}'s score: {score,number,#} of {max}", values));
	}

	@Test
	public void fillsNamedParametersFromGetters() {
		assertEquals("Ann scored 1234 of {max}.",
				NamedParamMessageFormat.format("{name} scored {score,number,#} of {max}.", new Person()));
		// Text with no placeholders comes back unchanged.
		assertEquals("Message without parameters",
				NamedParamMessageFormat.format("Message without parameters", new Person()));
	}

	@Test
	public void keepsQuotesAndBracesFromGetters() {
		assertEquals("Ann's score: 1234 {",
				NamedParamMessageFormat.format("{name}'s score: {score,number,#} {", new Person()));
	}
}
