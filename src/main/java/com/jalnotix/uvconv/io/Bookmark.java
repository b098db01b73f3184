package com.jalnotix.uvconv.io;

/**
 * Used by internal bookmarking mechanism.
 */
public class Bookmark {

    /**
     * Length of bookmark data.
     */
    public int len;

    /**
     * Bookmark data.
     */
    public byte[] data;

    /**
     * How much of data left.
     */
    public int left;

    /**
     * Data left.
     */
    public byte[] current;

    /**
     * 1 if past end.
     */
    public int eos;

}
