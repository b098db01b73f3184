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
				// Hours of the day, 0 to 23: DataHelper.getHours gives 2 for both 02:30 and 14:30.
				h = Integer.parseInt(DataHelper.getString(d, "H"));
				m = DataHelper.getMinutes(d);
				Date cd = new Date();
				// run at most once per day, at the configured hour and minute
				if(Integer.parseInt(DataHelper.getString(cd, "H")) == h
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
