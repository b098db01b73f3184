/*
 * Pools bound SMPP connections. makeObject opens a TCP connection and sends a bind built from the
 * config, retrying once a second until a bind succeeds or the manager is closed, and wraps the
 * result in a delegate. validateObject sends an enquire_link, destroyObject sends an unbind and
 * then closes the socket, and getConnection borrows from the pool. Callers give a connection back
 * by calling close on it.
 */
package com.jalnotix.pool.smpp;

import org.smpp.Connection;
import org.smpp.Data;
import org.smpp.Session;
import org.smpp.TCPIPConnection;
import org.smpp.pdu.BindReceiver;
import org.smpp.pdu.BindRequest;
import org.smpp.pdu.BindTransciever;
import org.smpp.pdu.BindTransmitter;
import org.smpp.pdu.EnquireLink;
import org.smpp.pdu.Response;
import org.smpp.pdu.Unbind;
import org.smpp.pdu.ValueNotSetException;
import org.smpp.util.ByteBuffer;
import com.jalnotix.pool.core.ConnectionManager;
import com.jalnotix.pool.core.Delegate;
import com.jalnotix.util.DataHelper;

import java.io.IOException;

public class SMPPConnectionManager extends ConnectionManager {

    /**
     * Kept with its SMPP type so the server address and bind getters can be reached.
     */
    private SMPPConnectionConfig config;

    public SMPPConnectionManager(SMPPConnectionConfig config) {
        super(config);
        this.config = config;
    }

    /**
     * The cast holds because makeObject returns only SMPPConnectionDelegate instances or null; the
     * caller must call close on the result to return it to the pool.
     */
    public SMPPConnection getConnection() throws Exception {
        SMPPConnectionDelegate dlg = (SMPPConnectionDelegate) super.borrowObject();
        return dlg;
    }

    /**
     * Returns true as soon as the enquire_link is written, without waiting for the response. A
     * null object, an unset value or an IOException on send gives false.
     */
    @Override
    public final boolean validateObject(Delegate object) {
        if (object != null) {
            try {
                SMPPConnectionDelegate cn = (SMPPConnectionDelegate) object;
                EnquireLink req = new EnquireLink();
                req.assignSequenceNumber(true);
                cn.send(req.getData());
                return true;
            } catch (ValueNotSetException ex) {
                this.getLogger().error(DataHelper.getString(ex));
            } catch (IOException ex) {
                this.getLogger().error(DataHelper.getString(ex));
            }
        }
        return false;
    }

    @Override
    public final void destroyObject(Delegate object) throws Exception {
        if (object != null) {
            SMPPConnectionDelegate delegate = (SMPPConnectionDelegate) object;
            getLogger().info("Terminate SMPP Server connection[" + config.getServerIP() + ":" + config.getServerPort() + "]");
            // Uses the raw Connection because the delegate's close would return it to the pool
            // instead of closing it.
            Connection cn = (Connection) delegate.getDelegate();
            Unbind ubr = new Unbind();
            // If send throws, the connection is still closed and the exception propagates to the
            // caller.
            try {
                cn.send(ubr.getData());
            } finally {
                cn.close();
            }
        }
    }

    @Override
    public final Delegate makeObject() {
        getLogger().info("Connecting to SMPP Server " + config.getServerIP() + ":" + config.getServerPort() + "...");
        // Each pass makes a fresh TCP connection and session; the loop ends only on a successful
        // bind, which returns a delegate, or once the manager is closed, which returns null.
        while (!isClosed()) {
            try {
                BindRequest bindObject;
                Connection conn;
                Session session;
                Response res;
                conn = new TCPIPConnection(config.getServerIP(), config.getServerPort());
                session = new Session(conn);
                if (config.getBindType() == SMPPConnectionConfig.BIND_TYPE_RX) {
                    bindObject = new BindReceiver();
                } else if (config.getBindType() == SMPPConnectionConfig.BIND_TYPE_TX) {
                    bindObject = new BindTransmitter();
                } else {
                    bindObject = new BindTransciever();
                }
                bindObject.setSystemId(config.getSystemID());
                bindObject.setPassword(config.getSystemPassword());
                bindObject.setAddressRange(config.getTon(), config.getNpi(), config.getAddressRange());
                bindObject.setSystemType(config.getSystemType());
                bindObject.setInterfaceVersion(Data.SMPP_V34);
                res = session.bind(bindObject, config.getServerPDUEventListener());
                // Any status other than ESME_ROK counts as a failed attempt and leads to the
                // one-second pause and another try.
                if (res.getCommandStatus() != Data.ESME_ROK) {
                    getLogger().error("Connect to SMPP Server fail [ErrorCode = " + res.getCommandStatus() + "], retrying...");
                } else {
                    getLogger().info("Connect to SMPP Server " + config.getServerIP() + ":" + config.getServerPort() + " successfull.");
                    return new SMPPConnectionDelegate(conn, this);
                }
            } catch (Exception ex) {
                getLogger().error("Connect to SMPP Server fail (" + ex.getMessage() + "), retrying...");
            }
            try {
                // An interrupt only cuts the pause short; the loop still runs until isClosed
                // reports true.
                Thread.sleep(1000);
            } catch (InterruptedException ex) {
            }
        }
        return null;
    }

    /**
     * Forwards every call to the wrapped Connection except close, which returns it to the manager;
     * only the timeout getters and setters are synchronized, on the delegate.
     */
    private class SMPPConnectionDelegate implements SMPPConnection {

        private Connection connection;
        private ConnectionManager manager;

        public SMPPConnectionDelegate(Connection connection, ConnectionManager manager) {
            this.connection = connection;
            this.manager = manager;
        }

        public Object getDelegate() {
            return connection;
        }

        @Override
        public Connection accept() throws IOException {
            return connection.accept();
        }

        @Override
        public void close() throws IOException, Exception {
            manager.returnObject(this);
        }

        @Override
        public synchronized long getCommsTimeout() {
            return connection.getCommsTimeout();
        }

        @Override
        public synchronized long getReceiveTimeout() {
            return connection.getReceiveTimeout();
        }

        @Override
        public void open() throws IOException {
            connection.open();
        }

        @Override
        public ByteBuffer receive() throws IOException {
            return connection.receive();
        }

        @Override
        public void send(ByteBuffer byteBuffer) throws IOException {
            connection.send(byteBuffer);
        }

        @Override
        public synchronized void setCommsTimeout(long commsTimeout) {
            connection.setCommsTimeout(commsTimeout);
        }

        @Override
        public synchronized void setReceiveTimeout(long receiveTimeout) {
            connection.setReceiveTimeout(receiveTimeout);
        }
    }
}
