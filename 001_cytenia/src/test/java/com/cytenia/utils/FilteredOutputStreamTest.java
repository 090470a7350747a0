package com.cytenia.utils;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.junit.Test;

public class FilteredOutputStreamTest {

	private static String filter(String keyword, String... writes) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		FilteredOutputStream filtered = new FilteredOutputStream(out, keyword, "R");
		for (String write : writes) {
			filtered.write(write.getBytes());
		}
		filtered.close();
		return out.toString();
	}

	@Test
	public void replacesKeywordAcrossWrites() throws IOException {
		assertEquals("xRyR", filter("ab", "xa", "bya", "b"));
		assertEquals("RR", filter("ab", "abab"));
	}

	// The byte that breaks a partial match may start the keyword itself.
	@Test
	public void rechecksBytesAfterPartialMatch() throws IOException {
		assertEquals("aR", filter("ab", "aab"));
		assertEquals("aR", filter("aab", "aaab"));
	}

	@Test
	public void writesPartialMatchLeftAtEnd() throws IOException {
		assertEquals("xa", filter("ab", "x", "a"));
	}
}
