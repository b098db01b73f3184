package com.jalnotix.task.iterator;

import java.util.Date;

public class HourlyIterator extends TimelyIterator{
	
	
	/**
	 * TYPE_HOURLY steps HOUR_OF_DAY, so each next() moves forward by repeat hours.
	 */
	public HourlyIterator( int hour, int minute, int second, Date day) {
		super(hour, minute, second, day, TYPE_HOURLY);
	}
	public HourlyIterator() {
		super(TYPE_HOURLY);
	}
}
