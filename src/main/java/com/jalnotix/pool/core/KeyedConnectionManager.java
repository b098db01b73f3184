/*
 * Lends Delegate objects grouped by key from a commons-pool keyed pool, and routes the pool's
 * lifecycle calls back to the abstract handler methods. The nested Pool copies each
 * ConnectionConfig value into its own settings when it is built. PoolFactory turns the pool's
 * create, activate, passivate, validate and destroy calls into the manager's Delegate-typed
 * methods. A shared synchronized list records each lent object, so one borrow allows one return to
 * the pool. main runs a demo with a manager that is its own config.
 */
package com.jalnotix.pool.core;

import org.apache.commons.pool.BaseKeyedPoolableObjectFactory;
import org.apache.commons.pool.impl.GenericKeyedObjectPool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * 1.定义所有具体操作的接口，该接口必须要实现 2.对虚拟的连接池进行定义 3.对Pool进行重载，自行制定特定的参数来定义一个计数的池
 * 
 */
public abstract class KeyedConnectionManager implements KeyedConnectionHandler {
	private Pool pool;
	/**
	 * Objects lent and not yet returned. remove matches by equals, which TestObject leaves as
	 * identity.
	 */
	private List borrowed = Collections.synchronizedList(new ArrayList());

	private Logger logger = LogManager.getLogger(getClass());

	/**
	 * Connection pool
	 */
	private class Pool extends GenericKeyedObjectPool {
		private KeyedConnectionManager manager;
		private ConnectionConfig config;

		/**
		 * @param manager
		 *            create, destroy, validate
		 * @param config
		 *            connection configuration
		 */
		public Pool(KeyedConnectionManager manager, ConnectionConfig config) {
			// config must be assigned before the setters below, because every getter they call
			// reads it.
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

		public int getNumTestsPerEvictionRun() {
			return config.getNumTestsPerEvictionRun();
		}

		public long getTimeBetweenEvictionRunsMillis() {
			return config.getTimeBetweenEvictionRunsMillis();
		}

		public synchronized void setTimeBetweenEvictionRunsMillis(
				long timeBetweenEvictionRunsMillis) {
			super
					.setTimeBetweenEvictionRunsMillis(timeBetweenEvictionRunsMillis);
		}

		/**
		 * Pool-level invalidation goes to the manager's hook with the value cast to Delegate; the
		 * superclass method is not called.
		 */
		@Override
		public void invalidateObject(Object key, Object value) throws Exception {
			manager.invalidateObject(key, (Delegate) value);
		}
	}

	/**
	 * No-op by default; subclasses override it to react when the pool invalidates an object.
	 */
	public void invalidateObject(Object key, Delegate value) throws Exception {
	}

	/**
	 * Connection life cycle manager
	 * 
	 * @param manager
	 */
	private class PoolFactory extends BaseKeyedPoolableObjectFactory {
		private KeyedConnectionManager manager;

		public PoolFactory(KeyedConnectionManager manager) {
			this.manager = manager;
		}

		/**
		 * Each factory call casts the pooled Object to Delegate and passes it, with its key, to
		 * the manager's method of the same name.
		 */
		public Object makeObject(Object key) throws Exception {
			return manager.makeObject(key);
		}

		public void activateObject(Object key, Object object) throws Exception {
			manager.activateObject(key, (Delegate) object);
		}

		public void passivateObject(Object key, Object object) throws Exception {
			manager.passivateObject(key, (Delegate) object);
		}

		public boolean validateObject(Object key, Object object) {
			return manager.validateObject(key, (Delegate) object);
		}

		public void destroyObject(Object key, Object object) throws Exception {
			manager.destroyObject(key, (Delegate) object);
		}
	}

	public KeyedConnectionManager(ConnectionConfig config) {
		// A manager that is itself a ConnectionConfig may pass null to be its own config.
		this.pool = new Pool(this, config != null ? config : (ConnectionConfig) this);
		// The factory is set before the eviction interval, so eviction runs can already make,
		// validate and destroy objects.
		this.pool.setFactory(new PoolFactory(this));
		// The interval comes from the manager's getter (1000 ms unless overridden), not from the
		// config.
		this.pool.setTimeBetweenEvictionRunsMillis(getTimeBetweenEvictionRunsMillis());
	}

