/*
 * Loads country options lazily, one per line of the countries.txt resource next to this class,
 * into an insertion-ordered set shared by all callers. getCountries checks the volatile field
 * first and enters the synchronized readData only while nothing is loaded. readData checks again,
 * so concurrent first callers read the file once.
 */
package com.cytenia.showcase.faces;

import com.cytenia.faces.components.editcombo.ComboboxOption;
import com.cytenia.faces.model.ComboboxOptionImpl;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.LinkedHashSet;
import java.util.Set;

public class CountryData {
	
	private volatile Set<ComboboxOption> items;
	
	private synchronized void readData() {
		if ( this.items == null ) {
			Set<ComboboxOption> items = new LinkedHashSet<ComboboxOption>();
			InputStream is = CountryData.class.getResourceAsStream("countries.txt");
			try ( BufferedReader reader = new BufferedReader( new InputStreamReader( is) ) ) {
				for ( String line = reader.readLine(); line != null; line = reader.readLine() ) {
					ComboboxOptionImpl impl = new ComboboxOptionImpl(line);
					items.add(impl);
				}
			}
			catch ( IOException ioe ) {
				// A read error is only printed; the options read before it are still published.
				ioe.printStackTrace();
			}
			// Published once filled, so no caller sees a set still being read.
			this.items = items;
		}
		
	}
	
	public Set<ComboboxOption> getCountries() {
		if ( this.items == null ) {
			this.readData();
		}
		return this.items;
	}
	
}
