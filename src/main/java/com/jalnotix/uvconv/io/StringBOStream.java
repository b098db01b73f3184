package com.jalnotix.uvconv.io;

import com.jalnotix.util.ByteBuffer;

/**
 * Output bytestream to a byte[].
 */
public class StringBOStream extends ByteOutStream{

    /**
     * Buffer that becomes current on reopen.
     */
    protected ByteBuffer buffer;

    /**
     * Buffer used for writing data into the stream.
     */
    protected ByteBuffer currentBuffer;

    /**
     * Constructor of an empty StringBOStream.
     */
    public StringBOStream() {
        // All writes go to currentBuffer. buffer gets no writes until reopen() makes it current.
        buffer = new ByteBuffer();
        currentBuffer = new ByteBuffer();
    }

    /**
     * Get data from the ByteOutStream.
     * @return data byte array.
     */
    public byte[] getData() {
        // Returns only what was written since the last reopen(), because reopen() replaces
        // currentBuffer.
        return currentBuffer.getBuffer();
    }
    
    /**
     * Put a byte in the stream.
     * @param b byte to write.
     * @return true, if success.
     */
    public int putByte(int b) {
        // Only the low 8 bits are kept, so 0x1FF is written as 0xFF.
        currentBuffer.appendByte((byte)(b & 0xff));
        return 1;
    }

    /**
     * Write a word to the stream.
     * @param w word to write.
     * @return true, if success.
     */
    public int putWord(int w) {
        // Only the low 16 bits are kept, so 0x12345 is written as 0x2345.
        currentBuffer.appendShort((short)(w & 0xffff));
        return 1;
    }

    /**
     * Write a character array to the stream.
     * @param s character array to write.
     * @param n number of characters to write.
     * @return true, if success.
     */
    public int putChars(char[] s, int n) {
        currentBuffer.appendChars(s,n);
        return 1;
    }

    /**
     * Makes buffer current. Earlier writes are then no longer seen by getData() or getOutBytes().
     */
    public void reopen() {
        currentBuffer = buffer;
        buffer = new ByteBuffer(); // so the next reopen starts empty again
    }

    /**
     * IsOK; this function returns non-zero if there are no write errors.
     * @return non-zero if we've got no errors.
     */
    public int isOK() {
        // No write method in this class reports failure, so this is always 1.
        return 1;
    }

    /**
     * Close the StringBOStream.
     */
     public int close() { return 1; }

    /**
     * Return the number of bytes written already.
     * @return number of bytes successfully written to the stream.
     */
    public int getOutBytes() {
        return currentBuffer.length();
    }

}
