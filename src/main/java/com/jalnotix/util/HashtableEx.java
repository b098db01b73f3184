/*
 * Adds position-based access to the locked map by keeping a Vector of keys in first-insertion
 * order, read through getKeyAt and getValueAt. put and putAll append a key only when it is new, so
 * re-putting keeps its position; remove deletes the key, shifting every later position down by
 * one.
 */
package com.jalnotix.util;

import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

public class HashtableEx extends com.jalnotix.util.Hashtable{
	private Vector keys=new Vector();
	public HashtableEx() {
		super();
	}
public int size(){
	return super.size();
}
	public Object getKeyAt(int index){
		// An index outside 0 to size minus 1 of the key list throws
		// ArrayIndexOutOfBoundsException.
		Object key=keys.get(index);
		return key;
	}
	public Object getValueAt(int index){
		Object key=keys.get(index);
		return this.get(key);
		
	}
	public synchronized void putAll(Map map) {
		for(Iterator it=map.keySet().iterator();it.hasNext();){
			Object key=it.next();
			if(!keys.contains(key)){
				keys.add(key);
			}
		}
		super.putAll(map);
	}
	public synchronized Object remove(Object key) {
		if(keys.contains(key)){
			keys.remove(key);
		}
		return super.remove(key);
	}
	public synchronized Object get(Object key) {
		return super.get(key);
	}
	public synchronized Object put(Object key, Object value) {
		if(!keys.contains(key)){
			keys.add(key);
		}
		return super.put(key, value);
		
	}
	 
}
