package com.jalnotix.task.iterator;

import java.util.Date;

public class MonthlyIterator extends TimelyIterator{

	/**
	 * TYPE_MONTHLY steps MONTH, so each next() moves forward by repeat months.
	 */
	public MonthlyIterator(int hour, int minute, int second, Date day) {
		super(hour, minute, second, day, TYPE_MONTHLY);
	}
	public MonthlyIterator() {
		super(TYPE_MONTHLY);
	}
	
}
