package com.cytenia.utils;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Replaces every occurrence of keyword in the written bytes with replacement. A possible match is
 * buffered until it either completes or fails.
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
		 // Example with keyword "ab": writing a, b, c buffers a and b. Then c ends the match, so
		 // the replacement is written, followed by c.
		 if ( (this.bufferIndex < keyword.length) && (keyword[bufferIndex]==b) ) {
			 // The character matches the next one in the keyword
			 buffer[bufferIndex++] = (byte)(b & 0xFF);
			 return;
		 }
		 // Otherwise the keyword match has ended
		 if (this.bufferIndex > 0) {
			 // Write the replacement for a full match, otherwise flush the buffered bytes
			 synchronized (this) {
				if ( bufferIndex==keyword.length ) {
					 this.outputStream.write(this.replacement);
				 }
				 else {				 
				     this.outputStream.write( this.buffer, 0, bufferIndex );
				 }
				 bufferIndex = 0;
			}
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
	

}
