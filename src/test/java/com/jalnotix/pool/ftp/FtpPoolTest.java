/*
 * Starts an embedded Apache FtpServer on a free loopback port, with one user whose home is a
 * temporary folder. It then drives FTPConnectionManager against that server: it stores, lists and
 * reads a file through a pooled FTPConnection, returns the connection and closes the manager.
 */
package com.jalnotix.pool.ftp;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FtpPoolTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test(timeout = 60000)
    public void pooledSessionStoresListsAndReadsFiles() throws Exception {
        FtpServerFactory serverFactory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("127.0.0.1");
        // Port 0 lets the system pick a free port, which is read back after start.
        listener.setPort(0);
        serverFactory.addListener("default", listener.createListener());
        BaseUser user = new BaseUser();
        user.setName("callcenter");
        user.setPassword("secret");
        user.setHomeDirectory(folder.getRoot().getPath());
        // WritePermission lets the user store files in the home folder.
        user.setAuthorities(List.<Authority>of(new WritePermission()));
        serverFactory.getUserManager().save(user);
        FtpServer server = serverFactory.createServer();
        server.start();
        try {
            int port = serverFactory.getListener("default").getPort();
            FTPConnectionManager manager = new FTPConnectionManager(new GenericFTPConnectionConfig("127.0.0.1", port, "callcenter", "secret"));
            FTPConnection ftp = manager.getConnection();
            // Set on the client before any transfer; in passive mode the client opens each data
            // connection to the server.
            ftp.enterLocalPassiveMode();
            assertTrue(ftp.storeFile("hello.txt", new ByteArrayInputStream("xin chào".getBytes("UTF-8"))));
            assertArrayEquals(new String[] {"hello.txt"}, ftp.listNames());
            ByteArrayOutputStream back = new ByteArrayOutputStream();
            assertTrue(ftp.retrieveFile("hello.txt", back));
            assertEquals("xin chào", back.toString("UTF-8"));
            assertTrue(manager.validateObject(ftp));
            // close hands the session back to the pool, and with one active slot and one idle slot
            // the next borrow gets the same session.
            ftp.close();
            assertSame(ftp, manager.getConnection());
            manager.returnObject(ftp);
            manager.close();
            // Closing the manager disconnects the underlying FTPClient.
            assertFalse(((FTPClient) ftp.getDelegate()).isConnected());
        } finally {
            // The server is stopped even when an assertion fails.
            server.stop();
        }
    }
}
