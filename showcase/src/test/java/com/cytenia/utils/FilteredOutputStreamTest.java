/*
 * Checks FilteredOutputStream, which passes written bytes on to a wrapped stream with each
 * occurrence of a keyword replaced, here always by R. The filter helper sends each string as one
 * write and closes the stream before reading the result, so bytes still held as a partial match at
 * the end are included.
 */
package com.cytenia.utils;

import static org.junit.Assert.assertEquals;

import java.io.BufferedOutputStream;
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
		// In xa, bya, b each ab straddles two writes, yet both become R.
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

	@Test
	public void flushReachesTheWrappedStream() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		FilteredOutputStream filtered = new FilteredOutputStream(new BufferedOutputStream(out), "ab", "R");
		filtered.write("xa".getBytes());
		filtered.flush();
		// The trailing a may still begin the keyword, so flush forwards only x.
		assertEquals("x", out.toString());
	}

	// OutputStream.write(int) takes a byte as its unsigned value.
	@Test
	public void replacesNonAsciiKeywordWrittenByteByByte() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		FilteredOutputStream filtered = new FilteredOutputStream(out, "\u00e9", "R");
		for (byte b : "caf\u00e9".getBytes()) {
			// Masking passes each byte as a value from 0 to 255 instead of a sign-extended
			// negative int.
			filtered.write(b & 0xFF);
		}
		filtered.close();
		assertEquals("cafR", out.toString());
		assertEquals("cafR", filter("\u00e9", "caf\u00e9"));
	}
}
