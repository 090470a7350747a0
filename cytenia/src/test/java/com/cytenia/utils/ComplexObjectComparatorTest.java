/*
 * Tests ComplexObjectComparator, which orders Car beans by named properties read through their
 * getters. The helper sorted sorts the shared list in place and prints it through Car.toString, so
 * each assertion checks the whole order. Two constructor forms appear: one taking direction,
 * locale and properties, and one taking properties alone. setPropertyComparator replaces the
 * default comparison for one property.
 */
package com.cytenia.utils;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.junit.Test;

public class ComplexObjectComparatorTest {

	public static class Car {
		private final String make;
		private final Integer year;

		Car(String make, Integer year) {
			this.make = make;
			this.year = year;
		}

		public String getMake() {
			return make;
		}

		public Integer getYear() {
			return year;
		}

		public String toString() {
			return make + " " + year;
		}
	}

	/**
	 * Arrays.asList gives a fixed-size list that can still be sorted in place; each test gets a
	 * fresh instance.
	 */
	private final List<Car> cars = Arrays.asList(new Car("Volvo", 2002), new Car("Audi", 2005),
			new Car("audi", 2001), new Car("Volvo", null));

	private String sorted(Comparator<Car> comparator) {
		Collections.sort(cars, comparator);
		return cars.toString();
	}

	// Strings compare by collator, so "audi" sorts before "Volvo"; later properties break ties.
	@Test
	public void sortsByPropertiesInOrder() {
		// The two Volvos tie on make and are split by year, with null before 2002. Descending
		// reverses the whole order, including where the null falls.
		assertEquals("[audi 2001, Audi 2005, Volvo null, Volvo 2002]",
				sorted(new ComplexObjectComparator<Car>(true, Locale.ENGLISH, "make", "year")));
		assertEquals("[Volvo 2002, Volvo null, Audi 2005, audi 2001]",
				sorted(new ComplexObjectComparator<Car>(false, Locale.ENGLISH, "make", "year")));
	}

	@Test
	public void nullsFirstAndPropertyComparatorWins() {
		assertEquals("[Volvo null, audi 2001, Volvo 2002, Audi 2005]",
				sorted(new ComplexObjectComparator<Car>("year")));

		ComplexObjectComparator<Car> byYearReversed = new ComplexObjectComparator<Car>("year");
		byYearReversed.setPropertyComparator("year", new Comparator<Object>() {
			public int compare(Object a, Object b) {
				return ((Integer) b).compareTo((Integer) a);
			}
		});
		// "Volvo null" stays first, so null years are placed before the custom comparator is
		// called; the remaining years come out in reverse, 2005 to 2001.
		assertEquals("[Volvo null, Audi 2005, Volvo 2002, audi 2001]", sorted(byYearReversed));
	}
}
