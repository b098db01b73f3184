package com.jalnotix.pool.db;

import com.jalnotix.pool.core.Delegate;

import java.sql.Connection;

import org.apache.commons.dbcp.BasicDataSource;

/**
 * Hands the pooling to a commons-dbcp BasicDataSource. The inherited pool callbacks are switched
 * off: makeObject gives null, the others throw or return fixed values.
 */
public class DbcpConnectionManager extends DatabaseConnectionManager {

    private BasicDataSource dataSource = new BasicDataSource();

    public DbcpConnectionManager(DatabaseConnectionConfig config) {
        super(config);
        dataSource.setDriverClassName(config.getDriverClassName());
        dataSource.setUrl(config.getURL());
        dataSource.setUsername(config.getUserName());
        dataSource.setPassword(config.getPassword());
        dataSource.setValidationQuery(config.getValidationQuery());
        dataSource.setMaxActive(config.getMaxActive());
        dataSource.setMaxIdle(config.getMaxIdle());
        dataSource.setMinIdle(config.getMinIdle());
        // The initial size follows minIdle, so that many connections are opened at the start.
        dataSource.setInitialSize(config.getMinIdle());
        dataSource.setMaxWait(config.getMaxWait());
        dataSource.setTestOnBorrow(config.getTestOnBorrow());
        dataSource.setTestOnReturn(config.getTestOnReturn());
        dataSource.setTestWhileIdle(config.getTestWhileIdle());
        dataSource
                .setTimeBetweenEvictionRunsMillis(config.getTimeBetweenEvictionRunsMillis());
        // DBCP reclaims a connection as abandoned if it is not closed within 300 seconds.
        dataSource.setRemoveAbandonedTimeout(300);
        dataSource.setRemoveAbandoned(true);
    }

    @Override
    public final DatabaseConnection getConnection() throws Exception {
        Connection conn = dataSource.getConnection();
        DatabaseConnection c = new DbcpConnectionDelegate(conn);
        return c;
    }

    @Override
    public Delegate makeObject() {
        return null;
    }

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

    @Override
    public boolean validateObject(Delegate o) {
        return false;
    }

    /**
     * Returns 0 whatever the config holds. DBCP runs its own eviction using the interval set in
     * the constructor.
     */
    @Override
    public int getNumTestsPerEvictionRun() {
        return 0;
    }

    @Override
    public long getTimeBetweenEvictionRunsMillis() {
        return 0;
    }
}
