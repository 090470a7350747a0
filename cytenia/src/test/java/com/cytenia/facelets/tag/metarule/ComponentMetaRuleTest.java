package com.cytenia.facelets.tag.metarule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cytenia.facelets.tag.metadata.ValueExpressionMetadata;
import com.sun.facelets.tag.Metadata;
import com.sun.facelets.tag.MetadataTarget;
import com.sun.facelets.tag.TagAttribute;

import java.lang.reflect.Constructor;

import javax.faces.component.UIOutput;

import org.junit.Test;

public class ComponentMetaRuleTest {

	private static TagAttribute attribute(String name, String value) {
		return new TagAttribute(null, "", name, name, value);
	}

	/**
	 * An expression becomes a value expression, a literal with a setter is left to the bean
	 * property rule, and a literal without one is stored as a component attribute.
	 */
	@Test
	public void choosesByExpressionAndSetter() throws Exception {
		// Facelets' own target, as its MetaRuleset builds it for the component class.
		Constructor<?> cons = Class.forName("com.sun.facelets.tag.MetadataTargetImpl").getConstructor(Class.class);
		cons.setAccessible(true);
		MetadataTarget target = (MetadataTarget) cons.newInstance(UIOutput.class);
		ComponentMetaRule rule = ComponentMetaRule.getInstance();

		assertTrue(rule.applyRule("rendered", attribute("rendered", "#{bean.shown}"), target) instanceof ValueExpressionMetadata);
		assertNull(rule.applyRule("rendered", attribute("rendered", "false"), target));

		Metadata literal = rule.applyRule("foo", attribute("foo", "bar"), target);
		UIOutput component = new UIOutput();
		literal.applyMetadata(null, component);
		assertEquals("bar", component.getAttributes().get("foo"));
	}
}
