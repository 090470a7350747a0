package com.cytenia.faces.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LayoutValueTest {

	@Test
	public void parsesNumberAndUnit() {
		assertEquals(new LayoutValue(800, "px"), LayoutValue.valueOf("800px"));
		assertEquals(new LayoutValue(100, "%"), LayoutValue.valueOf(" 100% "));
		assertEquals(new LayoutValue(2, "em"), LayoutValue.valueOf("2em"));
		assertFalse(LayoutValue.valueOf("800px").isRelativeValue());
		assertTrue(LayoutValue.valueOf("100%").isRelativeValue());
	}

	@Test
	public void missingOrUnknownUnitMeansPixels() {
		assertEquals("100px", new LayoutValue("100").toString());
		assertEquals("10px", new LayoutValue("10pt").toString());
	}

	@Test
	public void rejectsTextWithoutLeadingNumber() {
		try {
			new LayoutValue("px");
			throw new AssertionError("no exception");
		} catch (IllegalArgumentException expected) {
		}
		assertNull(LayoutValue.valueOf("auto"));
		assertNull(LayoutValue.valueOf(null));
	}
}
