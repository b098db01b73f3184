/*
 * Writes bytes, words and chars through StringBOStream and reads them back with StringBIStream. It
 * checks truncation, peek, unget, end of stream and reopen, plus StringUtil's byte splitting of
 * wide characters.
 */
package com.jalnotix.uvconv.io;

import static org.junit.Assert.*;

import org.junit.Test;

import com.jalnotix.util.StringUtil;

public class ByteStreamTest {

    @Test
    public void bytesAndWordsWrittenReadBack() throws Exception {
        StringBOStream out = new StringBOStream();
        // Only the low bits are kept: 0x1FF becomes 0xFF, and putWord writes 0x12345 as 0x23 then
        // 0x45, high byte first.
        out.putByte(0x1FF);
        out.putWord(0x12345);
        // Only the first 2 chars are written, one byte each, so the third char never appears.
        out.putChars("AB\u0143".toCharArray(), 2);
        assertEquals(5, out.getOutBytes());
        assertArrayEquals(new byte[] {(byte) 0xFF, 0x23, 0x45, 'A', 'B'}, out.getData());

        StringBIStream in = new StringBIStream(out.getData());
        assertEquals(255, in.peekNextByte());
        assertEquals(255, in.getNextB());
        in.ungetByte(255);
        assertEquals(255, in.getNextB());
        assertEquals(0x2345, in.peekNextW());
        assertEquals(0x2345, in.getNextW());
        assertEquals('A', in.getNextB());
        assertEquals('B', in.getNextB());
        // eos gives 1 at the end, and reopen rewinds to the start so it gives 0 again.
        assertEquals(1, in.eos());
        in.reopen();
        assertEquals(0, in.eos());
        assertEquals(255, in.getNextB());
    }

    @Test
    public void readingPastTheEndThrows() throws Exception {
        StringBIStream in = new StringBIStream(new byte[] {1});
        try {
            // A word needs two bytes. After this failed read, the single byte is still expected to
            // be readable.
            in.getNextW();
            fail("a word read from one byte");
        } catch (Exception expected) {
        }
        assertEquals(1, in.getNextB());
        try {
            in.peekNextByte();
            fail("read past the end");
        } catch (Exception expected) {
        }
    }

    @Test
    public void primitiveBytesSplitWideCharsHighByteFirst() {
        // Chars up to 0xFF give one byte, as with a and é (0xE9); wider chars give two bytes, high
        // first.
        assertArrayEquals(new byte[] {'a', (byte) 0xE9, 0x1E, (byte) 0xB9}, StringUtil.getPrimitiveBytes("a\u00e9\u1eb9"));
    }
}
