/*
 * Hands out pooled JDBC connections on top of the generic ConnectionManager. getConnection borrows
 * an object from the base class and casts it to the inner delegate type, which makeObject creates
 * by opening a driver connection from the config. Callers use the delegate as an ordinary
 * Connection: most calls pass straight to the real connection and stamp a last-use time, while
 * close() clears that time and gives the delegate back through returnObject instead of closing the
 * driver connection. destroyObject closes the physical connection, and validateObject checks one
 * by running the configured query.
 */
package com.jalnotix.pool.db;

import com.jalnotix.pool.core.ConnectionManager;
import com.jalnotix.pool.core.Delegate;
import com.jalnotix.util.DataHelper;

import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.util.Date;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

public class DatabaseConnectionManager extends ConnectionManager {
	/**
	 * Passes the config to the base class first and also keeps it typed as
	 * DatabaseConnectionConfig, because the driver, URL, credentials and validation query used
	 * below exist only on that subtype.
	 */
	public DatabaseConnectionManager(DatabaseConnectionConfig config) {
		super(config);
		this.config = config;
	}

	/**
	 * The borrowed object is cast without a check, so anything other than a delegate built by
	 * makeObject would fail here with ClassCastException; callers give the connection back by
	 * calling close() on the result, not by closing what getDelegate returns.
	 */
	public DatabaseConnection getConnection() throws Exception {
		DatabaseConnectionDelegate dlg = (DatabaseConnectionDelegate) this
				.borrowObject();
		return dlg;
	}

