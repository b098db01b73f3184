/*
 * Test module named Module2 whose hooks only log lines: one at init, one every two seconds while
 * executing, and one at shutdown.
 */
package com.jalnotix.test;

import com.jalnotix.app.Module;

public class TestModule2 extends Module
{
	public TestModule2()
	{
		super("Module2");
	}
	
	public void onModuleExecuting()
	{
		// The loop never ends; an interrupt is logged and the next sleep starts.
		for(;;)
		{
			logger.info(getModuleId() + ": running...");
			try
			{
				Thread.sleep(2000);
			}
			catch(InterruptedException ex)
			{
				logger.error(ex);
			}
		}
	}
	
	public void onModuleInit()
	{
		logger.info(getModuleId() + ": init.");
	}
	
	public void onModuleShutdown()
	{
		logger.info(getModuleId() + ": shutdown.");
	}
}
