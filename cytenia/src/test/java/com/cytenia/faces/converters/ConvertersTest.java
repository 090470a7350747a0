/*
 * Tests the number and date converters, and the converter handlers and tag that convert a
 * component's initial value. Each test instance installs a TestFacesContext when it is constructed
 * and releases it in @After. The converters run against a UIInput with the id "price", whose id or
 * label shows up in the error detail. assertConversionError checks the summary and detail of the
 * FacesMessage thrown. The parallel tests call the handler's or tag's non-public apply method by
 * reflection from several threads at once, checking that each thread's values convert correctly.
 */
package com.cytenia.faces.converters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.cytenia.facelets.tag.converters.DateConverterHandler;
import com.cytenia.facelets.tag.converters.DecimalConverterHandler;
import com.cytenia.facelets.tag.converters.IntegerConverterHandler;
import com.cytenia.faces.TestFacesContext;
import com.cytenia.faces.converters.date.DateConverter;
import com.cytenia.faces.converters.date.DateConverterTag;
import com.cytenia.faces.converters.number.NumberConverter;
import com.sun.facelets.FaceletContext;
import com.sun.facelets.FaceletHandler;
import com.sun.facelets.tag.Tag;
import com.sun.facelets.tag.TagAttribute;
import com.sun.facelets.tag.TagAttributes;
import com.sun.facelets.tag.jsf.ConverterConfig;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.faces.component.UIInput;
import javax.faces.component.UIOutput;
import javax.faces.component.ValueHolder;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;

import org.junit.After;
import org.junit.Test;

public class ConvertersTest {

	/**
	 * JUnit makes a new instance for each test, so each test has its own current context.
	 */
	private final FacesContext context = TestFacesContext.install();
	private final UIInput input = new UIInput();

	public ConvertersTest() {
		input.setId("price");
		// Without a renderer type, UIInput never asks for the render kit, which TestFacesContext
		// does not support.
		input.setRendererType(null);
	}

	@After
	public void release() {
		context.release();
	}

	// Configured as the decimal tag does by default.
	private static NumberConverter number(String name, String pattern, Class<? extends Number> objectClass) {
		NumberConverter converter = new NumberConverter();
		converter.setConverterName(name);
		converter.setPattern(pattern);
		converter.setObjectClass(objectClass);
		return converter;
	}

	@Test
	public void decimalRoundTrip() {
		// "#00.00" keeps two decimals and at least two integer digits: 111.463f is written
		// "111.46", and the string "5" becomes "05.00".
		NumberConverter converter = number("decimal", "#00.00", Float.class);

		assertEquals(Float.valueOf(111.46f), converter.getAsObject(context, input, "111.46"));
		assertEquals("111.46", converter.getAsString(context, input, 111.463f));
		assertEquals("05.00", converter.getAsString(context, input, "5"));
		assertNull(converter.getAsObject(context, input, ""));
	}

	// "#.##0,00": the rightmost separator is the decimal one, the other the grouping one.
	@Test
	public void patternSeparatorsAreSwapped() {
		// '.' groups thousands and ',' separates the decimals, so 1234.5 is written "1.234,50" and
		// that text parses back to 1234.5.
		NumberConverter converter = number("decimal", "#.##0,00", Double.class);

		assertEquals("1.234,50", converter.getAsString(context, input, 1234.5));
		assertEquals(Double.valueOf(1234.5), converter.getAsObject(context, input, "1.234,50"));
	}

	@Test
	public void integerRejectsFractionAndText() {
		NumberConverter converter = number("integer", "0", Integer.class);

		// A fraction of zero is accepted, so "12.00" gives 12, while "12.5" is rejected; without a
		// label, the detail names the field by its id "price".
		assertEquals(Integer.valueOf(12), converter.getAsObject(context, input, "12.00"));
		assertConversionError(converter, "12.5", "price: 12.5 is not a whole number.");
		assertConversionError(converter, "abc", "price: abc is not a whole number.");
		// A literal label names the field.
		input.getAttributes().put("label", "Price");
		// The label attribute replaces the id in the message detail.
		assertConversionError(converter, "abc", "Price: abc is not a whole number.");
	}

	@Test
	public void dateParsesPatternAndReportsIt() {
		DateConverter converter = new DateConverter();
		converter.setConverterName("date");
		converter.setPattern("yyyy-MM-dd");

		Date date = (Date) converter.getAsObject(context, input, "2008-02-29");
		// The calendar dates are in the default time zone, the same zone the converter parses in;
		// 2008-02-29 is a leap day.
		assertEquals(new GregorianCalendar(2008, Calendar.FEBRUARY, 29).getTime(), date);
		assertEquals("2008-02-29", converter.getAsString(context, input, date));
		// A value that is no Date gives null instead of an exception.
		assertNull(converter.getAsString(context, input, 42));
		assertConversionError(converter, "29.02.2008",
				"price: 29.02.2008 is not a date of the form yyyy-MM-dd.");
	}

