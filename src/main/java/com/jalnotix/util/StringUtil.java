/*
 * Turns a string into bytes one character at a time: a char up to 255 gives its low byte, any
 * other gives two bytes, high then low; e.g. 'A' followed by char 0x4E2D gives 0x41, 0x4E, 0x2D.
 */
package com.jalnotix.util;

public class StringUtil {
	/**
	 * 转换原始byte流
	 * @param src
	 * @return byte[]
	 */
	public static byte[] getPrimitiveBytes(String src)
	{
		ByteBuffer b=new ByteBuffer();
		for(int i=0;i<src.length();i++)
		{
			char c=src.charAt(i);
			if(c<=255)
			{
				b.appendByte((byte)(c & 0xFF));
			}
			else
			{
				b.appendByte((byte)((c>>>8)&0xFF));
				b.appendByte((byte)(c & 0xFF));
			}
		}
		return b.getBuffer();
	}
}
