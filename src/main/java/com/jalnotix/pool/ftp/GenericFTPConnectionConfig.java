/*
 * Plain value holder behind FTPConnectionConfig. The constructor fixes the server address and
 * login, and every pool setting starts at a fixed default; only the eviction interval has a
 * setter.
 */
package com.jalnotix.pool.ftp;

/**
 * Holds the FTP server, its login and the pool settings. With the defaults, the pool holds at most
 * one active connection and one idle connection.
 */
public class GenericFTPConnectionConfig implements FTPConnectionConfig {

	public GenericFTPConnectionConfig(String serverIP, int serverPort,
			String userName, String password) {
		this.serverIP = serverIP;
		this.serverPort = serverPort;
		this.userName = userName;
		this.password = password;
	}

	public String getServerIP() {
		return serverIP;
	}

	public int getServerPort() {
		return serverPort;
	}

	public String getUserName() {
		return userName;
	}

	public String getPassword() {
		return password;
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

	public void setTimeBetweenEvictionRunsMillis(
			long timeBetweenEvictionRunsMillis) {
		this.timeBetweenEvictionRunsMillis = timeBetweenEvictionRunsMillis;
	}

	private String serverIP;
	private int serverPort;
	private String userName;
	private String password;

	/**
	 * All three tests start off, so the pool runs no validation, and none of them can be changed
	 * through this class.
	 */
	private boolean testOnBorrow = false;
	private boolean testOnReturn = false;
	private boolean testWhileIdle = false;
	/**
	 * maxIdle and maxActive of 1 keep a single session, which is why the session a caller returns
	 * is the one handed out next.
	 */
	private int maxIdle = 1;
	private int minIdle = 0;
	private long maxWait = -1L;
	private int maxActive = 1;
	/**
	 * Eviction runs every second and checks one idle session per run;
	 * setTimeBetweenEvictionRunsMillis is the only way to change the interval.
	 */
	private long timeBetweenEvictionRunsMillis = 1000L;
	private int numTestsPerEvictionRun = 1;
	private boolean lifo = true;
}
