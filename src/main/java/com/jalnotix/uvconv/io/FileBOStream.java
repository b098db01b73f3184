package com.jalnotix.uvconv.io;

import java.io.File;

/**
 * Output bytestream to a file.
 */
public abstract class FileBOStream extends ByteOutStream {

    /**
     * Flags and results in this class are ints, not booleans: non-zero means true, as in the
     * ByteOutStream contract. m_own and m_bad follow that rule.
     */
    protected File m_file;
    protected int m_bufSize;
    protected char[] m_buf;
    protected int m_own;
    protected int m_bad;

    /**
     * Constructor of an empty FileBOStream.
     */
    public FileBOStream(int bufsize, char[] buf) {

    }

    /**
     * Open a file for writing using the given mode.
     * @param mode mode to use.
     * @return true, if success.
     */
    public abstract int open(char[] mode);

    /**
     * Attach the FileBOStream to an already existing file.
     * @param file file to attach.
     */
    public abstract void attach(File file);

    /**
     * Close the FileBOStream.
     * @return true, if success.
     */
    public abstract int close();

    /**
     * Put a byte in the stream.
     * @param b byte to write.
     * @return true, if success.
     */
    public abstract int putB(byte b);

    /**
     * Write a word to the stream.
     * @param w word to write.
     * @return true, if success.
     */
    public abstract int putW(short w);

    /**
     * Write a character array to the stream.
     * @param s character array to write.
     * @param n number of characters to write.
     * @return true, if success.
     */
    public abstract int puts(char[] s, int n);

    /**
     * IsOK; this function returns non-zero if there are no write errors.
     * @return non-zero if we've got no errors.
     */
    public abstract int isOK();
}
