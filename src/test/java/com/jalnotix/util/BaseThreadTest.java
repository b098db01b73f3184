/*
 * Checks that BaseThread runs onInit, onExecute and onShutdown once each, in that order, while its
 * status moves from virgin to shutdown. It also checks that closing the thread before start skips
 * every hook and leaves it aborted.
 */
package com.jalnotix.util;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class BaseThreadTest {

    static class Recorder extends BaseThread {
        final List<String> steps = new ArrayList<String>();

        protected void onInit() {
            steps.add("init " + getThreadStatus());
        }

        protected void onExecute() {
            steps.add("execute " + isRunning());
        }

        protected void onShutdown() {
            steps.add("shutdown " + getThreadStatus());
        }
    }

    @Test
    public void hooksRunInOrderAndStatusFollows() throws Exception {
        Recorder t = new Recorder();
        // The default thread name is the class's binary name without its package.
        assertEquals("BaseThreadTest$Recorder", t.getName());
        assertEquals(BaseThread.STATUS_VIRGIN, t.getThreadStatus());
        t.start();
        t.join(5000);
        // The expected trace is status 0 during init, running during execute, and status 2 during
        // shutdown.
        assertEquals(Arrays.asList("init 0", "execute true", "shutdown 2"), t.steps);
        assertEquals(BaseThread.STATUS_SHUTDOWN, t.getThreadStatus());
        // A plain Thread.start would throw IllegalThreadStateException here, so this line relies
        // on BaseThread.start returning quietly.
        t.start(); // a finished thread is not started again
    }

    @Test
    public void abortBeforeRunSkipsEveryHook() throws Exception {
        Recorder t = new Recorder();
        // close before start sets the abort state that start then honours.
        t.close();
        t.start();
        t.join(5000);
        assertTrue(t.steps.isEmpty());
        assertEquals(BaseThread.STATUS_ABORTED, t.getThreadStatus());
    }
}
