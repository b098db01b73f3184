package com.jalnotix.pool.db;

import com.jalnotix.pool.core.ConnectionConfig;

/**
 * Adds to the pool settings what a JDBC connection needs: a driver class, a URL, credentials and
 * an optional validation query.
 */
public interface DatabaseConnectionConfig extends ConnectionConfig {
	/**
	 * Get driver class name
	 * 
	 * @return name
	 */
	public String getDriverClassName();

	/**
	 * Get database url
	 * 
	 * @return url
	 */
	public String getURL();

	/**
	 * Get database username
	 * 
	 * @return name
	 */
	public String getUserName();

	/**
	 * Get database password
	 * 
	 * @return password
	 */
	public String getPassword();

	/**
	 * Get validation query
	 * 
	 * @return query
	 */
	public String getValidationQuery();
}
