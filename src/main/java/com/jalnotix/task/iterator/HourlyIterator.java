package com.jalnotix.task.iterator;

import java.util.Date;

public class HourlyIterator extends TimelyIterator{
	
	
	/**
	 * Code 2 steps HOUR_OF_DAY, so each next() moves forward by repeat hours.
	 */
	public HourlyIterator( int hour, int minute, int second, Date day) {
		super(hour, minute, second, day, 2);
	}
	public HourlyIterator() {
		super(2);
	}
}
