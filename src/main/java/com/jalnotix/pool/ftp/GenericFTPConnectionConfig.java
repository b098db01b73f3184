package com.jalnotix.pool.ftp;

/**
 * A plain bean holding the FTP server, its login and the pool settings. Setters store values
 * without any checks. With the defaults, the pool holds at most one active connection and one idle
 * connection.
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

	public void setServerIP(String serverIP) {
		this.serverIP = serverIP;
	}

	public void setServerPort(int serverPort) {
		this.serverPort = serverPort;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setPassword(String password) {
		this.password = password;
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

	private String serverIP;
	private int serverPort;
	private String userName;
	private String password;

	private boolean testOnBorrow = false;
	private boolean testOnReturn = false;
	private boolean testWhileIdle = false;
	private int maxIdle = 1;
	private int minIdle = 0;
	private long maxWait = -1L;
	private int maxActive = 1;
	private long timeBetweenEvictionRunsMillis = 1000L;
	private int numTestsPerEvictionRun = 1;
	private boolean lifo = true;
}
