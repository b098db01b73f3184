/*
 * Base for a BaseThread worker that takes each item from its Queue in order, blocking while the
 * queue is empty, and passes it to onNew until isAbort reports true. Exceptions from waiting or
 * from onNew are logged, and the loop goes on.
 */
package com.jalnotix.util;

public abstract class QueueMonitor extends BaseThread
{
	private Queue queue=null;
	public synchronized Queue getQueue()
	{
		return queue;
	}
	public QueueMonitor(Queue queue)
	{
		super("QueueMonitor");
		this.queue=queue;
	}
	
	public QueueMonitor(String name,Queue queue)
	{
		super(name);
		this.queue=queue;
	}
	/**
	 * 方法不允许重写，循环取出队列中的工作交给onNew处理
	 */
	public final void onExecute()
	{
		while(!isAbort())
		{
			// The thread will wait here until new work arrives
			try 
			{
				Object  work = queue.getWork();
				
				onNew(work);
			}
			catch(Exception ex)
			{
				getLogger().error(ex);
			}
			
		}
	}

	public abstract void onNew(Object work);
}
