/*
 * Checks that Del_DailyTask runs its listeners once when the execute time is now, and not at all
 * when it is twelve hours away, within a 2.5 s window.
 */
package com.jalnotix.util;

import static org.junit.Assert.*;

import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class DailyTaskTest {

    @Test
    public void listenersRunOnceADayAtTheSetTime() throws Exception {
        Del_DailyTask task = new Del_DailyTask() {
            // Returning the current time makes the task due at once.
            protected Date getExecuteDate() {
                return new Date();
            }
        };
        final AtomicInteger first = new AtomicInteger();
        final AtomicInteger second = new AtomicInteger();
        Del_TaskListener one = new Del_TaskListener() {
            public void onExecuteTask() {
                first.incrementAndGet();
            }
        };
        // The same listener is added twice but is expected to run once, so a duplicate
        // registration has no effect.
        task.addTaskListener(one);
        task.addTaskListener(one);
        task.addTaskListener(new Del_TaskListener() {
            public void onExecuteTask() {
                second.incrementAndGet();
            }
        });
        Del_DailyTask halfADayOff = new Del_DailyTask() {
            protected Date getExecuteDate() {
                // This task is due twelve hours ahead. Its listener adds 100, so any run here
                // would push second far above 1.
                return new Date(System.currentTimeMillis() + 12 * 3600 * 1000L);
            }
        };
        halfADayOff.addTaskListener(new Del_TaskListener() {
            public void onExecuteTask() {
                second.addAndGet(100);
            }
        });
        task.start();
        halfADayOff.start();
        // Gives the due task time to fire; a second run would need another day.
        Thread.sleep(2500);
        task.stop();
        halfADayOff.stop();
        assertEquals(1, first.get());
        assertEquals(1, second.get());
    }
}