	/**
	 * Wraps one physical connection for the pool: it forwards JDBC calls, records when it was last
	 * used, and turns close() into a return to the manager that created it.
	 */
	private final class DatabaseConnectionDelegate implements
			DatabaseConnection {
		/**
		 * The physical driver connection; it stays open while the delegate is borrowed and
		 * returned, and destroyObject is what closes it.
		 */
		private Connection connection;
		/**
		 * The manager this delegate goes back to on close(); makeObject sets it to the creating
		 * manager.
		 */
		private ConnectionManager manager;
		/**
		 * Time of the latest stamping call; null before first use and again after close(), so a
		 * pooled delegate does not carry its previous borrower's time.
		 */
		private Date lastUse = null;

		public DatabaseConnectionDelegate(Connection conn,
				ConnectionManager manager) {
			this.connection = conn;
			this.manager = manager;
		}

		/**
		 * Returns the stamp as is, so null means no stamping call has happened since creation or
		 * since the last close().
		 */
		public Date getLastUseDate() {
			return this.lastUse;
		}

		/**
		 * Here the stamp is taken after the driver call, so it moves only when clearWarnings
		 * succeeds; most other methods stamp first, so a call that then throws still counts as
		 * use.
		 */
		public void clearWarnings() throws SQLException {
			connection.clearWarnings();
			this.lastUse = new Date();
		}

		/**
		 * Does not close the driver connection: it resets the stamp and hands this delegate back
		 * through returnObject. Any failure there reaches the caller as an SQLException carrying
		 * only the original message.
		 */
		public void close() throws SQLException {
			try {
				this.lastUse = null;
				this.manager.returnObject(this);
			} catch (Exception ex) {
				throw new SQLException(ex.getMessage());
			}
		}

		/**
		 * Stamps before delegating, the pattern most methods below follow, so the time is recorded
		 * even when the driver call throws.
		 */
		public void commit() throws SQLException {
			lastUse = new Date();
			connection.commit();
		}

		/**
		 * The statement comes straight from the driver connection, so later work through it, such
		 * as executing queries, does not update lastUse; only calls made on this delegate do.
		 */
		public Statement createStatement() throws SQLException {
			lastUse = new Date();
			return connection.createStatement();
		}

		public Statement createStatement(int resultSetType,
				int resultSetConcurrency) throws SQLException {
			lastUse = new Date();
			return connection.createStatement(resultSetType,
					resultSetConcurrency);
		}

		public Statement createStatement(int resultSetType,
				int resultSetConcurrency, int resultSetHoldability)
				throws SQLException {
			lastUse = new Date();
			return connection.createStatement(resultSetType,
					resultSetConcurrency, resultSetHoldability);
		}

		public boolean getAutoCommit() throws SQLException {
			lastUse = new Date();
			return connection.getAutoCommit();
		}

		public String getCatalog() throws SQLException {
			lastUse = new Date();
			return connection.getCatalog();
		}

		public int getHoldability() throws SQLException {
			lastUse = new Date();
			return connection.getHoldability();
		}

		public DatabaseMetaData getMetaData() throws SQLException {
			lastUse = new Date();
			return connection.getMetaData();
		}

		public int getTransactionIsolation() throws SQLException {
			lastUse = new Date();
			return connection.getTransactionIsolation();
		}

		public Map getTypeMap() throws SQLException {
			lastUse = new Date();
			return connection.getTypeMap();
		}

		public SQLWarning getWarnings() throws SQLException {
			lastUse = new Date();
			return connection.getWarnings();
		}

		/**
		 * Reports the physical connection's state, so after close() has handed the delegate back
		 * this still reports an open connection while it sits in the pool.
		 */
		public boolean isClosed() throws SQLException {
			lastUse = new Date();
			return connection.isClosed();
		}

		public boolean isReadOnly() throws SQLException {
			lastUse = new Date();
			return connection.isReadOnly();
		}

		public String nativeSQL(String sql) throws SQLException {
			lastUse = new Date();
			return connection.nativeSQL(sql);
		}

		public CallableStatement prepareCall(String sql) throws SQLException {
			lastUse = new Date();
			return connection.prepareCall(sql);
		}

		public CallableStatement prepareCall(String sql, int resultSetType,
				int resultSetConcurrency) throws SQLException {
			lastUse = new Date();
			return connection.prepareCall(sql, resultSetType,
					resultSetConcurrency);
		}

		public CallableStatement prepareCall(String sql, int resultSetType,
				int resultSetConcurrency, int resultSetHoldability)
				throws SQLException {
			lastUse = new Date();
			return connection.prepareCall(sql, resultSetType,
					resultSetConcurrency, resultSetHoldability);
		}

		public PreparedStatement prepareStatement(String sql)
				throws SQLException {
			lastUse = new Date();
			return connection.prepareStatement(sql);
		}

		public PreparedStatement prepareStatement(String sql,
				String[] columnNames) throws SQLException {
			lastUse = new Date();
			return connection.prepareStatement(sql, columnNames);
		}

		public PreparedStatement prepareStatement(String sql,
				int autoGeneratedKeys) throws SQLException {
			lastUse = new Date();
			return connection.prepareStatement(sql, autoGeneratedKeys);
		}

		public PreparedStatement prepareStatement(String sql,
				int resultSetType, int resultSetConcurrency)
				throws SQLException {
			lastUse = new Date();
			return connection.prepareStatement(sql, resultSetType,
					resultSetConcurrency);
		}

		public PreparedStatement prepareStatement(String sql,
				int resultSetType, int resultSetConcurrency,
				int resultSetHoldability) throws SQLException {
			lastUse = new Date();
			return connection.prepareStatement(sql, resultSetType,
					resultSetConcurrency, resultSetHoldability);
		}

		public PreparedStatement prepareStatement(String sql,
				int[] columnIndexes) throws SQLException {
			lastUse = new Date();
			return connection.prepareStatement(sql, columnIndexes);
		}

		public void releaseSavepoint(Savepoint savepoint) throws SQLException {
			lastUse = new Date();
			connection.releaseSavepoint(savepoint);
		}

		public void rollback() throws SQLException {
			connection.rollback();
		}

		public void rollback(Savepoint savepoint) throws SQLException {
			lastUse = new Date();
			connection.rollback(savepoint);
		}

		public void setAutoCommit(boolean autoCommit) throws SQLException {
			lastUse = new Date();
			connection.setAutoCommit(autoCommit);
		}

		public void setCatalog(String catalog) throws SQLException {
			lastUse = new Date();
			connection.setCatalog(catalog);
		}

		public void setHoldability(int holdability) throws SQLException {
			lastUse = new Date();
			connection.setHoldability(holdability);
		}

		public void setReadOnly(boolean readOnly) throws SQLException {
			lastUse = new Date();
			connection.setReadOnly(readOnly);
		}

		public Savepoint setSavepoint() throws SQLException {
			lastUse = new Date();
			return connection.setSavepoint();
		}

		public Savepoint setSavepoint(String name) throws SQLException {
			lastUse = new Date();
			return connection.setSavepoint(name);
		}

		public void setTransactionIsolation(int level) throws SQLException {
			lastUse = new Date();
			connection.setTransactionIsolation(level);
		}

		public void setTypeMap(Map map) throws SQLException {
			lastUse = new Date();
			connection.setTypeMap(map);
		}

		public Array createArrayOf(String typeName, Object[] elements)
				throws SQLException {
			lastUse = new Date();
			return connection.createArrayOf(typeName, elements);
		}

		public Blob createBlob() throws SQLException {
			lastUse = new Date();
			return connection.createBlob();
		}

		public Clob createClob() throws SQLException {
			lastUse = new Date();
			return connection.createClob();
		}

		public NClob createNClob() throws SQLException {
			lastUse = new Date();
			return connection.createNClob();
		}

		public SQLXML createSQLXML() throws SQLException {
			lastUse = new Date();
			return connection.createSQLXML();
		}

		public Struct createStruct(String typeName, Object[] attributes)
				throws SQLException {
			lastUse = new Date();
			return connection.createStruct(typeName, attributes);
		}

		public Properties getClientInfo() throws SQLException {
			lastUse = new Date();
			return connection.getClientInfo();
		}

		public String getClientInfo(String name) throws SQLException {
			lastUse = new Date();
			return connection.getClientInfo(name);
		}

		public void setClientInfo(Properties properties)
				throws SQLClientInfoException {
			lastUse = new Date();
			connection.setClientInfo(properties);
		}

		public void setClientInfo(String name, String value)
				throws SQLClientInfoException {
			lastUse = new Date();
			connection.setClientInfo(name, value);
		}

		/**
		 * The timeout is in seconds and goes to the driver's own check; this is separate from
		 * validateObject, which runs the configured query instead.
		 */
		public boolean isValid(int timeout) throws SQLException {
			lastUse = new Date();
			return connection.isValid(timeout);
		}

		/**
		 * Unwrapping is answered by the driver connection, not by this delegate, so the result
		 * comes from the driver's side.
		 */
		public <T> T unwrap(Class<T> iface) throws SQLException {
			return connection.unwrap(iface);
		}

		public boolean isWrapperFor(Class<?> iface) throws SQLException {
			return connection.isWrapperFor(iface);
		}

		public void setSchema(String schema) throws SQLException {
			lastUse = new Date();
			connection.setSchema(schema);
		}

		public String getSchema() throws SQLException {
			lastUse = new Date();
			return connection.getSchema();
		}

		public void abort(Executor executor) throws SQLException {
			connection.abort(executor);
		}

		public void setNetworkTimeout(Executor executor, int milliseconds)
				throws SQLException {
			lastUse = new Date();
			connection.setNetworkTimeout(executor, milliseconds);
		}

		public int getNetworkTimeout() throws SQLException {
			lastUse = new Date();
			return connection.getNetworkTimeout();
		}

		/**
		 * Exposes the physical connection; destroyObject relies on this to close it, and closing
		 * it directly skips the return to the pool.
		 */
		public Object getDelegate() {
			return this.connection;
		}
	}

