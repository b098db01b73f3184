/*
 * Serves connections from an Apache Commons DBCP BasicDataSource instead of the pool in the base
 * classes. The constructor copies the connection and pool settings from the config into the data
 * source; getConnection then takes a connection from DBCP and wraps it in a fresh
 * DbcpConnectionDelegate. The object-factory methods inherited from DatabaseConnectionManager are
 * overridden to return null, false or zero, or to throw, and getConnection never calls them. The
 * data source is the only state this class adds, and the constructor fills it in before any
 * connection is requested.
 */
package com.jalnotix.pool.db;

import com.jalnotix.pool.core.Delegate;

import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

import org.apache.commons.dbcp.BasicDataSource;

/**
 * Still a DatabaseConnectionManager, so super(config) runs that constructor and
 * ConnectionManager's before DBCP is set up.
 */
public class DbcpConnectionManager extends DatabaseConnectionManager {

    /**
     * Created with the object and configured by the constructor; DBCP builds its pool from these
     * settings when it first hands out a connection.
     */
    private BasicDataSource dataSource = new BasicDataSource();

    /**
     * Runs the superclass constructors first, then copies each setting across as given, with no
     * checks on nulls or ranges.
     */
    public DbcpConnectionManager(DatabaseConnectionConfig config) {
        super(config);
        dataSource.setDriverClassName(config.getDriverClassName());
        dataSource.setUrl(config.getURL());
        dataSource.setUsername(config.getUserName());
        dataSource.setPassword(config.getPassword());
        dataSource.setValidationQuery(config.getValidationQuery());
        // Caps how many connections are out at once; with the generic config's default of 1, a
        // second caller waits until the first one closes.
        dataSource.setMaxActive(config.getMaxActive());
        dataSource.setMaxIdle(config.getMaxIdle());
        dataSource.setMinIdle(config.getMinIdle());
        // The initial pool size reuses minIdle, so the pool starts with as many connections as it
        // keeps idle at minimum; with minIdle 0 nothing is opened up front.
        dataSource.setInitialSize(config.getMinIdle());
        // A negative maxWait, such as the generic config's -1, makes DBCP wait without limit when
        // every allowed connection is out; a positive value is the number of milliseconds before
        // getConnection gives up with an exception.
        dataSource.setMaxWait(config.getMaxWait());
        // These flags drive DBCP's own checks with the validation query set above; the inherited
        // validateObject plays no part, as it is overridden below.
        dataSource.setTestOnBorrow(config.getTestOnBorrow());
        dataSource.setTestOnReturn(config.getTestOnReturn());
        dataSource.setTestWhileIdle(config.getTestWhileIdle());
        // Interval between DBCP's idle evictor runs in milliseconds; a positive value such as the
        // generic config's 1000 makes the evictor run about once a second.
        dataSource
                .setTimeBetweenEvictionRunsMillis(config.getTimeBetweenEvictionRunsMillis());
        // Abandoned-connection removal: DBCP may reclaim a borrowed connection left unused for
        // more than 300 seconds, that is five minutes, even though its user still holds it.
        dataSource.setRemoveAbandonedTimeout(300);
        dataSource.setRemoveAbandoned(true);
    }

    /**
     * Works apart from the base pool: each call borrows from DBCP and wraps the result in a new
     * delegate that is kept nowhere here. Failures such as an unreachable server or an expired
     * maxWait come back as the exception DBCP throws.
     */
    @Override
    public final DatabaseConnection getConnection() throws Exception {
        Connection conn = dataSource.getConnection();
        DatabaseConnection c = new DbcpConnectionDelegate(conn);
        return c;
    }

    /**
     * Returns null because connections here come from the DBCP data source in getConnection, not
     * from this factory method.
     */
    @Override
    public Delegate makeObject() {
        return null;
    }

    /**
     * The lifecycle hooks from the base class are not used by this manager; each throws, so any
     * code that drives them on it fails at once.
     */
    @Override
    public void activateObject(Delegate object) throws Exception {
        throw new Exception("Not support");
    }

    @Override
    public void destroyObject(Delegate object) throws Exception {
        throw new Exception("Not support");
    }

    @Override
    public void invalidateObject(Delegate object) throws Exception {
        throw new Exception("Not support");

    }

