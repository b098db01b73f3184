/*
 * Drives JavaTimerTask through its life cycle with a scripted iterator and a recording subclass,
 * and checks that iterators are built from description strings. ListIterator turns delays into
 * absolute times fixed at construction. Recorder logs each hook call, so a test can poll the state
 * with waitFor and then compare the recorded order. The tests also check that three things are
 * refused: a second schedule, a second setTaskIterator, and an iterator with no future time.
 */
package com.jalnotix.task;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Test;

import com.jalnotix.util.ConfigManagerTest;

import com.jalnotix.task.iterator.BaseIterator;
import com.jalnotix.task.iterator.DailyIterator;
import com.jalnotix.task.iterator.DaysOfMonthIterator;
import com.jalnotix.task.iterator.OneShotIterator;

public class JavaTimerTaskTest {

    /** Gives the times it is handed, then null. */
    static class ListIterator extends BaseIterator {
        private final List<Date> times = new ArrayList<Date>();

        /**
         * Delays are relative to the construction moment, so a negative value gives a time already
         * past; for example, -1000 is one second ago.
         */
        ListIterator(long... delays) {
            long now = System.currentTimeMillis();
            for (long delay : delays)
                times.add(new Date(now + delay));
        }

        public Date next() {
            // Returns null once the list is used up; the first test expects that to end the task
            // in COMPLETED.
            return times.isEmpty() ? null : times.remove(0);
        }

        public int getIteratorType() {
            return 10;
        }

        public String getIteratorName() {
            return "list";
        }
    }

    static class Recorder extends JavaTimerTask {
        final List<String> events = new ArrayList<String>();

        Recorder(com.jalnotix.task.Iterator ite) {
            super("recorder");
            setTaskIterator(ite);
        }

        /**
         * The hooks and events() share the object's lock because the hooks may run on another
         * thread while the test reads the list.
         */
        protected synchronized void onTaskExecute() {
            events.add("execute " + getCounter());
        }

        protected synchronized void onTaskCompleted() {
            events.add("completed");
        }

        protected synchronized void onTaskAborted() {
            events.add("aborted");
        }

        /**
         * Returns a copy taken under the lock, so an assertion never sees the list change while it
         * compares.
         */
        synchronized List<String> events() {
            return new ArrayList<String>(events);
        }
    }

    /**
     * Polls every 50 ms for up to 100 rounds (5 s). The final check goes through the description
     * text, so a timeout reports the state's name; stateString is indexed by the state constant.
     */
    static void waitFor(Recorder task, int state) throws InterruptedException {
        for (int i = 0; i < 100 && task.getTaskState() != state; i++)
            Thread.sleep(50);
        assertEquals(JavaTimerTask.stateString[state], task.getTaskStateDescription());
    }

    @Test
    public void taskRunsAtEachTimeOfItsIteratorThenCompletes() throws Exception {
        // The times are one second ago, +200 ms and +1800 ms. The past time is skipped, so two
        // runs are expected, counted 1 and 2 by getCounter, followed by completed.
        Recorder task = new Recorder(new ListIterator(-1000, 200, 1800));
        task.schedule();
        assertEquals(JavaTimerTask.WAITING, task.getTaskState());
        waitFor(task, JavaTimerTask.COMPLETED);
        assertEquals(List.of("execute 1", "execute 2", "completed"), task.events());
    }

    @Test
    public void taskLateByItsMaxWaitIsSkippedAndMovesOn() throws Exception {
        // A max wait of 0 makes every due time count as too late, so both runs are skipped and
        // only completed is recorded.
        Recorder task = new Recorder(new ListIterator(200, 400)) {
            protected long getMaxWaitTime() {
                return 0;
            }
        };
        task.schedule();
        waitFor(task, JavaTimerTask.COMPLETED);
        assertEquals(List.of("completed"), task.events());
    }

    @Test
    public void testProgramLogsTheScheduleThenAbortsOnCancel() throws Exception {
        // Runs the sample program in its own JVM via ConfigManagerTest.runMain. Its log must show
        // a schedule at 03:00:00 on some date and must end with the abort line.
        String out = ConfigManagerTest.runMain(com.jalnotix.task.test.Test.class, new java.io.File(System.getProperty("java.io.tmpdir")));
        assertTrue(out, out.matches("(?s).*mi task schedule at \\d\\d/\\d\\d/\\d{4} 03:00:00\n.*abort task mi task\n"));
    }

