package com.jalnotix.pool.core;

/**
 * Pooled object wrapper; close is where its resources are released.
 */
public interface Delegate {
	/**
	 * This method will be invoked when the pooled object is going to be destroyed
	 * You should release all resource, e.g. Connection, Socket here
	 * 
	 * @throws Exception
	 */
	public void close() throws Exception;

	/**
	 * Return the enclose object if applicable or self
	 * @return
	 */
	public Object getDelegate();
}
