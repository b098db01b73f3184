/*
 * Callback that a Del_Task invokes from executeTask.
 */
package com.jalnotix.util;

public interface Del_TaskListener
{
	public void onExecuteTask();
}
