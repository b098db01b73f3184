package com.jalnotix.util;

import java.util.Date;

/**
 * Calls executeTask once a day, when the clock matches the hour and minute of getExecuteDate().
 */
public abstract class Del_DailyTask extends Del_Task
{
	private int h = 0;
	private int m = 0;
	/**
	 * Day of month of the last run; -1 means it has never run.
	 */
	private int pd = -1;

	protected abstract Date getExecuteDate();

	/**
	 * Loops forever, printing exceptions and continuing, so onShutdown normally runs only from the
	 * shutdown hook.
	 */
	public final void onExecute()
	{
		for(;;)
		{
			try
			{
				// Re-read on every pass, so a changed execute time takes effect within about a
				// second.
				Date d = getExecuteDate();
				h = DataHelper.getHours(d);
				m = DataHelper.getMinutes(d);
				Date cd = new Date();
				// run at most once per day, at the configured hour and minute
				if(DataHelper.getHours(cd) == h
					&& DataHelper.getMinutes(cd) == m
					&& DataHelper.getDate(cd) != pd)
				{
					pd = DataHelper.getDate(cd);
					executeTask();
				}
				else
				{
					Thread.sleep(1000);
				}
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
	}
}
