package com.cytenia.facelets.tag.metadata;

import com.sun.facelets.FaceletContext;
import com.sun.facelets.FaceletException;
import com.sun.facelets.tag.Metadata;
import com.cytenia.faces.utils.TagHelper;

import java.text.Format;
import java.text.ParseException;

/**
 * Literal metadata is used to set a value when the attribute is supposed to be literal (non EL)
 * 
 *
 */
public class LiteralPropertyMetadata extends Metadata {

	/**
	 * Null when the three-argument constructor is used. Conversion then goes through TagHelper by
	 * destinationType.
	 */
	private Format formatter;
	private String name;
	private String value;
	private Class<?> destinationType;
	
	public LiteralPropertyMetadata(String name, String value, Format formatter, Class<?> type) {
		this.name = name;
		this.value = value;
		this.formatter = formatter;
		this.destinationType = type;
	}
	
	public LiteralPropertyMetadata(String name, String value, Class<?> type) {
		this.name = name;
		this.value = value;
		this.destinationType = type;
	}
	
	@Override
	public void applyMetadata(FaceletContext ctx, Object applyTo) {
		try {
			Object objValue = null;
			
			// A formatter wins over destinationType for parsing, but destinationType still reaches
			// the setter. Formats are not thread-safe, and a compiled page is applied by many
			// requests at once, so each parse takes a copy.
			if (formatter != null)	{
				objValue = ((Format) formatter.clone()).parseObject(value);
			}
			else {
				objValue = TagHelper.convertToType(value, destinationType);
			}
				
			TagHelper.setLiteralProperty(applyTo, name, objValue, destinationType);
		} catch (ParseException e) {
			throw new FaceletException("LiteralPropertyMetadata is unable to convert value into "+destinationType.getName(), e);
		}
		
	}
	
}
