package com.jalnotix.util;

/**
 * Thrown when a value is invalid.
 */
public class InvalidValueException extends java.lang.Exception
{
	/**
	 * Default constructor.
	 */
	public InvalidValueException()
	{
	}
	/**
	 * Constructor.
	 * @param ex Sub exception.	 */
	public InvalidValueException(Throwable ex)
	{
		super(ex);
	}
	/**
	 * Constructor.
	 * @param value The invalid value.
	 */
	public InvalidValueException(String value)
	{
		// For example, "abc" gives "Invalid value:abc" and null gives "Invalid value:null".
		super("Invalid value:" + value);
	}
}
