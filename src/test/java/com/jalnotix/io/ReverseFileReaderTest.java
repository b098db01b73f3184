/*
 * Tests ReverseFileReader, which returns a file's lines from last to first and null once the start
 * of the file is passed.
 */
package com.jalnotix.io;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ReverseFileReaderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void linesComeLastToFirst() throws Exception {
        File f = folder.newFile("log.txt");
        // The file mixes \r\n and \n breaks and has no break at the end; the last line still
        // counts, and no '\r' is left on 'first'.
        Files.write(f.toPath(), "first\r\nsecond\nthird".getBytes());
        ReverseFileReader r = new ReverseFileReader(f.getPath());
        assertEquals("third", r.readLine());
        assertEquals("second", r.readLine());
        assertEquals("first", r.readLine());
        assertNull(r.readLine());
        r.close();
    }

    @Test
    public void emptyFileLeadingBreakAndHighBytes() throws Exception {
        File f = folder.newFile("empty.txt");
        ReverseFileReader r = new ReverseFileReader(f);
        assertNull(r.readLine());
        r.close();
        r = new ReverseFileReader(f.getPath());
        assertNull(r.readLine());
        r.close();
        // A leading newline yields a final empty line, and byte 0xE9 reads as U+00E9, one char per
        // byte.
        Files.write(f.toPath(), new byte[] {'\n', 'a', (byte) 0xE9});
        r = new ReverseFileReader(f);
        assertEquals("a\u00e9", r.readLine());
        assertEquals("", r.readLine());
        assertNull(r.readLine());
        r.close();
    }
}
