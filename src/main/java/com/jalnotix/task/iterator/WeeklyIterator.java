package com.jalnotix.task.iterator;

import java.util.Date;

public class WeeklyIterator extends TimelyIterator{
	/**
	 * TYPE_WEEKLY steps WEEK_OF_YEAR, so each next() moves forward by repeat weeks.
	 */
	public WeeklyIterator(int hour, int minute, int second, Date day) {
		super(hour, minute, second, day, TYPE_WEEKLY);
	}

	public WeeklyIterator() {
		super(TYPE_WEEKLY);
	}
}
