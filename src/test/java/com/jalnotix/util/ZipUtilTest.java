/*
 * Round-trips text through ZipUtil's compress and decompress, including the empty array, and
 * expects input that is not gzip to raise IOException.
 */
package com.jalnotix.util;

import static org.junit.Assert.*;

import java.io.IOException;

import org.junit.Test;

public class ZipUtilTest {

    @Test
    public void decompressGivesBackWhatWasCompressed() throws Exception {
        byte[] data = "Tiếng Việt, 中文, repeated repeated repeated".getBytes("UTF-8");
        byte[] packed = ZipUtil.compress(data);
        // 0x1f is the first byte of the gzip magic number, so the compressed output is in gzip
        // format.
        assertEquals(0x1f, packed[0] & 0xff);
        assertArrayEquals(data, ZipUtil.decompress(packed));
        assertArrayEquals(new byte[0], ZipUtil.decompress(ZipUtil.compress(new byte[0])));
    }

    @Test(expected = IOException.class)
    public void decompressRefusesDataThatIsNotGzip() throws Exception {
        ZipUtil.decompress("plain".getBytes());
    }
}
