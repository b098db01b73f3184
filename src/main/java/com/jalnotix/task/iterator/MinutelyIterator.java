package com.jalnotix.task.iterator;

import java.util.Date;

public class MinutelyIterator extends TimelyIterator{
	/**
	 * Code 1 steps MINUTE, so each next() moves forward by repeat minutes.
	 */
	public MinutelyIterator(int hour, int minute, int second, Date date) {
		super(hour, minute, second, date, 1);
	}
	public MinutelyIterator() {
		super(1);
	}

}
