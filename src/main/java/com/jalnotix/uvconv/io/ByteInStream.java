package com.jalnotix.uvconv.io;

/**
 * Input bytestream.
 */
public abstract class ByteInStream {

    /**
     * Read next byte from stream.
     * @return next byte, if success.
	 * @exception Exception at end of stream.
     */
    public abstract int getNextB() throws Exception;

    /**
     * Read next byte from stream w/o popping it off.
     * @return next byte, if success.
	 * @exception Exception at end of stream.
    */
    public abstract int peekNextByte() throws Exception;

    /**
     * Put back a byte read from stream.
     * @param b byte to pushback.
     * @return true, if success.
     */
    public abstract int ungetByte(int b);

    /**
     * Read next word from stream.
     * @return next word, if success.
	 * @exception Exception at end of stream.
    */
    public abstract int getNextW() throws Exception;

    /**
     * Read next word from stream w/o popping it off.
     * @return next word, if success.
	 * @exception Exception at end of stream.
    */
    public abstract int peekNextW() throws Exception;

    /**
     * End of stream predicate.
     * @return true at end of stream.
     */
    public abstract int eos();

    /**
     * Close the stream.
     * @return true, if success.
     */
    public abstract int close();
    
}
