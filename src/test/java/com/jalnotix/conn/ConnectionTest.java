/*
 * Tests DbConnSafer against an in-memory H2 database in Oracle mode, and the TestDbConnSafer
 * program run through ConfigManagerTest.runMain with -D database settings. It also tests
 * ConnectionManager through a fake whose connections are numbers. Each holder runs as a thread, so
 * the tests poll or join and end it by interrupting.
 */
package com.jalnotix.conn;

import static org.junit.Assert.*;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

import com.jalnotix.test.TestDbConnSafer;
import com.jalnotix.util.ConfigManagerTest;

public class ConnectionTest {

    static class Safer extends DbConnSafer {
        protected String getConnectionName() {
            return "h2";
        }

        protected List getDbConnectionParams() {
            Vector v = new Vector();
            v.add("org.h2.Driver");
            v.add("jdbc:h2:mem:safer;MODE=Oracle");
            v.add("sa");
            v.add("");
            return v;
        }

        /**
         * A 100 ms check lets the poll below see the replacement within a few rounds.
         */
        protected long getCheckingPeriod() {
            return 100;
        }
    }

    @Test
    public void aLiveConnectionIsHandedOutAndReplacedWhenClosed() throws Exception {
        Safer safer = new Safer();
        safer.start();
        Connection first = safer.getDbConnection();
        // 'dual' exists because the URL sets Oracle mode.
        ResultSet rs = first.createStatement().executeQuery("select 1 from dual");
        assertTrue(rs.next());
        first.close();
        Connection second = first;
        // Polls up to 50 times at 50 ms for the check thread to replace the closed connection.
        for (int i = 0; i < 50 && second == first; i++) {
            Thread.sleep(50);
            second = safer.getDbConnection();
        }
        assertNotSame(first, second);
        assertFalse(second.isClosed());
        // reconnect closes the current connection, and ending the thread closes the last one.
        safer.reconnect();
        assertTrue(second.isClosed());
        Connection third = safer.getDbConnection();
        safer.interrupt();
        safer.join(2000);
        assertTrue(third.isClosed());
        safer.stop();
    }

    @Test
    public void testProgramQueriesTheDatabaseItIsPointedAt() throws Exception {
        String out = ConfigManagerTest.runMain(TestDbConnSafer.class, new java.io.File("."),
                "-Ddb.driver=org.h2.Driver", "-Ddb.url=jdbc:h2:mem:test;MODE=Oracle", "-Ddb.user=sa", "-Ddb.password=");
        assertTrue(out, out.contains("Connect to hshdahsd database successful.") && out.contains("\n1\n"));
    }

    /** One connection, shared by two sessions; connections are numbers. */
    static class Shared extends ConnectionManager {
        final List<Object> closed = new ArrayList<Object>();
        /**
         * Counts createConnection calls and numbers the connections from 1.
         */
        int made = 0;

        protected boolean isClosed(Object conn) {
            return closed.contains(conn);
        }

        protected Object createConnection() {
            return Integer.valueOf(++made);
        }

        protected void closeConnection(Object conn) {
            closed.add(conn);
        }

        protected int getMaxSessionPerConnection() {
            return 2;
        }
    }

    @Test
    public void connectionIsSharedUpToTheSessionLimit() throws Exception {
        final Shared manager = new Shared();
        manager.start();
        Object a = manager.getConnection();
        manager.putConnection(a); // its wrapper is still queued, and must not be queued twice
        // Two sessions are allowed per connection, so after the return the next two borrows share
        // connection 1.
        assertSame(a, manager.getConnection());
        assertSame(a, manager.getConnection());
        final AtomicReference<Object> third = new AtomicReference<Object>();
        Thread waiter = new Thread() {
            public void run() {
                try {
                    third.set(manager.getConnection());
                } catch (InterruptedException ex) {
                }
            }
        };
        waiter.start();
        // A third borrow is over the limit and blocks; 300 ms with no result shows that it waits
        // instead of making connection 2.
        waiter.join(300);
        assertNull(third.get());
        manager.putConnection(a);
        waiter.join(2000);
        assertSame(a, third.get());
        // An unknown object is ignored on return. In the end only connection 1 was ever made, and
        // it was closed once, when the thread ended.
        manager.putConnection("unknown");
        manager.putConnection(a);
        manager.interrupt();
        manager.join(2000);
        assertEquals(1, manager.made);
        assertEquals(List.of(a), manager.closed);
        manager.stop();
    }
}
