package com.jalnotix.uvconv.io;

import java.io.File;

/**
 * Input bytestream from a file.
 */
public abstract class FileBIStream extends ByteInStream {

    /**
     * Flags and results in this class are ints, not booleans: non-zero means true, as in the
     * ByteInStream contract. m_own follows that rule.
     */
    protected File m_file;
    protected int m_bufSize;
    protected char[] m_buf;
    protected int m_own;          /* own the buffer */
    /**
     * bookmark() sets this state and gotoBookmark() reads it. The position is a long so that
     * offsets past the int range (about 2 GB) can be marked.
     */
    protected int m_didBookmark;
    protected long m_bookmark_pos;

    protected byte m_readByte;
    protected int  m_readAhead;
    protected int  m_lastIsAhead;

    /**
     * Constructor of an empty FileBIStream.
     */
    public FileBIStream(int bufsize, char[] buf) {

    }

    /**
     * Open a file for reading.
     * @param name name of the file.
     * @return true, if success.
     */
    public abstract int open(char[] name);

    /**
     * Attach the FileBIStream to an already existing file.
     * @param file file to attach.
     */
    public abstract void attach(File file);

    /**
     * Close the FileBIStream.
     * @return true, if success.
     */
    public abstract int close();

    /**
     * Read next byte from stream.
     * @return next byte, if success.
     */
    public abstract int getNext(byte b);

    /**
     * Read next byte from stream w/o popping it off.
     * @return next byte, if success.
     */
    public abstract int peekNext(byte b);

    /**
     * Put back a byte read from stream.
     * @param b byte to pushback.
     * @return true, if success.
     */
    public abstract int unget(byte b);

    /**
     * Read next word from stream.
     * @return next word, if success.
     */
    public abstract int getNextW(short w);

    /**
     * Read next word from stream w/o popping it off.
     * @return next word, if success.
     */
    public abstract int peekNextW(short w);

    /**
     * End of stream predicate.
     * @return true at end of stream.
     */
    public abstract int eos();

    /**
     * Set bookmark on current file position.
     * @return true, if success.
     */
    public abstract int bookmark();

    /**
     * Set the FileBIStream to the bookmark.
     * @return true, if success.
     */
    public abstract int gotoBookmark();

}
