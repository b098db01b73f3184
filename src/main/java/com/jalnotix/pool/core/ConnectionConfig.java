/*
 * Supplies the pool settings that the managers' pools read: size limits, maximum wait, LIFO order,
 * test-on-borrow, return and idle flags, and eviction run count and interval.
 */
package com.jalnotix.pool.core;

public interface ConnectionConfig {
	public int getMaxActive();

	public boolean getTestOnBorrow();

	public boolean getTestOnReturn();

	public boolean getLifo();

	public int getMaxIdle();

	public long getMaxWait();

	public int getMinIdle();

	public boolean getTestWhileIdle();

	public int getNumTestsPerEvictionRun();

	public long getTimeBetweenEvictionRunsMillis();

	/**
	 * 设置空闲对象回收的间隔
	 * 
	 * @param timeBetweenEvictionRunsMillis
	 */
	public void setTimeBetweenEvictionRunsMillis(long timeBetweenEvictionRunsMillis);
}
