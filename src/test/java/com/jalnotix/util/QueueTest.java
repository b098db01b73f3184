/*
 * Checks Queue's ordering and its blocking, timed and non-blocking gets. It also checks that a
 * QueueMonitor thread hands each added item to onNew in order.
 */
package com.jalnotix.util;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class QueueTest {

    @Test
    public void workComesOutInOrderAndTimedGetGivesNullWhenEmpty() throws Exception {
        Queue q = new Queue();
        q.addWork("b");
        q.addWork("c");
        // addFirstWork puts a ahead of the already queued b and c.
        q.addFirstWork("a");
        assertEquals(3, q.size());
        assertEquals("a", q.getWork());
        assertEquals("b", q.getWork(100));
        assertTrue(q.removeWork("c"));
        assertNull(q.getWorkNoWait());
        long start = System.currentTimeMillis();
        // On an empty queue the timed get waits the full 250 ms before returning null.
        assertNull(q.getWork(250));
        assertTrue(System.currentTimeMillis() - start >= 250);
    }

    @Test
    public void monitorHandsEachItemToOnNew() throws Exception {
        Queue q = new Queue();
        final List<Object> seen = new ArrayList<Object>();
        QueueMonitor monitor = new QueueMonitor(q) {
            public void onNew(Object work) {
                synchronized (seen) {
                    seen.add(work);
                    seen.notifyAll();
                }
            }
        };
        monitor.start();
        q.addWork("one");
        q.addWork("two");
        // Waits up to 5 s in 100 ms steps for both items, rechecking the count after every
        // wake-up.
        synchronized (seen) {
            for (int i = 0; i < 50 && seen.size() < 2; i++)
                seen.wait(100);
        }
        assertEquals(Arrays.asList("one", "two"), seen);
        monitor.stop();
    }
}