    @Test
    public void taskCancelledWhileWaitingAborts() throws Exception {
        // A one-shot time more than a day ahead keeps the task waiting, so it can be cancelled
        // before any run.
        Recorder task = new Recorder(new OneShotIterator(23, 59, 59, new Date(System.currentTimeMillis() + 86400000L)));
        task.schedule();
        try {
            task.schedule();
            fail("scheduled twice");
        } catch (IllegalStateException expected) {
        }
        // Cancelling twice still records a single aborted.
        task.cancel();
        task.cancel();
        assertEquals(List.of("aborted"), task.events());
        assertEquals(JavaTimerTask.ABORTED, task.getTaskState());
    }

    @Test
    public void iteratorWithNoFutureTimeCannotBeScheduled() {
        // Both times are in the past, so schedule finds no future time and throws
        // IllegalArgumentException.
        Recorder task = new Recorder(new ListIterator(-2000, -1000));
        try {
            task.schedule();
            fail("scheduled with no future time");
        } catch (IllegalArgumentException expected) {
        }
        try {
            // The iterator from the constructor stays set after the failed schedule, so setting
            // another one is refused.
            task.setTaskIterator(new ListIterator());
            fail("iterator set twice");
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void iteratorsAreCreatedFromTheirDescription() {
        // With an empty day and repeat=2, consecutive daily times are expected two days apart. The
        // 1 h tolerance absorbs a daylight-saving shift between them.
        com.jalnotix.task.Iterator daily = BaseIterator.createIterator("type=daily,hour=8,minute=5,second=0,day=,repeat=2");
        assertTrue(daily instanceof com.jalnotix.task.iterator.TimelyIterator);
        Date first = daily.next();
        Date second = daily.next();
        assertEquals(2 * 86400000L, second.getTime() - first.getTime(), 3600000L);
        assertTrue(first.after(new Date()));
        // Only the first 35 characters are compared, so fields after second may be rendered in any
        // form.
        assertEquals("type=daily,hour=8,minute=5,second=0", daily.getDescription().substring(0, 35));

        // Starting on 01/01/2099 with dom=1:15, the expected times are the 1st, then the 15th,
        // then a 1st in 2100. So after those two dates the next match falls in the following year.
        com.jalnotix.task.Iterator dom = BaseIterator.createIterator("type=day_of_month,hour=0,minute=0,second=0,day=01/01/2099,repeat=1,dom=1:15,moy=0");
        assertEquals(DaysOfMonthIterator.class, dom.getClass());
        Calendar c = Calendar.getInstance();
        c.setTime(dom.next());
        assertEquals(1, c.get(Calendar.DAY_OF_MONTH));
        c.setTime(dom.next());
        assertEquals(15, c.get(Calendar.DAY_OF_MONTH));
        c.setTime(dom.next());
        assertEquals(2100, c.get(Calendar.YEAR));
        assertEquals(1, c.get(Calendar.DAY_OF_MONTH));
        // Starting on 01/12/2098, the first day_of_week match is expected only in 2099.
        com.jalnotix.task.Iterator dow = BaseIterator.createIterator("type=day_of_week,hour=0,minute=0,second=0,day=01/12/2098,repeat=1,dow=2,wom=2,moy=0");
        c.setTime(dow.next());
        assertEquals(2099, c.get(Calendar.YEAR));
        // This dom/moy combination is expected to match no date at all, giving null rather than an
        // exception.
        assertNull(BaseIterator.createIterator("type=day_of_month,hour=0,minute=0,second=0,day=,repeat=1,dom=31,moy=1").next());

        // A missing field, an unknown type and a day of month of 32 are each refused with
        // IllegalArgumentException.
        for (String bad : new String[] {"type=daily,hour=8", "type=yearly,hour=1,minute=0,second=0,day=,repeat=1",
                "type=day_of_month,hour=0,minute=0,second=0,day=,repeat=1,dom=32,moy=0"}) {
            try {
                BaseIterator.createIterator(bad);
                fail(bad);
            } catch (IllegalArgumentException expected) {
            }
        }
        assertNotNull(new DailyIterator().next());
    }
}
