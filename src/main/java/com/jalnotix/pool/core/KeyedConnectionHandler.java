package com.jalnotix.pool.core;

/**
 * Keyed lifecycle hooks. Each call carries the key the object was borrowed under, so one handler
 * can create and manage objects per key.
 */
public interface KeyedConnectionHandler {
	/**
	 * 创建对象，理论上不会返回空，那样则抛异常 key:key
	 * 
	 * @return
	 */
	public Delegate makeObject(Object key);

	/**
	 * 对象检测，如果返回False则对象将被删除key:key o:返回Delegate对象
	 * 
	 * @param o
	 */
	public boolean validateObject(Object key, Delegate value);

	/**
	 * 对象激活，可以操作了 key:key o:返回Delegate对象
	 * 
	 * @param o
	 */
	public void activateObject(Object key, Delegate value) throws Exception;

	/**
	 * 对象回到池中，这意味着空闲了，可以重用了 key:key o:返回Delegate对象
	 * 
	 * @param o
	 * @throws Exception
	 */
	public void passivateObject(Object key, Delegate value) throws Exception;

	/**
	 * 销毁对象 key:key o:返回Delegate对象
	 * 
	 * @param o
	 * @throws Exception
	 */
	public void destroyObject(Object key, Delegate value) throws Exception;

	/**
	 * 无效的 key:key o:返回Delegate对象
	 * 
	 * @param o
	 * @throws Exception
	 */
	public void invalidateObject(Object key, Delegate value) throws Exception;

}
