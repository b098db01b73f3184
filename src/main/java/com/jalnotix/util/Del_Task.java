/*
 * Thread that holds a list of task listeners; executeTask, callable only from subclasses or this
 * package, notifies each listener in the order it was added.
 */
package com.jalnotix.util;

import java.util.Vector;

public abstract class Del_Task extends BaseThread
{
	private Vector lsnrList = new Vector();

	public Del_Task()
	{
		super();
	}

	public void addTaskListener(Del_TaskListener taskListener)
	{
		// Adding a listener again moves it to the end, so each listener is held once.
		if(lsnrList.contains(taskListener))
			lsnrList.remove(taskListener);
		lsnrList.add(taskListener);
	}

	protected final void executeTask()
	{
		for(int i = 0; i < lsnrList.size(); i++)
		{
			Del_TaskListener lsnr = (Del_TaskListener)lsnrList.get(i);
			if(lsnr != null)lsnr.onExecuteTask();
		}
	}
}
