package com.jalnotix.conn;

import com.jalnotix.util.BaseThread;
import com.jalnotix.util.DataHelper;

/**
 * Keeps a single connection alive. The thread re-creates it when it is missing or closed, once
 * every getCheckingPeriod() milliseconds.
 */
public abstract class ConnectionSafer extends BaseThread {
    private Object connObj = null;
    private Object mutex = new Object();

    protected abstract String getConnectionName();
    protected abstract boolean isClosed(Object connection) throws Exception;
    protected abstract void closeConnection(Object connection) throws Exception;
    protected abstract Object createConnection() throws Exception;

    protected final Object getConnectionObj(){
        // Wait outside the lock so the checking thread can establish the connection
        while (true){
            synchronized (mutex){
                // Returns only while the thread is running and a connection exists. Otherwise it
                // polls every 10 ms with no timeout.
                if (isRunning() && (connObj != null)) return connObj;
            }
            try {Thread.sleep(10);} catch (Exception ex){getLogger().warn(DataHelper.getString(ex));}
        }
    }

    public final synchronized void reconnect(){
        synchronized (mutex){
            try {
                try {closeConnection(connObj);} catch (Exception ex){getLogger().warn(DataHelper.getString(ex));}
                // If creation throws, connObj stays null, and callers wait until the next check in
                // onExecute creates it.
                connObj = null;connObj = createConnection();
            } catch (Exception ex){
                getLogger().warn(DataHelper.getString(ex));
            }
        }
    }

    @Override
    protected final void onInit() {

    }

    @Override
    protected final void onShutdown() {
        try {
            synchronized (mutex){
                if (connObj != null) closeConnection(connObj);
            }
        } catch (Exception ex){
            getLogger().warn(DataHelper.getString(ex));
        }
    }

    @Override
    protected final void onExecute() {
        while (true){
            synchronized (mutex){
                // Retries once a second until creation succeeds or the thread is interrupted. The
                // mutex is held the whole time, so getConnectionObj callers keep waiting.
                while (true){
                    try {
                        if (connObj == null){
                            connObj = createConnection();
                        } else if (isClosed(connObj)){
                            connObj = createConnection();
                        }
                        break;
                    } catch (Exception ex){
                        getLogger().warn(DataHelper.getString(ex));
                        try {Thread.sleep(1000);} catch (InterruptedException ex1) {getLogger().warn(DataHelper.getString(ex1)); return;}
                    }
                }
            }
            // Sleeps outside the mutex so callers can read the connection between checks. An
            // interrupt ends the loop, and run() goes on to onShutdown.
            try {Thread.sleep(getCheckingPeriod());} catch (InterruptedException ex){getLogger().warn(DataHelper.getString(ex)); return;}
        }
    }

    /**
     * Default checking period is 10 seconds.
     */
    protected long getCheckingPeriod(){
        return 10000L;
    }
}
