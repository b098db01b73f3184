package com.jalnotix.pool.core;

import org.apache.commons.pool.BasePoolableObjectFactory;
import org.apache.commons.pool.impl.GenericObjectPool;
import com.jalnotix.util.DataHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * 连接管理器，抽象类
 * 创建Connection -> {@code makeObject}
 * 验证Connection -> {@code validateObject}
 * 销毁Connection -> {@code destroyObject}
 * 利用Connection -> {@code activateObject}
 * 归还Connection -> {@code passivateObject}
 * 
 */
public abstract class ConnectionManager implements ConnectionHandler {
	private Pool pool;
	private boolean closed = false;
	/**
	 * Objects handed out by borrowObject and not yet returned. returnObject uses it to reject a
	 * second return of the same object.
	 */
	private List borrowed = Collections.synchronizedList(new ArrayList());

	private Logger logger = LogManager.getLogger(getClass());

	/**
	 * Connection pool
	 */
	private class Pool extends GenericObjectPool {
		private ConnectionConfig config;
		private ConnectionManager manager;

		/**
		 * @param manager
		 *            create, destroy, validate
		 * @param config
		 *            connection configuration
		 */
		public Pool(ConnectionManager manager, ConnectionConfig config) {
			this.manager = manager;
			this.config = config;
			// The pool lends by its own settings, not by its getters, so each is handed over here.
			setMaxActive(getMaxActive());
			setMaxIdle(getMaxIdle());
			setMinIdle(getMinIdle());
			setMaxWait(getMaxWait());
			setTestOnBorrow(getTestOnBorrow());
			setTestOnReturn(getTestOnReturn());
			setTestWhileIdle(getTestWhileIdle());
			setLifo(getLifo());
			setNumTestsPerEvictionRun(getNumTestsPerEvictionRun());
		}

		public boolean getLifo() {
			return config.getLifo();
		}

		public int getMaxActive() {
			return config.getMaxActive();
		}

		public int getMaxIdle() {
			return config.getMaxIdle();
		}

		public long getMaxWait() {
			return config.getMaxWait();
		}

		public int getMinIdle() {
			return config.getMinIdle();
		}

		public boolean getTestOnBorrow() {
			return config.getTestOnBorrow();
		}

		public boolean getTestOnReturn() {
			return config.getTestOnReturn();
		}

		public boolean getTestWhileIdle() {
			return config.getTestWhileIdle();
		}

		/**
		 * These two come from the manager's overridable methods (defaults 1 and 1000), not from
		 * the config.
		 */
		public int getNumTestsPerEvictionRun() {
			return manager.getNumTestsPerEvictionRun();
		}

		public long getTimeBetweenEvictionRunsMillis() {
			return manager.getTimeBetweenEvictionRunsMillis();
		}

		public synchronized void setTimeBetweenEvictionRunsMillis(
				long timeBetweenEvictionRunsMillis) {
			super
					.setTimeBetweenEvictionRunsMillis(timeBetweenEvictionRunsMillis);
		}
	}

	/**
	 * Connection life cycle manager
	 * 
	 * @param manager
	 */
	private class PoolFactory extends BasePoolableObjectFactory {
		private ConnectionManager manager;

		public PoolFactory(ConnectionManager manager) {
			this.manager = manager;
		}

		public Object makeObject() throws Exception {
			return manager.makeObject();
		}

		public void activateObject(Object object) throws Exception {
			manager.activateObject((Delegate) object);
		}

		public void passivateObject(Object object) throws Exception {
			manager.passivateObject((Delegate) object);
		}

		public boolean validateObject(Object object) {
			return manager.validateObject((Delegate) object);
		}

		public void destroyObject(Object object) throws Exception {
			manager.destroyObject((Delegate) object);
		}
	}

	public ConnectionManager(ConnectionConfig config) {
		this.pool = new Pool(this, config);
		this.pool.setFactory(new PoolFactory(this));
		// Starts the eviction interval from the config value, though the pool's getter reports the
		// manager's value instead.
		this.pool.setTimeBetweenEvictionRunsMillis(config
				.getTimeBetweenEvictionRunsMillis());
	}

	public final boolean isClosed() {
		return closed;
	}

	public final void close() {
		try {
			this.pool.close();
			// closed becomes true only if the pool closes without throwing. A failure is logged,
			// not rethrown.
			this.closed = true;
		} catch (Exception ex) {
			getLogger().error(DataHelper.getString(ex));
		}
	}

	public final Delegate borrowObject() throws Exception {
		// Recorded only after the pool hands it out, so a failed borrow leaves no entry.
		Delegate d = (Delegate) pool.borrowObject();
		borrowed.add(d);
		return d;
	}

	public final void returnObject(Delegate o) throws Exception {
		// remove matches by equals, and checks and removes in one step under the list's lock. An
		// object not currently borrowed is logged and never reaches the pool.
		if (borrowed.remove(o)) {
			pool.returnObject(o);
		} else
			getLogger().warn("Multiple return on one Delegate object. Rejected!");
	}

	public final synchronized void setTimeBetweenEvictionRunsMillis(
			long timeBetweenEvictionRunsMillis) {
		pool.setTimeBetweenEvictionRunsMillis(timeBetweenEvictionRunsMillis);
	}

	public final int getNumActive() throws UnsupportedOperationException {
		return pool.getNumActive();
	}

	public final int getNumIdle() throws UnsupportedOperationException {
		return pool.getNumIdle();
	}

	public final Logger getLogger() {
		return logger;
	}

	public void activateObject(Delegate o) throws Exception {
	}

	public void passivateObject(Delegate o) throws Exception {
	}

	public void invalidateObject(Delegate o) throws Exception {
	}

	/**
	 * Overridable defaults read by the pool: one object tested per eviction run, and a run every
	 * 1000 ms.
	 */
	public int getNumTestsPerEvictionRun() {
		return 1;
	}

	public long getTimeBetweenEvictionRunsMillis() {
		return 1000;
	}
}
