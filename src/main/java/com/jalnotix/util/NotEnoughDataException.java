/*
 * Checked exception whose message gives the bytes needed and the bytes available, for example 2
 * needed and 1 available.
 */
package com.jalnotix.util;

/**
 * Thrown when a ByteBuffer holds fewer bytes than a read needs.
 */
public class NotEnoughDataException extends java.lang.Exception
{
	public NotEnoughDataException(int needed, int available)
	{
		super("Not enough data: " + needed + " byte(s) needed, " + available + " available");
	}
}
