/*
 * Registers a process id twice and expects the second attempt to fail with a PIDRegisterException
 * whose message names the id.
 */
package com.jalnotix.util;

import static org.junit.Assert.*;

import java.net.ServerSocket;

import org.junit.Test;

public class ProcessUtilTest {

    @Test
    public void secondRegistrationOfAnIdThrows() throws Exception {
        // The id is taken from a local port that is free at this moment.
        ServerSocket probe = new ServerSocket(0);
        int id = probe.getLocalPort();
        probe.close();
        ProcessUtil.registerProcessId(id);
        try {
            ProcessUtil.registerProcessId(id);
            fail("registered twice");
        } catch (PIDRegisterException expected) {
            assertEquals("Process ID already registered:" + id, expected.getMessage());
        }
    }
}
