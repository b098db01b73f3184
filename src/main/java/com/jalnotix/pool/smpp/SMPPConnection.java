/*
 * Defines a pooled SMPP connection that forwards the I/O and timeout calls of an org.smpp
 * Connection and can also be handled as a pool Delegate.
 */
package com.jalnotix.pool.smpp;

import org.smpp.Connection;
import org.smpp.util.ByteBuffer;
import com.jalnotix.pool.core.Delegate;

import java.io.IOException;

public interface SMPPConnection  extends Delegate {
    

    public Connection accept() throws IOException;

    /**
     * In SMPPConnectionManager's implementation this returns the connection to its pool and leaves
     * the socket open.
     */
    public void close() throws IOException, Exception;

    public long getCommsTimeout();

    public long getReceiveTimeout();

    public void open() throws IOException;

    public ByteBuffer receive() throws IOException;

    public void send(ByteBuffer byteBuffer) throws IOException;

    public void setCommsTimeout(long commsTimeout);

    public void setReceiveTimeout(long receiveTimeout);
}
