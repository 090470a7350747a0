/*
 * Tests the required, length, regular-expression and range validators against a bare UIInput, and
 * tests the fallback of component messages to the default bundle. Each test instance installs a
 * TestFacesContext, and the After method releases it. Every failure case goes through
 * assertInvalid, which expects a ValidatorException with the summary "Validation error" and a
 * detail that names the input by its id.
 */
package com.cytenia.faces.validators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.cytenia.faces.TestFacesContext;
import com.cytenia.faces.common.ELValue;
import com.cytenia.faces.converters.number.NumberConverter;
import com.cytenia.faces.utils.ComponentUtils;
import com.cytenia.faces.validators.length.LengthValidator;
import com.cytenia.faces.validators.regexp.RegExpValidator;
import com.cytenia.faces.validators.required.RequiredValidator;

import java.util.Collections;

import javax.faces.component.UIInput;
import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;
import javax.faces.validator.Validator;
import javax.faces.validator.ValidatorException;

import org.junit.After;
import org.junit.Test;

public class ValidatorsTest {

	private final FacesContext context = TestFacesContext.install();
	private final UIInput input = new UIInput();

	public ValidatorsTest() {
		// The expected details start with this id, name.
		input.setId("name");
		input.setRendererType(null);
	}

	@After
	public void release() {
		context.release();
	}

	@Test
	public void requiredRejectsEmptyAndNull() {
		RequiredValidator validator = new RequiredValidator();
		validator.validate(context, input, "x");
		// Zero passes: only the empty string and null count as missing.
		validator.validate(context, input, 0);

		assertInvalid(validator, "", "name is required.");
		assertInvalid(validator, null, "name is required.");
	}

	@Test
	public void lengthBoundsAreInclusive() {
		LengthValidator validator = new LengthValidator();
		validator.setMinimum(2L);
		validator.setMaximum(4L);
		validator.validate(context, input, "ab");
		validator.validate(context, input, "abcd");
		// A null value passes the length check; only the required validator rejects it.
		validator.validate(context, input, null);

		// Both bounds are inclusive: 2 and 4 characters pass, while 1 and 5 fail with the
		// "between" message.
		assertInvalid(validator, "a", "name must be between 2 and 4 characters long.");
		assertInvalid(validator, "abcde", "name must be between 2 and 4 characters long.");

		// With no maximum the message changes to "at least".
		validator.setMaximum(null);
		assertInvalid(validator, "a", "name must be at least 2 characters long.");
	}

	// A bound given as an expression, as the length tags bind it, is read when validating.
	@Test
	public void lengthMessageShowsBoundFromExpression() {
		LengthValidator validator = new LengthValidator();
		// The maximum comes only from an ELValue wrapping a binding that returns 3L, so the
		// message shows 3 without setMaximum ever being called.
		validator.setBinding("maximum", new ELValue(new ValueBinding() {
			public Object getValue(FacesContext context) { return 3L; }
			public void setValue(FacesContext context, Object value) {}
			public boolean isReadOnly(FacesContext context) { return true; }
			public Class<?> getType(FacesContext context) { return Long.class; }
		}));
		assertInvalid(validator, "abcd", "name must be at most 3 characters long.");
	}

	// Named by the tag or handler; the pattern is written "/expression/flags".
	@Test
	public void regExpMatchesWholeValueWithFlags() {
		RegExpValidator validator = new RegExpValidator();
		validator.setValidatorName("regexp");
		// The pattern sits between slashes; ^ and $ anchor it, so "Abc" fails on the capital A.
		validator.setPattern("/^[a-z]+$/");
		validator.validate(context, input, "abc");
		assertInvalid(validator, "Abc", "name: Abc does not match the pattern /^[a-z]+$/.");

		// The trailing i flag ignores case, so "ABC" matches the lower-case class.
		validator.setPattern("/[a-z]+/i");
		validator.validate(context, input, "ABC");
	}

	@Test
	public void regExpRejectsPatternWithoutSlashes() {
		RegExpValidator validator = new RegExpValidator();
		// Refused forms: no slashes, one inner slash, and an opening slash only. The exception
		// comes from validate, not from setPattern.
		for (String pattern : new String[] { "abc", "a/b", "/abc" }) {
			validator.setPattern(pattern);
			try {
				validator.validate(context, input, "abc");
				fail("no IllegalArgumentException for " + pattern);
			} catch (IllegalArgumentException expected) {
			}
		}
	}

	// As the integer tag and converter set it up: literal bounds parse to Long, values are Integer.
	@Test
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void rangeChecksBoundsThroughConverter() {
		NumberConverter converter = new NumberConverter();
		converter.setPattern("0");
		converter.setObjectClass(Integer.class);
		input.setConverter(converter);
		RangeValidator validator = new RangeValidator();
		validator.setValidatorName("integer");
		// The bounds are Long while the values are Integer; the check depends on the input's
		// converter, as removing it later shows.
		validator.setGreatEqual((Comparable) Long.valueOf(1));
		validator.setLessEqual((Comparable) Long.valueOf(10));

		validator.validate(context, input, 1);
		validator.validate(context, input, 10);
		// 1 and 10 pass because both bounds are inclusive; 11 fails.
		assertInvalid(validator, 11, "name must be between 1 and 10.");

		validator.setGreatEqual(null);
		// An exclusive lower bound now rejects 1, and the message wording follows the kinds of
		// bounds that are set.
		validator.setGreat((Comparable) Long.valueOf(1));
		assertInvalid(validator, 1, "name must be greater than 1 and at most 10.");

		// Without a converter, validate throws IllegalStateException instead of comparing.
		input.setConverter(null);
		try {
			validator.validate(context, input, 1);
			fail("no IllegalStateException without converter");
		} catch (IllegalStateException expected) {
		}
	}

	// A message that the component's resources lack comes from the default bundle.
	@Test
	public void messageMissingFromMapComesFromDefaultBundle() {
		// An empty map as the component's resources lacks the key, so the text comes from the
		// default bundle.
		input.getAttributes().put(ComponentUtils.RESOURCE_BUNDLE_ATTRIBUTE_KEY, Collections.emptyMap());
		assertEquals("Validation error", ComponentUtils.getMessage(input, "com.cytenia.faces.error.VALIDATION"));
	}

	@Test
	public void messageMissingFromBundleComesFromDefaultBundle() {
		// A bundle name works too; this bundle has no entry for the key.
		input.getAttributes().put(ComponentUtils.RESOURCE_BUNDLE_ATTRIBUTE_KEY,
				"com.cytenia.faces.components.pagination.resource");
		assertEquals("Validation error", ComponentUtils.getMessage(input, "com.cytenia.faces.error.VALIDATION"));
	}

	/**
	 * Fails the test if validate returns normally; otherwise it compares both parts of the
	 * message.
	 */
	private void assertInvalid(Validator validator, Object value, String detail) {
		try {
			validator.validate(context, input, value);
			fail("no ValidatorException for " + value);
		} catch (ValidatorException e) {
			assertEquals("Validation error", e.getFacesMessage().getSummary());
			assertEquals(detail, e.getFacesMessage().getDetail());
		}
	}
}
