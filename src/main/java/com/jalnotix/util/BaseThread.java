package com.jalnotix.util;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * Thread with a fixed lifecycle. run() drives onInit, onExecute and onShutdown and keeps
 * threadStatus in step; subclasses override those hooks, not run().
 */
public class BaseThread extends Thread
{
	/**
	 * STATUS_VIRGIN means run() has not begun yet; start() proceeds only in this state.
	 */
	public static final int STATUS_VIRGIN = -1;
	public static final int STATUS_INIT = 0;
	public static final int STATUS_RUNNING = 1;
	public static final int STATUS_SHUTDOWN = 2;
	public static final int STATUS_ABORTED = 3;

	/**
	 * The current thread status.
	 */
	private volatile int threadStatus = STATUS_VIRGIN;
	/**
	 * The shutdown hook that hooks the JVM shut down mechanism.
	 */
	private ShutdownHook hook = new ShutdownHook();
	/**
	 * indicate weather the thread task is marked as aborted.
	 */
	private boolean abort = false;

	public BaseThread()
	{
		// Names the thread after the simple class name, e.g. com.jalnotix.util.Foo becomes Foo. The
		// other constructors keep Thread's naming.
		String clsName = getClass().getName();
		if(clsName.lastIndexOf(".") >= 0)
			clsName = clsName.substring(clsName.lastIndexOf(".") + 1, clsName.length()) ;
		setName(clsName);
	}

	public BaseThread(Runnable target)
	{
		super(target);
	}

	public BaseThread(ThreadGroup group, Runnable target)
	{
		super(group, target);
	}

	public BaseThread(String name)
	{
		super(name);
	}

	public BaseThread(ThreadGroup group, String name)
	{
		super(group, name);
	}

	public BaseThread(Runnable target, String name)
	{
		super(target, name);
	}

	public BaseThread(ThreadGroup group, Runnable target, String name)
	{
		super(group, target, name);
	}

	public BaseThread(ThreadGroup group, Runnable target, String name, long stackSize)
	{
		super(group, target, name, stackSize);
	}

	/**
	 * onExecute is not synchronized while onShutdown is. Synchronizing onExecute would hold the
	 * monitor for the whole task and block the shutdown hook's onShutdown call.
	 */
	protected synchronized void onInit() {}
	protected void onExecute() {}
	protected synchronized void onShutdown() { }
	protected synchronized void onInterrupted() { }

	/**
	 * Looks the logger up on every call, named after the runtime subclass.
	 */
	protected Logger getLogger()
	{
		return LogManager.getLogger(this.getClass());
	}

	public final int getThreadStatus()
	{
		return threadStatus;
	}

	/**
	 * run() reads this once, before onInit. Later changes reach only code that polls isAbort()
	 * itself.
	 */
	public boolean isAbort()
	{
		return abort;
	}

	//return true if and only if the thread is running.
	public final boolean isRunning()
	{
		if(this.threadStatus == STATUS_RUNNING) return true;
		return false;
	}

	public final void run()
	{
		// An abort set before the thread runs skips every hook and records STATUS_ABORTED.
		if(!isAbort())
		{
			threadStatus = STATUS_INIT;
			onInit();
			threadStatus = STATUS_RUNNING;
			onExecute();
			if(enterShutdown())
				onShutdown();
			// After a normal finish the hook would find STATUS_SHUTDOWN and do nothing, so it is
			// unregistered; while the JVM is already shutting down that is refused, and needless.
			try
			{
				Runtime.getRuntime().removeShutdownHook(hook);
			}
			catch(IllegalStateException ex)
			{
			}
		}
		else
			threadStatus = STATUS_ABORTED;
	}

	/**
	 * Moves the status to STATUS_SHUTDOWN unless it is there already, in one step under the hook's
	 * lock, so that only one of run() and the shutdown hook calls onShutdown.
	 */
	private boolean enterShutdown()
	{
		synchronized(hook)
		{
			if(threadStatus == STATUS_SHUTDOWN) return false;
			threadStatus = STATUS_SHUTDOWN;
			return true;
		}
	}

	public final void start()
	{
		// Once run() has changed the status, later calls return silently.
		if(threadStatus != STATUS_VIRGIN) return;
		try
		{
			// Registering before super.start() means onShutdown still runs if the JVM exits while
			// onExecute is in progress.
			Runtime.getRuntime().addShutdownHook(hook);
		}
		catch(IllegalArgumentException ex)
		{
			// the hook is already registered
		}
		super.start();
	}

	public final void open()
	{
		start();
	}

	/**
	 * Only sets the flag; it does not interrupt the thread or stop a running onExecute.
	 */
	public final void close()
	{
		abort = true;
	}

	private class ShutdownHook extends Thread
	{
		/**
		 * This is called automatically when the JVM is exiting.
		 * This function enables the thread to be shut down automatically
		 * when the JVM is shutting down.
		 */
		public void run()
		{
			// Skips onShutdown when the shutdown phase was already reached, or when an abort made
			// run() skip every hook. Otherwise onShutdown runs here on the hook thread, concurrently
			// with any onExecute still running.
			if(threadStatus != STATUS_ABORTED && enterShutdown())
				onShutdown();
		}
	}

	public void setAbort(boolean abort)
	{
		this.abort = abort;
	}
}
