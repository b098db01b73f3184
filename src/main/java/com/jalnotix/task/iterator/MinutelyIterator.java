package com.jalnotix.task.iterator;

import java.util.Date;

public class MinutelyIterator extends TimelyIterator{
	/**
	 * TYPE_MINUTELY steps MINUTE, so each next() moves forward by repeat minutes.
	 */
	public MinutelyIterator(int hour, int minute, int second, Date date) {
		super(hour, minute, second, date, TYPE_MINUTELY);
	}
	public MinutelyIterator() {
		super(TYPE_MINUTELY);
	}

}
