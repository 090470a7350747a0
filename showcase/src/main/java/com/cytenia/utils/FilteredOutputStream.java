package com.cytenia.utils;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * Replaces every occurrence of keyword in the written bytes with replacement. A possible match is
 * buffered until it either completes or fails; close writes a possible match still pending.
 */
public class FilteredOutputStream extends OutputStream {
	
	private OutputStream outputStream;
	private byte[] keyword;
	private byte[] replacement;
	private byte[] buffer;
	private int bufferIndex;
	
	public FilteredOutputStream(OutputStream realStream, String keyword, String replacement ) {
		this.outputStream = realStream;
	    // Keyword and replacement are encoded with the platform default charset.
	    this.keyword = keyword.getBytes();
	    this.replacement = replacement.getBytes();
	    this.buffer = new byte[this.keyword.length];
	    this.bufferIndex = 0;
	}
	
	@Override
	public void write(int b) throws IOException {
		 // Example with keyword "ab": writing a, b buffers a and b. The match is then complete, so
		 // the replacement is written at once.
		 if ( (this.bufferIndex < keyword.length) && ((keyword[bufferIndex] & 0xFF) == (b & 0xFF)) ) {
			 // The character matches the next one in the keyword
			 buffer[bufferIndex++] = (byte)(b & 0xFF);
			 if ( bufferIndex==keyword.length ) {
				 this.outputStream.write(this.replacement);
				 bufferIndex = 0;
			 }
			 return;
		 }
		 // Otherwise the keyword match has ended
		 if (this.bufferIndex > 0) {
			 // Write the first buffered byte. The rest and b may start a new match, so they are
			 // checked again: keyword "ab" in "aab" is still found.
			 synchronized (this) {
				 byte[] rest = Arrays.copyOfRange(this.buffer, 1, bufferIndex);
				 this.outputStream.write(this.buffer[0]);
				 bufferIndex = 0;
				 this.write(rest);
			 }
			 this.write(b);
			 return;
		}
		this.outputStream.write(b);
	}
	
	@Override
	public void write(byte[] bytes) throws IOException {
		// Every byte goes through write(int), so a match that spans separate calls is still found.
		for ( int i=0; i<bytes.length; i++ ) {
			this.write( bytes[i] );
		}
	}
	
	@Override
	public void write(byte[] bytes, int off, int len) throws IOException {
		int end = off + len;
		for ( int i=off; i<end; i++) {
			this.write(bytes[i]);
		}
	}

	@Override
	public void flush() throws IOException {
		// A possible match still pending stays held.
		this.outputStream.flush();
	}

	@Override
	public void close() throws IOException {
		this.outputStream.write(this.buffer, 0, bufferIndex);
		bufferIndex = 0;
		this.outputStream.close();
	}
}
