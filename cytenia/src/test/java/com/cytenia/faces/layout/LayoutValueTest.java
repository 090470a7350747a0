/*
 * Checks how LayoutValue reads text as a number plus a unit, which unit counts as relative, what
 * falls back to pixels and what is refused. The last test binds a component's border to a
 * hand-written value expression and checks that updateModel pushes the local value into the model.
 * No real faces implementation runs: an anonymous TestFacesContext makes itself the current
 * instance and returns a null EL context, which the inline expression ignores.
 */
package com.cytenia.faces.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cytenia.faces.TestFacesContext;
import com.cytenia.faces.components.layout.LayoutableComponent;

import javax.el.ELContext;
import javax.el.ValueExpression;

import org.junit.Test;

public class LayoutValueTest {

	@Test
	public void parsesNumberAndUnit() {
		assertEquals(new LayoutValue(800, "px"), LayoutValue.valueOf("800px"));
		// The padded text must parse exactly like " 100%" without blanks.
		assertEquals(new LayoutValue(100, "%"), LayoutValue.valueOf(" 100% "));
		assertEquals(new LayoutValue(2, "em"), LayoutValue.valueOf("2em"));
		assertFalse(LayoutValue.valueOf("800px").isRelativeValue());
		assertTrue(LayoutValue.valueOf("100%").isRelativeValue());
	}

	@Test
	public void missingOrUnknownUnitMeansPixels() {
		assertEquals("100px", new LayoutValue("100").toString());
		// The unit pt is not kept: like a bare number, it ends up as px.
		assertEquals("10px", new LayoutValue("10pt").toString());
	}

	@Test
	public void rejectsTextWithoutLeadingNumber() {
		try {
			new LayoutValue("px");
			throw new AssertionError("no exception");
		} catch (IllegalArgumentException expected) {
		}
		// valueOf differs from the constructor: for text it cannot read, and for null, it returns
		// null instead of throwing.
		assertNull(LayoutValue.valueOf("auto"));
		assertNull(LayoutValue.valueOf(null));
	}

	// A border bound to the model is read from it, also once the update has pushed a local value.
	@Test
	public void boundBorderIsReadFromTheModel() {
		// A one-element array lets the anonymous expression write the model value that the test
		// then reads.
		final LayoutValue[] model = { null };
		TestFacesContext context = new TestFacesContext() {
			{ setCurrentInstance(this); }
			public ELContext getELContext() { return null; }
		};
		LayoutableComponent box = new LayoutableComponent();
		box.setValueExpression("border", new ValueExpression() {
			public Object getValue(ELContext c) { return model[0]; }
			public void setValue(ELContext c, Object value) { model[0] = (LayoutValue) value; }
			public boolean isReadOnly(ELContext c) { return false; }
			public Class<?> getType(ELContext c) { return LayoutValue.class; }
			public Class<?> getExpectedType() { return LayoutValue.class; }
			public String getExpressionString() { return "#{model.border}"; }
			public boolean isLiteralText() { return false; }
			public boolean equals(Object o) { return o == this; }
			public int hashCode() { return 0; }
		});
		box.setBorder(new LayoutValue(2));
		box.updateModel(context);

		assertEquals(new LayoutValue(2), model[0]);
		// A border of 2, counted on the east side and again on the west side, gives 4.
		assertEquals(4, LayoutHelper.getEastWestBorderSize(box));
		// Releases the context that the initializer made current.
		context.release();
	}
}
