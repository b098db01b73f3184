/*
 * Work queue for producer and consumer threads, built on a LinkedList guarded by the queue's own
 * monitor. Adders put work at either end, record the time in lastUpdateTime and wake every waiter;
 * takers remove from the front by blocking, by polling or by waiting up to a timeout. NO_MORE_WORK
 * is a shared marker callers may enqueue; the queue gives it no special handling.
 */
package com.jalnotix.util;

import java.util.LinkedList;

/**
 * 工作，任务队列
 */
public class Queue 
{
	private long lastUpdateTime=System.currentTimeMillis();
	/**
	 * 获取最后一次更新时间
	 * @return
	 */
	public long getLastUpdateTime()
	{
		return lastUpdateTime;
	}
	/**
	 * 表示没有更多工作
	 */
	public static final Object NO_MORE_WORK=new Object();
	/**
	 * 存放工作的队列
	 */
	protected LinkedList m_linkedList = new LinkedList();
	/**
	 * 获取队列大小
	 * @return
	 */
	public int getSize()
	{
		return m_linkedList.size();
	}
	public LinkedList getLinkedList()
	{
		return m_linkedList;
	}
	/**
	 * 添加至队列优先工作
	 * @param obj
	 */
	public synchronized void addFirstWork(Object obj)
	{
		m_linkedList.addFirst(obj);
		lastUpdateTime=System.currentTimeMillis();
		// notifyAll rather than notify, so every thread blocked in either getWork overload
		// rechecks the list.
		notifyAll();
	}
	/**
	 * 添加工作至队列后端
	 * @param obj
	 */
	public synchronized void addWork(Object obj)
	{
		
		m_linkedList.addLast(obj);
		lastUpdateTime=System.currentTimeMillis();
		notifyAll();
	}
	/**
	 * 无限期等待工作
	 * @return Object
	 * @throws InterruptedException
	 */
	public synchronized Object getWork() throws java.lang.InterruptedException
	{
		while (m_linkedList.isEmpty())
			wait();
		return m_linkedList.removeFirst();

	}
	public synchronized Object getWorkNoWait()
	{
		if (m_linkedList.isEmpty())
			return null;
		else
			return m_linkedList.removeFirst();

	}
	/**
	 * 有限期等待工作
	 * @param TIMEOUT_MILI 超时时间,单位=毫秒
	 * @return Object/null
	 * @throws InterruptedException
	 */
	public synchronized Object getWork(long TIMEOUT_MILI) throws java.lang.InterruptedException
	{
		// The timeout is counted in 100 ms steps, not measured: a timeout of 250 waits at ticks 0,
		// 100 and 200 and gives up at 300. An early wake-up still counts as a full step, and a
		// timeout of 0 or less never waits.
		long STEP_MILI=100;
		for(long lTickCount=0;m_linkedList.isEmpty();lTickCount=lTickCount+STEP_MILI)  //不是用if, 是为了防止另外在次被唤醒，而实际无work的情况。
		{
			if(lTickCount>=TIMEOUT_MILI)
					break;
			wait(STEP_MILI);
		}
		if (m_linkedList.isEmpty())
			return null;
		else
			return m_linkedList.removeFirst(); //work will be removed.

	}
	public synchronized boolean removeWork(Object obj) {
		boolean bRes=m_linkedList.remove(obj);
		return bRes;
	}

	public synchronized int size()
	{
		return m_linkedList.size();
	}
}
