package com.cytenia.utils;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 *         complex comparator for object, supports comparing many properties at
 *         the same time
 */
public class ComplexObjectComparator<T> implements Comparator<T> {

	/**
	 * Base class of comparison property.
	 * 
	 * 
	 */
	public static class CompareProperty {

		// Name of property.
		private String name;
		// Sorting order.
		private boolean ascending = true;
		// Property specific comparator.
		private Comparator<Object> comparator;

		public CompareProperty() {
		}

		public CompareProperty(String name, boolean ascending) {
			this.name = name;
			this.ascending = ascending;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public boolean isAscending() {
			return ascending;
		}

		public void setAscending(boolean ascending) {
			this.ascending = ascending;
		}

		public Comparator<Object> getComparator() {
			return comparator;
		}

		public void setComparator(Comparator<Object> comparator) {
			this.comparator = comparator;
		}
	}

	// Collator used for comparing Strings
	private final Collator collator;

	// Properties by which comparator will compare objects.
	private CompareProperty[] compareProperties;

	/**
	 * Constructs complex object comparator for ascending sort of object by
	 * given properties. Current locale settings will be used to get instance of
	 * {@link Collator} used for comparing strings.
	 * 
	 * @param properties
	 *            properties used in comparison.
	 */
	public ComplexObjectComparator(String... properties) {

		this(true, properties);
	}

	/**
	 * Constructs complex object comparator for given ordering of objects by
	 * given properties. Current locale settings will be used to get instance of
	 * {@link Collator} used for comparing strings.
	 * 
	 * @param ascending
	 *            defines whether objects will be ordered in ascending (true) or
	 *            descending (false) order
	 * @param properties
	 *            properties used in comparison.
	 */
	public ComplexObjectComparator(boolean ascending, String... properties) {

		this(ascending, Locale.getDefault(), properties);
	}

	/**
	 * Constructs complex object comparator for given ordering of objects by
	 * given properties. Given locale settings will be used to get instance of
	 * {@link Collator} used for comparing strings.
	 * 
	 * @param ascending
	 *            defines whether objects will be ordered in ascending (true) or
	 *            descending (false) order
	 * @param locale
	 *            used to initialize collator, parameter cannot be null.
	 * @param properties
	 *            properties used in comparison.
	 */
	public ComplexObjectComparator(boolean ascending, Locale locale,
			String... properties) {

		if (properties == null) {

			throw new NullPointerException(
					"The 'property' argument must be non-null.");
		}

		this.compareProperties = new CompareProperty[properties.length];

		for (int i = 0; i < properties.length; i++) {

			this.compareProperties[i] = new CompareProperty(properties[i],
					ascending);
		}

		this.collator = Collator.getInstance(locale);
	}

	/**
	 * Constructs complex object comparator for given properties. Current locale
	 * settings will be used to get instance of {@link Collator} used for
	 * comparing strings.
	 * 
	 * @param properties
	 *            compare property which will be used to compare objects.
	 */
	public ComplexObjectComparator(CompareProperty... properties) {

		this(Locale.getDefault(), properties);
	}

	/**
	 * Sets property comparator for current object property.
	 * 
	 * @param propertyName
	 *            name of property for which comparator is being set.
	 * @param comparator
	 *            comparator used for comparing.
	 */
	public void setPropertyComparator(String propertyName,
			Comparator<Object> comparator) {

		for (CompareProperty compareProperty : compareProperties) {

			if (compareProperty.getName().equals(propertyName)) {
				compareProperty.setComparator(comparator);
			}
		}
	}

	/**
	 * Constructs complex object comparator for given properties. Given locale
	 * settings will be used to get instance of {@link Collator} used for
	 * comparing strings.
	 * 
	 * @param locale
	 *            used to initialize collator, parameter cannot be null.
	 * @param properties
	 *            compare property which will be used to compare objects.
	 */
	public ComplexObjectComparator(Locale locale, CompareProperty... properties) {

		this.collator = Collator.getInstance(locale);
		this.compareProperties = properties;
	}

	/**
	 * Get compare properties.
	 * 
	 * @return compare properties.
	 */
	public CompareProperty[] getCompareProperties() {

		return compareProperties;
	}

	/**
	 * Sets compare properties for this comparer.
	 * 
	 * @param compareProperties
	 *            new set of compare properties.
	 */
	public void setCompareProperties(CompareProperty[] compareProperties) {

		if (compareProperties == null) {

			throw new NullPointerException(
					"The 'property' argument must be non-null.");
		}

		this.compareProperties = compareProperties;
	}

	/**
	 * Compares passed objects.
	 * 
	 * @return Returns a negative integer, zero, or a positive integer as the
	 *         first object is less than, equal to, or greater than the passed
	 *         object.
	 */
	public int compare(T a, T b) {

		return doCompare(a, b);
	}

	/**
	 * Compares objects a and b.
	 * 
	 * @param a
	 *            object a
	 * @param b
	 *            object b
	 * @return negative value if a is before b, 0 if they are equal, positive
	 *         value if b is before a.
	 */
	private int doCompare(T a, T b) {

		if (a == null || b == null) {

			return compareNulls(a, b);
		}

		try {

			int result = 0;

			for (CompareProperty compareProperty : compareProperties) {

				Object aProperty = ReflectionUtils.getObjectProperty(a,
						compareProperty.getName());
				Object bProperty = ReflectionUtils.getObjectProperty(b,
						compareProperty.getName());

				if (aProperty == null || bProperty == null) {

					result = compareNulls(aProperty, bProperty);

				} else {

					if (compareProperty.getComparator() != null) {

						result = compareProperty.getComparator().compare(
								aProperty, bProperty);

					} else if (aProperty instanceof String) {

						result = collator.compare(aProperty, bProperty);

					} else if (aProperty instanceof Comparable) {

						result = ((Comparable<Object>) aProperty)
								.compareTo(bProperty);
					}
				}

				// Reverse result if needed.
				if (!compareProperty.isAscending()) {

					result *= -1;
				}

				// Not equal, we can sort those by this one property.
				if (result != 0) {

					return result;
				}
			}

			return result;

		} catch (Exception e) {

			throw new IllegalArgumentException(e);
		}
	}

	private int compareNulls(Object a, Object b) {
		// Returns -1 if object a is 'smaller' than object b, and 1 if a is
		// 'larger' than b.

		if (a == null && b != null) {

			return -1;

		} else if (a != null && b == null) {

			return 1;
		}

		return 0;
	}
}
