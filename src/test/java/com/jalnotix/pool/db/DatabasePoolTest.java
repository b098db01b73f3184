/*
 * Tests DatabaseConnectionManager and DbcpConnectionManager on in-memory H2 databases in Oracle
 * mode; DB_CLOSE_DELAY=-1 keeps each named database while no connection is open.
 * DatabaseConnection wraps a driver connection, reached through getDelegate, and its close gives
 * the wrapper back to the pool.
 */
package com.jalnotix.pool.db;

import static org.junit.Assert.*;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.NoSuchElementException;

import org.junit.Test;

import com.jalnotix.util.ConfigManagerTest;

import examples.DbConnExample;

public class DatabasePoolTest {

    static GenericDatabaseConnectionConfig config(String db) {
        return new GenericDatabaseConnectionConfig("org.h2.Driver", "jdbc:h2:mem:" + db + ";MODE=Oracle;DB_CLOSE_DELAY=-1", "sa", "");
    }

    static int queryOne(Connection conn) throws Exception {
        ResultSet rs = conn.prepareStatement("select 1 from dual").executeQuery();
        assertTrue(rs.next());
        return rs.getInt(1);
    }

    @Test
    public void borrowedConnectionQueriesAndCloseReturnsIt() throws Exception {
        GenericDatabaseConnectionConfig config = config("pool");
        // maxActive is 1 here, so the second borrow waits the 200 ms and then fails with
        // NoSuchElementException.
        config.setMaxWait(200);
        DatabaseConnectionManager manager = new DatabaseConnectionManager(config);
        DatabaseConnection conn = manager.getConnection();
        assertEquals(1, queryOne(conn));
        long start = System.currentTimeMillis();
        try {
            manager.getConnection();
            fail("borrowed past maxActive 1");
        } catch (NoSuchElementException expected) {
            assertTrue(System.currentTimeMillis() - start >= 200);
        }
        conn.close();
        // The driver connection stays open, and the same wrapper is lent next.
        assertFalse(((Connection) conn.getDelegate()).isClosed());
        assertSame(conn, manager.getConnection());
        manager.returnObject(conn);
        // The second return of the same wrapper is rejected, so one idle connection remains.
        manager.returnObject(conn);
        assertEquals(1, manager.getNumIdle());
        manager.close();
        assertTrue(((Connection) conn.getDelegate()).isClosed());
    }

    @Test
    public void concurrentBorrowsAndReturnsAreAllAccepted() throws Exception {
        GenericDatabaseConnectionConfig config = config("busy");
        // Four threads share four slots, and each does 10000 borrow and close pairs. A lost return
        // would make some borrow time out after 2 s, and no connection may stay active.
        config.setMaxActive(4);
        config.setMaxIdle(4);
        config.setMaxWait(2000);
        final DatabaseConnectionManager manager = new DatabaseConnectionManager(config);
        Thread[] threads = new Thread[4];
        for (int i = 0; i < threads.length; i++) {
            threads[i] = new Thread() {
                public void run() {
                    try {
                        for (int j = 0; j < 10000; j++)
                            manager.getConnection().close();
                    } catch (Exception ex) {
                        throw new RuntimeException(ex);
                    }
                }
            };
            threads[i].start();
        }
        for (Thread t : threads)
            t.join();
        assertEquals(0, manager.getNumActive());
        manager.close();
    }

    @Test
    public void exampleBorrowsUpToMaxActiveAndClosesThemAll() throws Exception {
        String out = ConfigManagerTest.runMain(DbConnExample.class, new java.io.File("."),
                "-Ddb.driver=org.h2.Driver", "-Ddb.user=sa", "-Ddb.password=",
                "-Ddb.url=jdbc:h2:mem:shop;MODE=Oracle;DB_CLOSE_DELAY=-1;INIT=CREATE TABLE IF NOT EXISTS shop(id INT PRIMARY KEY, name VARCHAR(20))\\;MERGE INTO shop VALUES(1, 'Ha Noi')");
        // Six parts means the row line was printed five times.
        assertEquals(out, 6, out.split("1; Ha Noi; ").length);
        assertFalse(out, out.contains("Exception"));
    }

    @Test
    public void connectionFailingItsValidationQueryIsRemoved() throws Exception {
        GenericDatabaseConnectionConfig config = config("invalid");
        // This query returns no rows, so validation fails. With testOnReturn, close destroys the
        // connection instead of keeping it idle, and the next borrow makes a new one.
        config.setValidationQuery("select 1 from dual where 1 = 0");
        config.setTestOnReturn(true);
        DatabaseConnectionManager manager = new DatabaseConnectionManager(config);
        DatabaseConnection conn = manager.getConnection();
        conn.close();
        assertEquals(0, manager.getNumIdle());
        assertTrue(((Connection) conn.getDelegate()).isClosed());
        assertNotSame(conn, manager.getConnection());
    }

    @Test
    public void dbcpConnectionWorksAndCloseGivesItBackToDbcp() throws Exception {
        GenericDatabaseConnectionConfig config = config("dbcp");
        config.setMaxWait(200);
        config.setValidationQuery("select 1 from dual");
        DbcpConnectionManager manager = new DbcpConnectionManager(config);
        DatabaseConnection conn = manager.getConnection();
        assertEquals(1, queryOne(conn));
        conn.close();
        // This wrapper reports closed after close, yet a later borrow still works.
        assertTrue(conn.isClosed());
        DatabaseConnection again = manager.getConnection();
        assertEquals(1, queryOne(again));
        again.close();
    }
}