    @Override
    public void passivateObject(Delegate object) throws Exception {
        throw new Exception("Not support");

    }

    /**
     * Always reports invalid; checks happen inside DBCP with the validation query given to it in
     * the constructor.
     */
    @Override
    public boolean validateObject(Delegate o) {
        return false;
    }

    /**
     * Zero here whatever the config says; DBCP takes its eviction interval from the config in the
     * constructor, not from these methods.
     */
    @Override
    public int getNumTestsPerEvictionRun() {
        return 0;
    }

    @Override
    public long getTimeBetweenEvictionRunsMillis() {
        return 0;
    }

    /**
     * The DatabaseConnection handed out over a DBCP connection. Every call goes to that connection,
     * and close() closes it, which gives it back to DBCP.
     */
    private class DbcpConnectionDelegate implements DatabaseConnection {
        /**
         * The connection DBCP lent out, not the driver's own object, which is why closing it gives
         * it back to DBCP.
         */
        private Connection connection;

        public DbcpConnectionDelegate(Connection conn) {
            this.connection = conn;
        }

        /**
         * The field keeps its reference after closing, so a wrapper is not meant for use after
         * close(); each getConnection call gives a new one.
         */
        public void close() throws SQLException {
            connection.close();
        }

        /**
         * Exposes the DBCP connection rather than a raw driver connection, so code that closes it
         * also returns it to DBCP.
         */
        public Object getDelegate() {
            return connection;
        }

        /**
         * This delegate keeps no last-use time, so nothing here can report when it was last
         * touched.
         */
        public void clearWarnings() throws SQLException {
            connection.clearWarnings();
        }

        public void commit() throws SQLException {
            connection.commit();
        }

        public Statement createStatement() throws SQLException {
            return connection.createStatement();
        }

        public Statement createStatement(int resultSetType,
                int resultSetConcurrency) throws SQLException {
            return connection.createStatement(resultSetType,
                    resultSetConcurrency);
        }

        public Statement createStatement(int resultSetType,
                int resultSetConcurrency, int resultSetHoldability)
                throws SQLException {
            return connection.createStatement(resultSetType,
                    resultSetConcurrency, resultSetHoldability);
        }

        public boolean getAutoCommit() throws SQLException {
            return connection.getAutoCommit();
        }

        public String getCatalog() throws SQLException {
            return connection.getCatalog();
        }

        public int getHoldability() throws SQLException {
            return connection.getHoldability();
        }

        public DatabaseMetaData getMetaData() throws SQLException {
            return connection.getMetaData();
        }

        public int getTransactionIsolation() throws SQLException {
            return connection.getTransactionIsolation();
        }

        public Map getTypeMap() throws SQLException {
            return connection.getTypeMap();
        }

        public SQLWarning getWarnings() throws SQLException {
            return connection.getWarnings();
        }

        public boolean isClosed() throws SQLException {
            return connection.isClosed();
        }

        public boolean isReadOnly() throws SQLException {
            return connection.isReadOnly();
        }

        public String nativeSQL(String sql) throws SQLException {
            return connection.nativeSQL(sql);
        }

        public CallableStatement prepareCall(String sql) throws SQLException {
            return connection.prepareCall(sql);
        }

        public CallableStatement prepareCall(String sql, int resultSetType,
                int resultSetConcurrency) throws SQLException {
            return connection.prepareCall(sql, resultSetType,
                    resultSetConcurrency);
        }

        public CallableStatement prepareCall(String sql, int resultSetType,
                int resultSetConcurrency, int resultSetHoldability)
                throws SQLException {
            return connection.prepareCall(sql, resultSetType,
                    resultSetConcurrency, resultSetHoldability);
        }

        public PreparedStatement prepareStatement(String sql)
                throws SQLException {
            return connection.prepareStatement(sql);
        }

        public PreparedStatement prepareStatement(String sql,
                String[] columnNames) throws SQLException {
            return connection.prepareStatement(sql, columnNames);
        }

        public PreparedStatement prepareStatement(String sql,
                int autoGeneratedKeys) throws SQLException {
            return connection.prepareStatement(sql, autoGeneratedKeys);
        }

