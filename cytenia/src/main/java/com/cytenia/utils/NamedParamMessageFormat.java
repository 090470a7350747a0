/*
 * Fills {name} or {name,type,style} placeholders in a message with values from a Map or from an
 * object's getters. Both format methods scan left to right and copy the literal text between
 * placeholders. A plain placeholder with a value is appended through toString. A placeholder with
 * attributes, or with no value, is rendered by MessageFormat.
 */
package com.cytenia.utils;

import java.text.MessageFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class NamedParamMessageFormat {
	
	/**
	 * The name is the text before the first comma, so "date,date,short" gives "date". A comma at
	 * index 0 leaves the whole text as the name.
	 */
	private static String getParamName(String param) {
		
		int delimiter = param.indexOf(',');
		
		if (delimiter > 0) {
			
			return param.substring(0, delimiter);
		}
		
		return param;
	}
	
	/**
	 * Returns the text from the first comma on, comma included, so "date,date,short" gives
	 * ",date,short", which can be spliced after the 0 in "{0...}".
	 */
	private static String getParamAttributes(String param) {
		
		int delimiter = param.indexOf(',');
		
		if (delimiter > 0) {
			
			return param.substring(delimiter);
		}
		
		return "";
	}
	
	public static String format(String message, Map<String, Object> parameters) {

		StringBuilder formattedMessage = new StringBuilder();
		
		int paramStart = message.indexOf('{');
		int paramEnd; 
		int nextParamStart;
		int messageStart = 0;
		
		while (paramStart >= 0) {
			
			paramEnd = message.indexOf('}' , paramStart);
			nextParamStart = message.indexOf('{' , paramStart + 1);
			
			// Skips a '{' that has no '}' or whose '}' comes after another '{'. In "a {b {c} d"
			// the first brace is skipped and {c} is taken. The skipped text stays in the literal
			// part that is copied later.
			if (paramEnd <= paramStart || (nextParamStart >= 0 && paramEnd >= nextParamStart)) {
				
				paramStart = nextParamStart;
				continue;
			}
			
			String param = message.substring(paramStart + 1 , paramEnd);
			String paramName = getParamName(param);
			String paramAttributes = getParamAttributes(param);
			Object paramValue = parameters.get(paramName);
			
			formattedMessage.append(message.substring(messageStart, paramStart));
			
			// A missing plain placeholder goes through MessageFormat with the literal {name} as
			// its argument, so it is printed back unchanged.
			if (paramAttributes.isEmpty() && paramValue != null) {
				
				formattedMessage.append(paramValue);
				
			} else {
				
				// Only the placeholder goes through MessageFormat, so quotes and braces in the text
				// and in the other values are kept as they are.
				formattedMessage.append(MessageFormat.format("{0" + paramAttributes + "}",
						new Object[] { paramValue == null ? "{" + paramName + "}" : paramValue }));
			}
			
			messageStart = paramEnd + 1;
			
			paramStart = nextParamStart;
		}
		
		// Appends the tail after the last placeholder, or the whole message when none was found.
		formattedMessage.append(message.substring(messageStart));
		
		return formattedMessage.toString();
	}
	
	/**
	 * Any reflection failure, such as a missing getter, gives null, so the placeholder is treated
	 * as having no value.
	 */
	private static Object getParamValue(String paramName, Object obj) {
		
		Object value = null;
		
		try {
			
			value = ReflectionUtils.getObjectProperty(obj, paramName);
			
		} catch (Exception e) {
			
		}
		
		return value;
	}
	
	/**
	 * Same scan as the Map version, but values come from getters on obj, and a dotted name like
	 * a.b follows nested getters.
	 */
	public static String format(String message, Object obj) {

		StringBuilder transformedMessage = new StringBuilder();
		
		int paramStart = message.indexOf('{');
		int messageStart = 0;
		int paramEnd;
		int nextParamStart;
		
		while (paramStart >= 0) {
			
			paramEnd = message.indexOf('}', paramStart);
			nextParamStart = message.indexOf('{', paramStart + 1);
			
			if (paramEnd <= paramStart || (nextParamStart >= 0 && paramEnd >= nextParamStart)) {
				
				paramStart = nextParamStart;
				continue;
			}
			
			String param = message.substring(paramStart + 1, paramEnd);
			String paramName = getParamName(param);
			String paramAttributes = getParamAttributes(param);
			Object paramValue = getParamValue(paramName, obj);
			
			transformedMessage.append(message.substring(messageStart, paramStart));
			
			if (paramAttributes.isEmpty() && paramValue != null) {
				
				transformedMessage.append(paramValue);
				
			} else {
				
				// Only the placeholder goes through MessageFormat, so quotes and braces in the text
				// and in the other values are kept as they are.
				transformedMessage.append(MessageFormat.format("{0" + paramAttributes + "}",
						new Object[] { paramValue == null ? "{" + paramName + "}" : paramValue }));
			}
			
			messageStart = paramEnd + 1;
			
			paramStart = nextParamStart;
		}
		
		transformedMessage.append(message.substring(messageStart));
		
		return transformedMessage.toString();
	}

	/**
	 * Prints results for three messages with both value sources, then times two identical loops of
	 * 10000 formats.
	 */
	public static void main(String[] args) {
		
		Map<String, Object> testValues = new HashMap<String, Object>();
		testValues.put("date", new Date(System.currentTimeMillis()));
		testValues.put("number", 123334);
		testValues.put("string", "string");
		String message = "Some text {date,date,short} other text {number} and {kurwadrat} or {date,time,short} sss";
		String message2 = "Message without parameters";
		String message3 = "Message with trailing parameter {string}";
		
		class TestValues {
			
			public Date date = new Date(System.currentTimeMillis());
			public Integer number = 1123;
			public String string = "stringValue";
			
			public TestValues() {
			}
			
			public Date getDate() {
				
				return date;
			}
			
			public Integer getNumber() {
				
				return number;
			}
			
			public String getString() {
				
				return string;
			}
		}
		
		TestValues testValues2 = new TestValues();
		
		System.out.println(format(message, testValues));
		System.out.println(format(message2, testValues));
		System.out.println(format(message3, testValues));
				
		System.out.println(format(message, testValues2));
		System.out.println(format(message2, testValues2));
		System.out.println(format(message3, testValues2));
		
		long start = System.currentTimeMillis();
		
		for (int i = 0; i < 10000; i++) {
			
			format(message3, testValues2);
		}
		
		long duration = System.currentTimeMillis() - start;
		
		System.out.println("Test 1 took " + duration + "ms");
		
		start = System.currentTimeMillis();
		
		for (int i = 0; i < 10000; i++) {
			
			format(message3, testValues2);
		}
		
		duration = System.currentTimeMillis() - start;
		
		System.out.println("Test 2 took " + duration + "ms");
	}
}
