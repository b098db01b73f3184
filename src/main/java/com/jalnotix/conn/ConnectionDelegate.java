/*
 * Holds a connection object given at construction and leaves closed-state checks to subclasses.
 */
package com.jalnotix.conn;

public abstract class ConnectionDelegate {
    private Object connection;

    public ConnectionDelegate(Object conn) {
        connection = conn;
    }

    public Object getConnection(){
        return connection;
    }

    protected abstract boolean isClosed();
}
