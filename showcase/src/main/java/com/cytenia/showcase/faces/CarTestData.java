/*
 * Supplies the Car records that the showcase pagination page lists; Car holds four values fixed by
 * its constructor, and each has a getter but no setter. Car implements Serializable, so a
 * serializable bean that holds the records can be written with them.
 */
package com.cytenia.showcase.faces;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Sample records for the pagination page. A Car has four properties: make, model, year and colour.
 * There are twelve cars, so five per page give three pages.
 */
public class CarTestData {

	public static class Car implements Serializable {

		/**
		 * The fixed version id keeps serialized Car data readable while the field layout stays the
		 * same.
		 */
		private static final long serialVersionUID = 1L;

		private String make;
		private String model;
		private int year;
		private String colour;

		public Car(String make, String model, int year, String colour) {
			this.make = make;
			this.model = model;
			this.year = year;
			this.colour = colour;
		}

		public String getMake() {
			return make;
		}

		public String getModel() {
			return model;
		}

		public int getYear() {
			return year;
		}

		public String getColour() {
			return colour;
		}
	}

	/**
	 * Builds a new list on every call, so one caller's changes never reach another's. At five per
	 * page, the pages in this order are Ford to Renault, Peugeot to BMW, and Audi with Volvo.
	 */
	public static List<Car> createCars() {
		List<Car> cars = new ArrayList<Car>();
		cars.add(new Car("Ford", "Focus", 2005, "Blue"));
		cars.add(new Car("Toyota", "Corolla", 2003, "Silver"));
		cars.add(new Car("Volkswagen", "Golf", 2006, "Black"));
		cars.add(new Car("Honda", "Civic", 2004, "Red"));
		cars.add(new Car("Renault", "Clio", 2002, "Yellow"));
		cars.add(new Car("Peugeot", "307", 2005, "Grey"));
		cars.add(new Car("Opel", "Astra", 2001, "Green"));
		cars.add(new Car("Fiat", "Punto", 2003, "White"));
		cars.add(new Car("Skoda", "Octavia", 2006, "Blue"));
		cars.add(new Car("BMW", "320i", 2004, "Black"));
		cars.add(new Car("Audi", "A4", 2005, "Silver"));
		cars.add(new Car("Volvo", "V70", 2002, "Red"));
		return cars;
	}
}
