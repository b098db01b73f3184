/*
 * Holds the settings for a database connection pool as plain fields with getters and setters, and
 * supplies defaults for the pool limits and test flags. The four-argument constructor fills in
 * driver, URL and credentials and leaves the rest at those defaults; no value is checked.
 */
package com.jalnotix.pool.db;

public class GenericDatabaseConnectionConfig implements
		DatabaseConnectionConfig {
	/**
	 * Leaves driver, URL, credentials and validation query null until the setters are called.
	 */
	public GenericDatabaseConnectionConfig() {
		
	}
	
	/**
	 * Only the connection fields are set; pool limits, test flags and validation query keep their
	 * defaults.
	 */
	public GenericDatabaseConnectionConfig(String driver, String url,
			String userName, String password) {
		this.driverClassName = driver;
		this.URL = url;
		this.userName = userName;
		this.password = password;
	}

	public String getValidationQuery() {
		return validationQuery;
	}

	public String getUserName() {
		return userName;
	}

	public long getTimeBetweenEvictionRunsMillis() {
		return timeBetweenEvictionRunsMillis;
	}

	public boolean getTestWhileIdle() {
		return testWhileIdle;
	}

	public boolean getTestOnReturn() {
		return testOnReturn;
	}

	public boolean getTestOnBorrow() {
		return testOnBorrow;
	}

	public String getPassword() {
		return password;
	}

	public int getNumTestsPerEvictionRun() {
		return numTestsPerEvictionRun;
	}

	public int getMinIdle() {
		return minIdle;
	}

	public long getMaxWait() {
		return maxWait;
	}

	public int getMaxIdle() {
		return maxIdle;
	}

	public int getMaxActive() {
		return maxActive;
	}

	public boolean getLifo() {
		return lifo;
	}

	public void setDriverClassName(String driverClassName) {
		this.driverClassName = driverClassName;
	}

	public void setValidationQuery(String validationQuery) {
		this.validationQuery = validationQuery;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setTimeBetweenEvictionRunsMillis(
			long timeBetweenEvictionRunsMillis) {
		this.timeBetweenEvictionRunsMillis = timeBetweenEvictionRunsMillis;
	}

	public void setTestWhileIdle(boolean testWhileIdle) {
		this.testWhileIdle = testWhileIdle;
	}

	public void setTestOnReturn(boolean testOnReturn) {
		this.testOnReturn = testOnReturn;
	}

	public void setTestOnBorrow(boolean testOnBorrow) {
		this.testOnBorrow = testOnBorrow;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setNumTestsPerEvictionRun(int numTestsPerEvictionRun) {
		this.numTestsPerEvictionRun = numTestsPerEvictionRun;
	}

	public void setMinIdle(int minIdle) {
		this.minIdle = minIdle;
	}

	public void setMaxWait(long maxWait) {
		this.maxWait = maxWait;
	}

	public void setMaxIdle(int maxIdle) {
		this.maxIdle = maxIdle;
	}

	public void setMaxActive(int maxActive) {
		this.maxActive = maxActive;
	}

	public void setLifo(boolean lifo) {
		this.lifo = lifo;
	}

	public String getDriverClassName() {
		return this.driverClassName;
	}

	public void setURL(String URL) {
		this.URL = URL;
	}

	public String getURL() {
		return this.URL;
	}

	private String driverClassName;
	private String URL;
	private String userName;
	private String password;

	/**
	 * All three test flags start off, so checks run only if a caller turns them on.
	 */
	private boolean testOnBorrow = false;
	private boolean testOnReturn = false;
	private boolean testWhileIdle = false;
	/**
	 * Left null, DatabaseConnectionManager.validateObject treats every connection as valid without
	 * running a query.
	 */
	private String validationQuery;

	/**
	 * Defaults allow one active and one idle connection, with no idle minimum.
	 */
	private int maxIdle = 1;
	private int minIdle = 0;
	/**
	 * DbcpConnectionManager passes this -1 to DBCP as maxWait, where a negative value means
	 * waiting without limit.
	 */
	private long maxWait = -1L;
	private int maxActive = 1;
	/**
	 * 1000 ms, copied to DBCP as the eviction interval by DbcpConnectionManager.
	 */
	private long timeBetweenEvictionRunsMillis = 1000L;
	private int numTestsPerEvictionRun = 1;
	private boolean lifo = true;
}
