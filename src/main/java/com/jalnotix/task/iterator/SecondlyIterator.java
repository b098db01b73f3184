package com.jalnotix.task.iterator;

import java.util.Date;

public class SecondlyIterator extends TimelyIterator{
	
	/**
	 * TYPE_SECONDLY steps SECOND, so each next() moves forward by repeat seconds.
	 */
	public SecondlyIterator(int hour, int minute, int second, Date day) {
		super(hour, minute, second, day, TYPE_SECONDLY);
	}

	public SecondlyIterator() {
		super(TYPE_SECONDLY);
	}
}
