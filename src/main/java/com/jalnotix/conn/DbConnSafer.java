/*
 * Supplies the JDBC side of ConnectionSafer: connections are built from a four-item parameter
 * list, then checked and closed through java.sql.Connection. getDbConnection hands callers the
 * guarded object as a Connection, waiting as getConnectionObj does until one exists.
 */
package com.jalnotix.conn;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.List;

public abstract class DbConnSafer extends ConnectionSafer {
    protected final Connection getDbConnection(){
        return ((Connection)getConnectionObj());
    }

    protected abstract List getDbConnectionParams() throws Exception;

    @Override
    protected final Object createConnection() throws Exception {
        try {
            getLogger().info("Trying connect to " + getConnectionName() + " database");

            // Items are read by position: 0 is the driver class, 1 the URL, 2 the user and 3 the
            // password, each turned to a String with toString.
            List connParams = getDbConnectionParams();
            String driver = connParams.get(0).toString();
            String url = connParams.get(1).toString();
            String user = connParams.get(2).toString();
            String pass = connParams.get(3).toString();

            // The password is left out of the logged line.
            getLogger().info("[driver=" + driver + "]" +
                "[url=" + url + "]" +
                "[uid=" + user + "]");

            // Loading the driver class lets older JDBC drivers register with DriverManager before
            // the lookup.
            Class.forName(driver);
            Connection conn = DriverManager.getConnection(url, user, pass);
            getLogger().info("Connect to " + getConnectionName() + " database successful.");

            return conn;
        } catch (Exception ex){
            throw ex;
        }
    }

    @Override
    protected final boolean isClosed(Object connObj) throws Exception {
        // A null connection counts as open here, since ConnectionSafer tests for null first.
        if (connObj != null){
            Connection conn = (Connection)connObj;

            if (conn.isClosed()){
                getLogger().warn(getConnectionName() + " connection is closed!");
                return true;
            } else return false;
        } else return false;
    }

    @Override
    protected final void closeConnection(Object connObj) throws Exception {
        if (connObj != null){
           getLogger().info("Close " + getConnectionName() + " database connection");
           Connection conn = (Connection)connObj;
           conn.close();
        }
    }
}
