package com.jalnotix.task.iterator;

import java.util.Date;

public class DailyIterator extends TimelyIterator{

	/**
	 * TYPE_DAILY steps DAY_OF_MONTH, so each next() moves forward by repeat days.
	 */
	public DailyIterator(int hour, int minute, int second, Date day) {
		super(hour, minute, second, day, TYPE_DAILY);
	}
	public DailyIterator() {
		super(TYPE_DAILY);
	}
	

}
