/*
 * Keeps bytes in one array that is replaced by a fresh copy on every append and every removal.
 * Reads peek at the front, and each remove reads first and then drops the same bytes.
 */
package com.jalnotix.util;

/**
 * Growable byte buffer: bytes are appended at the end and removed or read from the front. Shorts
 * are held high byte first.
 */
public class ByteBuffer
{
	private byte[] buffer = new byte[0];

	public ByteBuffer()
	{
	}

	/**
	 * Holds a copy of data, so later changes to the array do not reach the buffer.
	 */
	public ByteBuffer(byte[] data)
	{
		buffer = data.clone();
	}

	public byte[] getBuffer()
	{
		return buffer.clone();
	}

	public int length()
	{
		return buffer.length;
	}

	public void appendByte(byte data)
	{
		append(new byte[]{data});
	}

	public void appendShort(short data)
	{
		// High byte first: 0x1234 gives 0x12 then 0x34, and -2 (0xFFFE) gives 0xFF then 0xFE,
		// because the mask removes the sign bits that >>> shifts in.
		append(new byte[]{(byte)((data >>> 8) & 0xFF), (byte)(data & 0xFF)});
	}

	/**
	 * Appends the first count chars of data, one byte each: the char's low 8 bits.
	 */
	public void appendChars(char[] data, int count)
	{
		byte[] bytes = new byte[count];
		for(int i = 0; i < count; i++)
			bytes[i] = (byte)(data[i] & 0xFF);
		append(bytes);
	}

	public byte removeByte() throws NotEnoughDataException
	{
		// Reads first, so a buffer that is too short throws before any byte is dropped.
		byte result = readByte();
		remove(1);
		return result;
	}

	public short removeShort() throws NotEnoughDataException
	{
		short result = readShort();
		remove(2);
		return result;
	}

	public byte readByte() throws NotEnoughDataException
	{
		check(1);
		return buffer[0];
	}

	public short readShort() throws NotEnoughDataException
	{
		check(2);
		// The masks undo sign extension: bytes 0xFF, 0xFE give 0xFFFE, which the cast turns into
		// -2.
		return (short)(((buffer[0] & 0xFF) << 8) | (buffer[1] & 0xFF));
	}

	private void append(byte[] data)
	{
		byte[] temp = new byte[buffer.length + data.length];
		System.arraycopy(buffer, 0, temp, 0, buffer.length);
		System.arraycopy(data, 0, temp, buffer.length, data.length);
		buffer = temp;
	}

	private void remove(int count)
	{
		byte[] temp = new byte[buffer.length - count];
		System.arraycopy(buffer, count, temp, 0, temp.length);
		buffer = temp;
	}

	private void check(int needed) throws NotEnoughDataException
	{
		if(buffer.length < needed)
			throw new NotEnoughDataException(needed, buffer.length);
	}
}
