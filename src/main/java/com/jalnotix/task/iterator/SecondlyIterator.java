package com.jalnotix.task.iterator;

import java.util.Date;

public class SecondlyIterator extends TimelyIterator{
	
	/**
	 * Code 0 steps SECOND, so each next() moves forward by repeat seconds.
	 */
	public SecondlyIterator(int hour, int minute, int second, Date day) {
		super(hour, minute, second, day, 0);
	}

	public SecondlyIterator() {
		super(0);
	}
}
