/*
 * Runs the KeyedConnectionManager demo and matches its output. Each of ten key-1 items is returned
 * twice and the second return is rejected; ten key-2 items follow.
 */
package com.jalnotix.pool.core;

import static org.junit.Assert.*;

import org.junit.Test;

import com.jalnotix.util.ConfigManagerTest;

public class KeyedPoolTest {

    @Test
    public void demoLendsPerKeyAndRejectsASecondReturn() throws Exception {
        String out = ConfigManagerTest.runMain(KeyedConnectionManager.class, new java.io.File("."));
        StringBuilder expected = new StringBuilder();
        for (int i = 0; i < 10; i++)
            expected.append("return 1:" + i + "\n.*Multiple return on one Delegate object. Rejected!\n");
        for (int i = 10; i < 20; i++)
            expected.append("2:" + i + "\n");
        // (?s) lets .* match across lines, so other output may sit between the expected lines and
        // after them.
        assertTrue(out, out.matches("(?s)" + expected + ".*"));
    }
}