        public PreparedStatement prepareStatement(String sql,
                int resultSetType, int resultSetConcurrency)
                throws SQLException {
            return connection.prepareStatement(sql, resultSetType,
                    resultSetConcurrency);
        }

        public PreparedStatement prepareStatement(String sql,
                int resultSetType, int resultSetConcurrency,
                int resultSetHoldability) throws SQLException {
            return connection.prepareStatement(sql, resultSetType,
                    resultSetConcurrency, resultSetHoldability);
        }

        public PreparedStatement prepareStatement(String sql,
                int[] columnIndexes) throws SQLException {
            return connection.prepareStatement(sql, columnIndexes);
        }

        public void releaseSavepoint(Savepoint savepoint) throws SQLException {
            connection.releaseSavepoint(savepoint);
        }

        public void rollback() throws SQLException {
            connection.rollback();
        }

        public void rollback(Savepoint savepoint) throws SQLException {
            connection.rollback(savepoint);
        }

        /**
         * Like every setter here, the change is made on the lent connection, and this wrapper's
         * close() does nothing to undo it.
         */
        public void setAutoCommit(boolean autoCommit) throws SQLException {
            connection.setAutoCommit(autoCommit);
        }

        public void setCatalog(String catalog) throws SQLException {
            connection.setCatalog(catalog);
        }

        public void setHoldability(int holdability) throws SQLException {
            connection.setHoldability(holdability);
        }

        public void setReadOnly(boolean readOnly) throws SQLException {
            connection.setReadOnly(readOnly);
        }

        public Savepoint setSavepoint() throws SQLException {
            return connection.setSavepoint();
        }

        public Savepoint setSavepoint(String name) throws SQLException {
            return connection.setSavepoint(name);
        }

        public void setTransactionIsolation(int level) throws SQLException {
            connection.setTransactionIsolation(level);
        }

        public void setTypeMap(Map map) throws SQLException {
            connection.setTypeMap(map);
        }

        public Array createArrayOf(String typeName, Object[] elements)
                throws SQLException {
            return connection.createArrayOf(typeName, elements);
        }

        public Blob createBlob() throws SQLException {
            return connection.createBlob();
        }

        public Clob createClob() throws SQLException {
            return connection.createClob();
        }

        public NClob createNClob() throws SQLException {
            return connection.createNClob();
        }

        public SQLXML createSQLXML() throws SQLException {
            return connection.createSQLXML();
        }

        public Struct createStruct(String typeName, Object[] attributes)
                throws SQLException {
            return connection.createStruct(typeName, attributes);
        }

        public Properties getClientInfo() throws SQLException {
            return connection.getClientInfo();
        }

        public String getClientInfo(String name) throws SQLException {
            return connection.getClientInfo(name);
        }

        public void setClientInfo(Properties properties)
                throws SQLClientInfoException {
            connection.setClientInfo(properties);
        }

        public void setClientInfo(String name, String value)
                throws SQLClientInfoException {
            connection.setClientInfo(name, value);
        }

        /**
         * The timeout is in seconds and goes to the connection's own check, separate from the
         * validation query DBCP runs.
         */
        public boolean isValid(int timeout) throws SQLException {
            return connection.isValid(timeout);
        }

        /**
         * Answered by the DBCP connection, so the result depends on what that object supports
         * rather than on this delegate.
         */
        public <T> T unwrap(Class<T> iface) throws SQLException {
            return connection.unwrap(iface);
        }

        public boolean isWrapperFor(Class<?> iface) throws SQLException {
            return connection.isWrapperFor(iface);
        }

        /**
         * Schema changes stay on the connection DBCP lends out; close() here only calls close on
         * it and does not reset them.
         */
        public void setSchema(String schema) throws SQLException {
            connection.setSchema(schema);
        }

        public String getSchema() throws SQLException {
            return connection.getSchema();
        }

        public void abort(Executor executor) throws SQLException {
            connection.abort(executor);
        }

        public void setNetworkTimeout(Executor executor, int milliseconds)
                throws SQLException {
            connection.setNetworkTimeout(executor, milliseconds);
        }

        public int getNetworkTimeout() throws SQLException {
            return connection.getNetworkTimeout();
        }
    }
}
