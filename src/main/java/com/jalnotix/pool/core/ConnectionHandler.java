package com.jalnotix.pool.core;

public interface ConnectionHandler {
	/**
	 * 创建对象
	 * 
	 * @return
	 */
	public Delegate makeObject();

	/**
	 * 对象检测，如果返回False则对象将被删除
	 * 
	 * @param o
	 */
	public boolean validateObject(Delegate o);

	/**
	 * Called through the pool factory when an object is activated; ConnectionManager's default
	 * does nothing.
	 */
	public void activateObject(Delegate o) throws Exception;

	/**
	 * 对象回到池中，这意味着空闲了，可以重用了
	 * 
	 * @param o
	 * @throws Exception
	 */
	public void passivateObject(Delegate o) throws Exception;

	/**
	 * 销毁对象
	 * 
	 * @param o
	 * @throws Exception
	 */
	public void destroyObject(Delegate o) throws Exception;

	/**
	 * 无效的
	 */
	public void invalidateObject(Delegate o) throws Exception;

}
