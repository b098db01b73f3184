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
        Files.write(f.toPath(), "first\r\nsecond\nthird".getBytes());
        ReverseFileReader r = new ReverseFileReader(f.getPath());
        assertEquals("third", r.readLine());
        assertEquals("second", r.readLine());
        assertEquals("first", r.readLine());
        assertNull(r.readLine());
        r.close();
    }
}
