package com.jalnotix.task.iterator;

import java.util.Date;

public class MonthlyIterator extends TimelyIterator{

	/**
	 * Code 5 steps MONTH, so each next() moves forward by repeat months.
	 */
	public MonthlyIterator(int hour, int minute, int second, Date day) {
		super(hour, minute, second, day, 5);
	}
	public MonthlyIterator() {
		super(5);
	}
	
}
