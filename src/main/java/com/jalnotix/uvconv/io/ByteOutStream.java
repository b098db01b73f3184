package com.jalnotix.uvconv.io;

/**
 * Output bytestream.
 */
public abstract class ByteOutStream {

    /**
     * Put a byte in the stream.
     * @param b byte to write.
     * @return true, if success.
     */
    public abstract int putByte(int b);

    /**
     * Write a word to the stream.
     * @param w word to write.
     * @return true, if success.
     */
    public abstract int putWord(int w);

    /**
     * Write a character array to the stream.
     * @param s character array to write.
     * @param n number of characters to write.
     * @return true, if success.
     */
    public abstract int putChars(char[] s, int n);

    /**
     * Return true, if stream is okay. 
     * @return true, if success.
     */
    public abstract int isOK();

    /**
     * Get data from the ByteOutStream.
     * @return data byte array.
     */
    public abstract byte[] getData();
}
