package com.jalnotix.task.iterator;

import java.util.Date;

public class WeeklyIterator extends TimelyIterator{
	/**
	 * Code 4 steps WEEK_OF_YEAR, so each next() moves forward by repeat weeks.
	 */
	public WeeklyIterator(int hour, int minute, int second, Date day) {
		super(hour, minute, second, day, 4);
	}

	public WeeklyIterator() {
		super(4);
	}
}
