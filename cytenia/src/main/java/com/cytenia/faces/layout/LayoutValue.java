package com.cytenia.faces.layout;

import java.io.Serializable;
import java.text.NumberFormat;
import java.text.ParseException;

/**
 * LayoutValue class is used to specify various parameters of UILayout like height, width etc.
 * It is composition of int and unit. It currently supports in following units of measure:<br>
 * 1) "px" - standard pixels.<br>
 * 2) "%" - relative percents of value.<br>
 * 3) "em" - relative value to certain level of DOM.
 *
 */
public class LayoutValue implements Serializable
{
	private static final long serialVersionUID = 1L;
	private int value;
	private String unit;
	/**
	 * Shared instance. add, subtract and the setters change it in place, affecting every user.
	 */
	public static final LayoutValue HUNDRED_PERCENT = new LayoutValue("100%");

	/**
	 * Parses values like "200px", "100%" or "100"; unknown or missing units fall back to pixels.
	 *
	 * @param string
	 */
	public LayoutValue(String string)
	{
		String trimmed = string.trim();

		NumberFormat format = NumberFormat.getIntegerInstance();

		try
		{
			// Only the leading integer is read and parse ignores trailing text. Input with no
			// leading number throws IllegalArgumentException.
			Number number = format.parse(trimmed);
			// Strips the digits to leave the unit: "200px" gives "px" and "100" gives "". Text the
			// pattern does not match, such as "10pt", comes back whole, so "10pt" becomes 10px.
			String unit = trimmed.replaceAll("^(\\d)+(px|em|%)*$", "$2");

			if (unit.length() > 0 && unit.matches("px|em|%"))
			{
				this.value = number.intValue();
				this.unit = unit;
			}
			else
			{
				this.value = number.intValue();
				this.unit = "px";
			}
		}
		catch (ParseException pe)
		{
			throw new IllegalArgumentException(pe);
		}
	}

	/**
	 * Creates layout value with pixel unit of length.
	 *
	 * @param value
	 */
	public LayoutValue(int value)
	{
		this(value, "px");
	}

	public LayoutValue(int numPart, String unitPart)
	{
		this.value = numPart;
		this.unit = (unitPart == null || unitPart.length() == 0) ? "px" : unitPart;
	}

	public LayoutValue(LayoutValue anotherValue)
	{
		this.value = anotherValue.getValue();
		this.unit = anotherValue.getUnit();
	}

	public String getUnit()
	{
		return unit;
	}

	public void setUnit(String unit)
	{
		this.unit = unit;
	}

	public int getValue()
	{
		return value;
	}

	public void setValue(int value)
	{
		this.value = value;
	}

	/**
	 * Create CSS layout value.
	 */
	public String toString()
	{
		return value + unit;
	}

	/**
	 * Any unit other than px counts as relative, so em and % both do.
	 */
	public boolean isRelativeValue()
	{
		return !"px".equals(unit);
	}

	public static void main(String[] args) throws Exception
	{
		System.out.println(valueOf("200px").toString());
		System.out.println(valueOf("100").toString());
		System.out.println(valueOf("100%").toString());
		System.out.println(valueOf("100em").toString());
	}

	/**
	 * Returns null for null input, or after printing the stack trace for anything the constructor
	 * rejects.
	 */
	public static LayoutValue valueOf(String str)
	{

		if (str == null)
		{
			return null;
		}
		try
		{
			return new LayoutValue(str);
		}
		catch (Throwable e)
		{
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Changes this instance and returns it; the unit is left as it is.
	 */
	public LayoutValue add(int toAdd)
	{
		value += toAdd;
		return this;
	}

	public LayoutValue add(LayoutValue anotherValue)
	{
		if (anotherValue != null)
		{
			value += anotherValue.getValue();
		}
		return this;
	}

	public LayoutValue subtract(LayoutValue anotherValue)
	{
		if (anotherValue != null)
		{
			value -= anotherValue.getValue();
		}
		return this;
	}

	public LayoutValue subtract(int toSubtract)
	{
		value -= toSubtract;
		return this;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj instanceof LayoutValue)
		{
			LayoutValue val = (LayoutValue) obj;
			if (getUnit().equals(val.getUnit()))
			{
				return val.getValue() == getValue();
			}
		}
		return false;
	}

	@Override
	public int hashCode()
	{
		return this.value + this.unit.hashCode();
	}
}
