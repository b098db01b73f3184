package com.jalnotix.conn;

import com.jalnotix.util.BaseThread;
import com.jalnotix.util.DataHelper;
import com.jalnotix.util.Queue;

import java.util.Hashtable;

/**
 * Pool that shares each connection among up to getMaxSessionPerConnection() sessions, tracked per
 * connection in wrapTable.
 */
public abstract class ConnectionManager extends BaseThread {
    private Queue freeConnectionQueue = new Queue();
    private Queue errorConnectionQueue = new Queue();
    private Hashtable wrapTable = new Hashtable();
    private class ConnectionWrapper{
        private int sessionCounter;
        private Object connection;

        public ConnectionWrapper(Object conn){
            connection = conn;
        }

        public int getSessionCounter() {
            return sessionCounter;
        }

        public void setSessionCounter(int counter) {
            this.sessionCounter = counter;
        }

        public Object getConnection(){
            return connection;
        }
    }

    public Object getConnection() throws InterruptedException{
        ConnectionWrapper wrap;
        // Wrappers already at the session limit go back into the queue, and the loop takes another
        // until one has room or the thread is aborted.
        while (true){
            if (!isAbort()){
                wrap = (ConnectionWrapper) freeConnectionQueue.getWork();
                if (wrap.getSessionCounter() < getMaxSessionPerConnection()) break;
                else {
                    freeConnectionQueue.addWork(wrap);
                }
            } else {
                return null;
            }
        }

        // The counter rises before the re-add check. With a max of 3, the third session brings it
        // to 3, and the wrapper stays out of the free queue until putConnection.
        synchronized (wrap){
            wrap.setSessionCounter(wrap.getSessionCounter()+1);
            if (wrap.getSessionCounter() < getMaxSessionPerConnection()){
                freeConnectionQueue.addWork(wrap);
            }
        }
        return wrap.getConnection();
    }

    public void putConnection(Object conn){
        // Lookup is by the connection object, so only connections registered in wrapTable are
        // accepted; any other is logged and dropped. A wrapper below the limit is still queued, so
        // only one that was full goes back.
        ConnectionWrapper wrap = (ConnectionWrapper) wrapTable.get(conn);
        if (wrap != null){
            synchronized (wrap){
                wrap.setSessionCounter(wrap.getSessionCounter()-1);
                if (wrap.getSessionCounter() == getMaxSessionPerConnection()-1){
                    freeConnectionQueue.addWork(wrap);
                }
            }
        } else {
            getLogger().warn("Connection object not found");
        }
    }

    protected abstract boolean isClosed(Object conn) throws Exception;
    protected abstract Object createConnection() throws Exception;
    protected abstract void closeConnection(Object conn) throws Exception;

    /**
     * The defaults of 1 give one session per connection; override both to widen the pool.
     */
    protected int getMaxSessionPerConnection(){
        return 1;
    }

    protected int getMaxConnection(){
        return 1;
    }

    /**
     * Creates getMaxConnection() connections, registers each in wrapTable and offers it in the
     * free queue. A connection that fails to open is logged and left out.
     */
    @Override
    protected void onInit() {
        for (int i = 0; i < getMaxConnection(); i++){
            try {
                Object conn = createConnection();
                ConnectionWrapper wrap = new ConnectionWrapper(conn);
                wrapTable.put(conn, wrap);
                freeConnectionQueue.addWork(wrap);
            } catch (Exception ex){
                getLogger().warn(DataHelper.getString(ex));
            }
        }
    }

    @Override
    protected void onExecute() {
        while (true){
            Object conn = null;
            try {
                // A connection in the error queue is replaced only when it reports closed. The
                // replacement is registered under its own key, and the old key is removed.
                conn = errorConnectionQueue.getWork();
                if (isClosed(conn)){
                    wrapTable.remove(conn);
                    conn = createConnection();
                    ConnectionWrapper wrap = new ConnectionWrapper(conn);
                    wrapTable.put(conn, wrap);
                }
                freeConnectionQueue.addWork(wrapTable.get(conn));
            } catch (InterruptedException ex) {
                // Interruption ends the loop, and run() goes on to onShutdown.
                getLogger().warn(DataHelper.getString(ex));
                break;
            } catch (Exception ex){
                getLogger().warn(DataHelper.getString(ex));
                // If the check or the re-creation throws, the connection is queued again for the
                // next attempt.
                errorConnectionQueue.addWork(conn);
            }
        }
    }

    @Override
    protected void onShutdown() {
        // Drains the free queue, closing the connection of each item. A failed close is logged and
        // does not stop the drain.
        while (freeConnectionQueue.size()>0){
            try {
                Object conn = ((ConnectionWrapper) freeConnectionQueue.getWork()).getConnection();
                closeConnection(conn);
            } catch (Exception ex){
                getLogger().warn(DataHelper.getString(ex));
            }
        }
    }
}