	/**
	 * Blocks until a connection opens or the manager is closed. Each attempt loads the driver
	 * class by name and opens the URL with the configured user and password; any exception,
	 * including a missing driver class, is logged and followed by a pause of 1 * 1000 = 1000 ms,
	 * so a server that stays down for ten seconds yields about ten logged failures. Null comes
	 * back only once isClosed() is true.
	 */
	public Delegate makeObject() {
		getLogger().info(
				"Connecting to database server "
						+ this.config.getURL());
		while (!this.isClosed()) {
			try {
				// Loading the class lets a driver register itself with DriverManager before
				// getConnection looks it up.
				Class.forName(this.config.getDriverClassName());
				Connection conn = DriverManager.getConnection(
						this.config.getURL(),
						this.config.getUserName(),
						this.config.getPassword());
				getLogger().info(
						"Connect to database server "
								+ this.config.getURL()
								+ " successfull.");
				// The new delegate is tied to this manager, so its close() returns it here.
				return new DatabaseConnectionDelegate(conn, this);
			} catch (Exception ex) {
				getLogger().error("Connect to database server "
						+ this.config.getURL()
						+ " fail ("
						+ ex.getMessage() + "), retrying...");
				try {
					// An interrupt during the pause is swallowed and the loop goes on, so the
					// retries end only by success or by the manager closing.
					Thread.sleep(1 * 1000);
				} catch (InterruptedException e) {
				}
			}
		}
		return null;
	}

	/**
	 * Closes the physical connection under the delegate rather than calling the delegate's
	 * close(), which would only return it to the pool. A Delegate not built by makeObject fails
	 * the cast, and a failed close is thrown to the caller.
	 */
	public void destroyObject(Delegate object) throws Exception {
		getLogger().debug(
				"Terminate database server "
						+ this.config.getURL() + " connection");
		DatabaseConnectionDelegate dlg = (DatabaseConnectionDelegate) object;
		Connection conn = (Connection) dlg.getDelegate();
		conn.close();
	}

	/**
	 * Execute query to validate connection
	 */
	public boolean validateObject(Delegate o) {
		// A null or blank query skips the check and counts as valid; for example "   " trims to
		// length 0 and returns true without touching the database.
		if (this.config.getValidationQuery() == null
				|| this.config.getValidationQuery().trim().length() == 0) {
			return true;
		}

		// Prepares the query through the delegate, so validation itself also stamps lastUse.
		DatabaseConnectionDelegate conn = (DatabaseConnectionDelegate) o;
		try {
			boolean ret = false;
			PreparedStatement stm = conn
					.prepareStatement(this.config.getValidationQuery());
			ResultSet rs = stm.executeQuery();
			// Valid only when the query yields at least one row; a query returning zero rows gives
			// false just as an error does.
			ret = rs.next();
			rs.close();
			stm.close();
			return ret;
		} catch (SQLException ex) {
			// Any SQLException from preparing or executing is logged as text from
			// DataHelper.getString and reported as invalid rather than thrown.
			getLogger().error(
					DataHelper.getString(ex));
			return false;
		}
	}

	/**
	 * The same object the base class received, kept with its full type for the connection settings
	 * used above.
	 */
	private DatabaseConnectionConfig config;
}