	@Test
	public void bundleNameIsKeptOverSaveAndRestore() {
		DateConverter converter = new DateConverter();
		converter.setBundleName("msgs");
		DateConverter restored = new DateConverter();
		// A fresh converter gets the saved state, so the bundle name can only come from saveState.
		restored.restoreState(context, converter.saveState(context));

		assertEquals("msgs", restored.getBundleName());
	}

	/**
	 * DAYS and DATES are paired by index: each text must parse to the date at its own position.
	 */
	private static final String[] DAYS = { "2008-02-29", "1999-12-31", "2020-07-04", "1970-01-01" };
	private static final Date[] DATES = { new GregorianCalendar(2008, Calendar.FEBRUARY, 29).getTime(),
			new GregorianCalendar(1999, Calendar.DECEMBER, 31).getTime(),
			new GregorianCalendar(2020, Calendar.JULY, 4).getTime(), new GregorianCalendar(1970, Calendar.JANUARY, 1).getTime() };

	// Initial values of pages built at the same time.
	@Test
	public void dateHandlerParsesInitialValuesInParallel() throws Exception {
		assertInitialValuesInParallel(new DateConverterHandler(config()), DAYS, DATES);
	}

	@Test
	public void dateTagParsesInitialValuesInParallel() throws Exception {
		assertInitialValuesInParallel(new DateConverterTag(), DAYS, DATES);
	}

	@Test
	public void decimalHandlerParsesInitialValuesInParallel() throws Exception {
		assertInitialValuesInParallel(new DecimalConverterHandler(config()), new String[] { "12.5", "345.25", "7.75", "1000.5" },
				new Float[] { 12.5f, 345.25f, 7.75f, 1000.5f });
	}

	@Test
	public void integerHandlerParsesInitialValuesInParallel() throws Exception {
		assertInitialValuesInParallel(new IntegerConverterHandler(config()), new String[] { "12", "345", "7", "1000" },
				new Integer[] { 12, 345, 7, 1000 });
	}

	/**
	 * The tag has no attributes, so each handler is built with its default settings.
	 */
	private static ConverterConfig config() {
		final Tag tag = new Tag(null, "", "convert", "convert", new TagAttributes(new TagAttribute[0]));
		return new ConverterConfig() {
			public Tag getTag() { return tag; }
			public FaceletHandler getNextHandler() { return null; }
			public String getTagId() { return "convert"; }
			public String getConverterId() { return null; }
		};
	}

	/**
	 * Each thread has the handler or tag replace its own text, again and again, by the value it
	 * parses to.
	 */
	private static void assertInitialValuesInParallel(final Object handlerOrTag, final String[] texts, final Object[] values)
			throws Exception {
		// The tag takes only the holder, while the handlers also take a FaceletContext.
		// getDeclaredMethod on the handler's own class finds only a method declared on that exact
		// class.
		final Method apply = handlerOrTag instanceof DateConverterTag
				? DateConverterTag.class.getDeclaredMethod("checkTargetComponent", ValueHolder.class)
				: handlerOrTag.getClass().getDeclaredMethod("applyLocalValue", FaceletContext.class, ValueHolder.class);
		apply.setAccessible(true);
		// One thread per text, each converting 5000 times, so shared parser state would show up as
		// a wrong value or an exception.
		ExecutorService threads = Executors.newFixedThreadPool(texts.length);
		List<Future<Object>> runs = new ArrayList<Future<Object>>();
		for (int t = 0; t < texts.length; t++) {
			final int i = t;
			runs.add(threads.submit(() -> {
				for (int n = 0; n < 5000; n++) {
					UIOutput holder = new UIOutput();
					holder.setValue(texts[i]);
					// The parameter count picks the call form; the handlers get null as their
					// FaceletContext.
					if (apply.getParameterCount() == 1) {
						apply.invoke(handlerOrTag, holder);
					} else {
						apply.invoke(handlerOrTag, null, holder);
					}
					// A failure inside a thread comes back from run.get() as an ExecutionException
					// and fails the test.
					assertEquals(values[i], holder.getValue());
				}
				return null;
			}));
		}
		try {
			for (Future<Object> run : runs) {
				run.get();
			}
		} finally {
			// The pool is shut down in finally, so its threads end even when a run fails.
			threads.shutdown();
		}
	}

	private void assertConversionError(Converter converter, String value, String detail) {
		try {
			converter.getAsObject(context, input, value);
			// fail throws an AssertionError, which the catch below does not catch, so a missing
			// exception fails the test.
			fail("no ConverterException for " + value);
		} catch (ConverterException e) {
			// Every conversion error has the same summary; only the detail names the field and the
			// rejected value.
			assertEquals("Conversion error", e.getFacesMessage().getSummary());
			assertEquals(detail, e.getFacesMessage().getDetail());
		}
	}
}
