package com.cytenia.faces.converters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.cytenia.faces.TestFacesContext;
import com.cytenia.faces.converters.date.DateConverter;
import com.cytenia.faces.converters.number.NumberConverter;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.faces.component.UIInput;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;

import org.junit.After;
import org.junit.Test;

public class ConvertersTest {

	private final FacesContext context = TestFacesContext.install();
	private final UIInput input = new UIInput();

	public ConvertersTest() {
		input.setId("price");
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
		NumberConverter converter = number("decimal", "#00.00", Float.class);

		assertEquals(Float.valueOf(111.46f), converter.getAsObject(context, input, "111.46"));
		assertEquals("111.46", converter.getAsString(context, input, 111.463f));
		assertEquals("05.00", converter.getAsString(context, input, "5"));
		assertNull(converter.getAsObject(context, input, ""));
	}

	// "#.##0,00": the rightmost separator is the decimal one, the other the grouping one.
	@Test
	public void patternSeparatorsAreSwapped() {
		NumberConverter converter = number("decimal", "#.##0,00", Double.class);

		assertEquals("1.234,50", converter.getAsString(context, input, 1234.5));
		assertEquals(Double.valueOf(1234.5), converter.getAsObject(context, input, "1.234,50"));
	}

	@Test
	public void integerRejectsFractionAndText() {
		NumberConverter converter = number("integer", "0", Integer.class);

		assertEquals(Integer.valueOf(12), converter.getAsObject(context, input, "12.00"));
		assertConversionError(converter, "12.5", "price: 12.5 is not a whole number.");
		assertConversionError(converter, "abc", "price: abc is not a whole number.");
		// A literal label names the field.
		input.getAttributes().put("label", "Price");
		assertConversionError(converter, "abc", "Price: abc is not a whole number.");
	}

	@Test
	public void dateParsesPatternAndReportsIt() {
		DateConverter converter = new DateConverter();
		converter.setConverterName("date");
		converter.setPattern("yyyy-MM-dd");

		Date date = (Date) converter.getAsObject(context, input, "2008-02-29");
		assertEquals(new GregorianCalendar(2008, Calendar.FEBRUARY, 29).getTime(), date);
		assertEquals("2008-02-29", converter.getAsString(context, input, date));
		assertNull(converter.getAsString(context, input, 42));
		assertConversionError(converter, "29.02.2008",
				"price: 29.02.2008 is not a date of the form yyyy-MM-dd.");
	}

	private void assertConversionError(Converter converter, String value, String detail) {
		try {
			converter.getAsObject(context, input, value);
			fail("no ConverterException for " + value);
		} catch (ConverterException e) {
			assertEquals("Conversion error", e.getFacesMessage().getSummary());
			assertEquals(detail, e.getFacesMessage().getDetail());
		}
	}
}
