/*
 * Backs a number-input test with two Float and two Integer properties that start at preset
 * positive and negative values. submitAction does nothing, so a submit only pushes the bound
 * values through the setters.
 */
package com.cytenia.showcase.faces;

public class NumberTestBean {
	
	private Float decimal1 = new Float(111.463);
	/**
	 * Float holds about seven significant digits, so this nine-digit double literal is rounded
	 * when boxed.
	 */
	private Float decimal2 = new Float( -123.456789 );
	private Integer integer1 = new Integer(121);
	private Integer integer2 = new Integer(-123346);
	
	public Float getDecimal1() {
		return decimal1;
	}

	public void setDecimal1(Float decimal1) {
		this.decimal1 = decimal1;
	}

	public Float getDecimal2() {
		return decimal2;
	}

	public void setDecimal2(Float decimal2) {
		this.decimal2 = decimal2;
	}

	public Integer getInteger1() {
		return integer1;
	}

	public void setInteger1(Integer integer1) {
		this.integer1 = integer1;
	}

	public Integer getInteger2() {
		return integer2;
	}

	public void setInteger2(Integer integer2) {
		this.integer2 = integer2;
	}

	public void submitAction() {		
	}

}