	protected final Delegate borrowObject(Object key) throws Exception {
		// If the pool throws, nothing is recorded in borrowed.
		Delegate d = (Delegate) pool.borrowObject(key);
		borrowed.add(d);
		return d;
	}

	protected final void returnObject(Object key, Delegate o) throws Exception {
		// The key is not checked against the one used to borrow; only membership in borrowed
		// decides, checked and removed in one step under the list's lock.
		if (borrowed.remove(o)) {
			pool.returnObject(key, o);
		} else
			getLogger().warn(
					"Multiple return on one Delegate object. Rejected!");
	}

	public void activateObject(Object key, Delegate value) throws Exception {
	}

	public void passivateObject(Object key, Delegate value) throws Exception {
	}

	/**
	 * Default of 1. It is also the config value when the manager is its own config.
	 */
	public int getNumTestsPerEvictionRun() {
		return 1;
	}

	/**
	 * Default interval in milliseconds, read once by the constructor; later changes go through
	 * setTimeBetweenEvictionRunsMillis.
	 */
	public long getTimeBetweenEvictionRunsMillis() {
		return 1000;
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

	/**
	 * Counter appended to demo object names, so each object made gets a distinct label.
	 */
	private static int id = 0;

	public static void main(String[] args) {
		try {
			BasicConfigurator.configure();
			// These getters are read while Pool is built inside the super constructor, and they
			// return constants: up to 20 active and 20 idle per key, a 1000 ms wait, LIFO order,
			// and tests only while idle.
			KeyedConnectionManager rm = new DemoManager() {
				public Delegate makeObject(Object key) {
					return new TestObject(key + ":" + (id++));
				}

				public boolean getLifo() {
					return true;
				}

				public boolean getTestOnBorrow() {
					return false;
				}

				public boolean getTestOnReturn() {
					return false;
				}

				public boolean getTestWhileIdle() {
					return true;
				}

				public int getMaxActive() {
					return 20;
				}

				public void activateObject(Object key, Delegate o)
						throws Exception {
				}

				public void invalidateObject(Object key, Delegate o)
						throws Exception {
				}

				public void passivateObject(Object key, Delegate o)
						throws Exception {
				}

				// Always false, so each idle object the evictor tests (one per run, every 1000 ms)
				// is destroyed and printed.
				public boolean validateObject(Object key, Delegate o) {
					System.out.println("validateObject");
					return false;
				}

				public int getMaxIdle() {
					return 20;
				}

				public long getMaxWait() {
					return 1000;
				}

				public int getMinIdle() {
					return 20;
				}

				public void destroyObject(Object key, Delegate object)
						throws Exception {
					System.out.println("destroyObject " + object);
				}
			};
			List arr = new ArrayList();
			// Ten borrows under key "1" each make a new object named "1:" plus the next id.
			for (int i = 0; i < 10; i++) {
				TestObject l = (TestObject) rm.borrowObject("1");
				arr.add(l);
			}
			for (int i = 0; i < arr.size(); i++) {
				TestObject l = (TestObject) arr.get(i);
				System.out.println("return " + l);
				rm.returnObject("1", l);
				// This second return finds the object already removed from borrowed, so it is only
				// logged.
				rm.returnObject("1", l);
			}
			// Key "2" keeps its own idle objects, so the ten returned under "1" are not reused
			// here, and ten new ones are made.
			for (int i = 0; i < 10; i++) {
				TestObject l = (TestObject) rm.borrowObject("2");
				System.out.println(l);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Demo manager that serves as its own config: its subclass in main states the pool's values.
	 */
	private static abstract class DemoManager extends KeyedConnectionManager implements ConnectionConfig {
		/**
		 * Passing null makes the manager its own ConnectionConfig.
		 */
		public DemoManager() {
			super(null);
		}
	}

	/**
	 * Demo Delegate with nothing to release; getDelegate and toString both give its id string.
	 */
	private class TestObject implements Delegate {
		private String id;

		public TestObject(String id) {
			this.id = id;
		}

		public String toString() {
			return id;
		}

		public void close() {
		}

		public Object getDelegate() {
			return id;
		}
	}
}
