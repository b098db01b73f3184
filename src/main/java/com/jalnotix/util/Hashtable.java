/*
 * Wraps a java.util.Hashtable and runs each method except keySet inside a synchronized block on
 * one private lock object, so calls on the same instance from different threads run one at a time.
 * The key set is handed out as an inner KeySet, and its iterator as a KeyIterator; both take that
 * same lock on every call, so set and iterator operations are serialized with the map's own
 * methods. Null handling follows java.util.Hashtable, which rejects null keys and values with
 * NullPointerException.
 */
package com.jalnotix.util;

import java.io.Serializable;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 提供线程安全的Hashtable类，所有方法包括迭代方法都是线程安全的。
 *
 */
public class Hashtable implements Map,Cloneable,Serializable{
	/**
	 * 存储数据
	 */
	private java.util.Hashtable data=null;
	/**
	 * Used by clone to wrap a table that has already been copied; the new instance still gets its
	 * own fresh lock from the field initializer, so it shares no lock with the source.
	 */
	private Hashtable(java.util.Hashtable h){
		data=h;
	}
	/**
	 * 锁
	 */
	private Object lock=new Object();
	public Hashtable(){
		// Starts from an empty java.util.Hashtable with that class's default capacity.
		this(new java.util.Hashtable());
	}
	/**
	 * 返回数组元素的枚举函数
	 * @return
	 */
	public Enumeration elements(){
		synchronized(lock){
			return data.elements();
		}
	}
	/**
	 * 按关键字取值
	 * @param key
	 * @return
	 */
	public Object get(Object key){
		synchronized(lock){
			return data.get(key);
		}
	}
	/**
	 * 判断哈希表为空
	 * @return boolean
	 */
	public boolean isEmpty(){
		synchronized(lock){
			return data.isEmpty();
		}
	}
	/**
	 * 返回Hashtable的关键字的枚举函数
	 * @return Enumeration
	 */
	public Enumeration keys(){
		synchronized(lock){
			return data.keys();
		}
	}
	/**
	 * 用指定的关键字存储元素到哈希表
	 * @param key
	 * @param value
	 * @throws NullPointerException
	 * @return 原等于key的值
	 */
	public Object put(Object key,Object value){
		synchronized(lock){
			// java.util.Hashtable throws NullPointerException for a null key or value; replacing
			// an existing key returns the old value, e.g. put("a",1) then put("a",2) returns 1.
			return data.put(key,value);
		}
	}
	/**
	 * 移去Hash表中用关键字表示的元素.
	 * @param key
	 * @return 被移去的数据元素，即原等于key的值
	 */
	public Object remove(Object key){
		synchronized(lock){
			return data.remove(key);
		}	
	}
	/**
	 * 返回Hash表元素的数目
	 * @return
	 */
	public int size(){
		synchronized(lock){
			return data.size();
		}
	}
	/**
	 * 把Hashtable表中的键值全部清空
	 * 
	 */
	public void clear(){
		synchronized(lock){
			data.clear();
		}
	}
	/**
	 * Hashtable的克隆方法
	 * @return Object
	 */
	public Object clone()
	{
		synchronized(lock){
			// java.util.Hashtable.clone is shallow, so the copy has its own table and lock but
			// shares the same key and value objects with this map.
			return new Hashtable((java.util.Hashtable)data.clone());
		}
	}

	/**
	 * 检查是否含有指定的元素
	 * @param value
	 * @return
	 */
	public boolean contains(Object value)
	{
		synchronized(lock)
		{
			// Same test as containsValue: true when any entry's value equals the argument.
			return data.contains(value);
		}
	}
	/**
	 * 是否含有指定Key
	 * @param key
	 * @return
	 */
	public boolean containsKey(Object key){
		synchronized(lock)
		{
			return data.containsKey(key);
		}
	}

	/**
	 * 是否含有指定值
	 * @param value
	 * @return
	 */
	public boolean containsValue(Object value){
		synchronized(lock){
			return data.containsValue(value);
		}
	}
	/**
	 * 返回键值对的Set集合视图
	 * @return
	 */
	public Set entrySet(){
		synchronized(lock){
			return data.entrySet();
		}
	}

	/**
	 * 获取hashcode编码
	 * @return
	 */
	public int hashCode(){
		synchronized(lock){
			return data.hashCode();
		}
	}
	/**
	 * 把指定Map中的全部键值插入到当前的Map对象中
	 * @param t
	 */
	public void putAll(Map t){
		synchronized(lock){
			data.putAll(t);
		}
	}

	/**
	 * 返回Map中包含的值的集合视图
	 * @return
	 */
	public Collection values(){
		synchronized(lock){
			return data.values();
		}
	}
	/**
	 * 返回map中包含的key的Set集合视图，其操作都是线程安全的
	 * @return
	 */
	public Set keySet()
	{
		// The view is backed by data, so removing a key through it removes the entry from this
		// map; this method itself takes no lock, but each call on the returned set does.
		return new KeySet(data.keySet());		
	}

	/**
	 * Forwards every Set call to the key set of data while holding the enclosing map's lock, so
	 * these calls cannot interleave with put, remove or other map methods.
	 */
	private class KeySet implements Set{
		private Set set=null;

		protected KeySet(Set s)
		{
			set=s;
		}
		public boolean add(java.lang.Object o)
		{
			synchronized(lock){
				// Key sets of java.util.Hashtable do not support adding, so add and addAll throw
				// UnsupportedOperationException.
				return set.add(o);
			}
		}
		public boolean addAll(Collection c)
		{
			synchronized(lock){
				return set.addAll(c);
			}
		}
		public void clear()
		{
			synchronized(lock){
				set.clear();		
			}
		}
		public boolean contains(java.lang.Object o)
		{
			synchronized(lock){
				return set.contains(o);
			}
		}
		public boolean containsAll(Collection c)
		{
			synchronized(lock){
				return set.containsAll(c);
			}
		}
		public int hashCode()
		{
			synchronized(lock){
				return set.hashCode();
			}
		}
		public boolean isEmpty()
		{
			synchronized(lock){
				return set.isEmpty();
			}
		}
		public Iterator iterator()
		{
			synchronized(lock){
				// Wrapped so that each later hasNext, next and remove call also takes the shared
				// lock.
				return new KeyIterator(set.iterator());
			}
		}

		public boolean remove(java.lang.Object o)
		{
			synchronized(lock){
				return set.remove(o);
			}
		}
		public boolean removeAll(Collection c)
		{
			synchronized(lock){
				return set.removeAll(c);
			}		
		}
		public boolean retainAll(Collection c)
		{
			synchronized(lock){
				return set.retainAll(c);
			}
		}
		public int size()
		{
			synchronized(lock){
				return set.size();
			}
		}
		public java.lang.Object[] toArray()
		{
			synchronized(lock){
				return set.toArray();
			}
		}
		public java.lang.Object[] toArray(java.lang.Object[] start)
		{
			synchronized(lock){
				return set.toArray(start);
			}
		}
	}

	private class KeyIterator implements Iterator{
		private Iterator ite=null;

		protected KeyIterator(Iterator ite)
		{
			this.ite=ite;
		}

		public boolean hasNext()
		{

			synchronized(lock){
				return ite.hasNext();
			}
		}
		public java.lang.Object next()
		{
			synchronized(lock){
				return ite.next();
			}
		}
		public void remove()
		{
			synchronized(lock){
				// Removes the last key returned by next from the map itself; calling it before
				// next or twice in a row throws IllegalStateException.
				ite.remove();
			}
		}
	}
}
