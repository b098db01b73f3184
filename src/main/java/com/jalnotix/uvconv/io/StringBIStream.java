package com.jalnotix.uvconv.io;

import com.jalnotix.util.ByteBuffer;
import com.jalnotix.util.NotEnoughDataException;

/**
 * ByteInStream based on a byte[].
 */
public class StringBIStream extends ByteInStream {

    protected ByteBuffer dataBuffer;
    protected ByteBuffer currentBuffer;

    /**
     * Constructor of a StringBIStream reading the given data.
     */
    public StringBIStream(byte[] data) {
        // Reads consume currentBuffer, and dataBuffer is only read again after reopen() copies
        // it.
        dataBuffer = new ByteBuffer(data);
        currentBuffer = new ByteBuffer(data);
    }

    /**
     * End of stream predicate.
     * @return true at end of stream.
     */
    public int eos() {
        // Returns 1 once currentBuffer holds no more bytes, and 0 while any remain.
        return (currentBuffer.length() > 0 ? 0 : 1);
    }

    /**
     * Read next byte from stream.
     * @return next byte, if success.
     */
    public int getNextB() throws Exception {
        try {
            // The 0xff mask gives a value in 0..255 instead of a sign-extended negative, so byte
            // -1 reads as 255.
            return currentBuffer.removeByte() & 0xff;
        } catch (NotEnoughDataException ex) {
            // Running out of data is reported as a plain Exception, as ByteInStream declares for
            // end of stream.
            throw new Exception();
        }
    }

    /**
     * Put back a byte read from stream.
     * @param b byte to pushback.
     * @return true, if success.
     */
    public int ungetByte(int b) {
        // Only the low 8 bits of b are stored, in front of the bytes still to read. This always
        // returns 1.
        byte[] rest = currentBuffer.getBuffer();
        byte[] data = new byte[rest.length + 1];
        data[0] = (byte)(b & 0xff);
        System.arraycopy(rest, 0, data, 1, rest.length);
        currentBuffer = new ByteBuffer(data);
        return 1;
    }

    /**
     * Read next word from stream.
     * @return next word, if success.
     */
    public int getNextW() throws Exception {
        try {
            // The 0xffff mask keeps the word in 0..65535, so short -2 reads as 65534.
            return 0xffff & currentBuffer.removeShort();
        } catch (NotEnoughDataException ex) {
            throw new Exception();
        }
    }

    /**
     * Read next byte from stream w/o popping it off.
     * @return next byte, if success.
     */
    public int peekNextByte() throws Exception {
        try {
            return 0xff & currentBuffer.readByte();
        } catch (NotEnoughDataException ex) {
            throw new Exception();
        }
    }

    /**
     * Read next word from stream w/o popping it off.
     * @return next word, if success.
     */
    public int peekNextW() throws Exception {
        try {
            return currentBuffer.readShort() & 0xffff;
        } catch (NotEnoughDataException ex) { 
            throw new Exception();
        }
    }

    /**
     * Reopen the StringBIStream.
     */
    public void reopen() {
        // Reads start again on a fresh copy, so dataBuffer itself is never consumed.
        currentBuffer = new ByteBuffer(dataBuffer.getBuffer());
    }

    /**
     * Close the byte in stream.
     */
    public int close() { return 1; }

}
