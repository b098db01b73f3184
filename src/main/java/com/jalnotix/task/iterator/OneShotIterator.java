/*
 * Returns one fixed date and time on the first call to next() and null on every later call. Unlike
 * the other iterators, it does not roll a past start forward to now.
 */
package com.jalnotix.task.iterator;

import java.util.Calendar;
import java.util.Date;

public class OneShotIterator extends BaseIterator{
	private boolean isFirst=true;
	public OneShotIterator(int hour, int minute, int second, java.util.Date day) {
		super();
		calendar.setTime(day);
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, minute);
		calendar.set(Calendar.SECOND, second);
		calendar.set(Calendar.MILLISECOND, 0);
	}
	@Override
	public Date next() {
		if(isFirst){
			isFirst=false;
			return calendar.getTime();
		}
		return null;
	}

	@Override
	public int getIteratorType() {
		return TYPE_ONE_SHOT;
	}

	@Override
	public String getIteratorName() {
		return "one_shot";
	}

}
