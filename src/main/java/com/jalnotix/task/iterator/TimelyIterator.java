/*
 * Repeats at a fixed interval of one Calendar field, chosen from the iterator type through
 * getCalendarField. next() returns the start first, then advances repeat units per call.
 */
package com.jalnotix.task.iterator;

import java.util.Calendar;
import java.util.Date;

public class TimelyIterator extends BaseIterator{
	private int iteratorType;
	private boolean first=true;
    protected TimelyIterator(int hour, int minute, int second, Date day, int type) {
    	this.iteratorType=type;
        calendar.setTime(day);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        calendar.set(Calendar.MILLISECOND, 0);
        // Rolls forward one unit of the field until the time is not before now: hourly with hour 9
        // at 10:30 goes 9:00, 10:00, 11:00.
        while(calendar.getTime().before(new Date()))
		calendar.add(getCalendarField(iteratorType), 1);
    }
    public static TimelyIterator createIterator(int hour, int minute, int second, Date day, int field){
    	return new TimelyIterator(hour, minute, second, day, field);
    }
    public static TimelyIterator createIterator(int field){
    	return new TimelyIterator(field);
    }
    protected TimelyIterator(int type) {
    	this.iteratorType=type;
        // Starts from the calendar's current time with milliseconds cleared, so the loop below
        // normally moves it one unit past now.
        calendar.set(Calendar.MILLISECOND, 0);
        while(calendar.getTime().before(new Date()))
		calendar.add(getCalendarField(iteratorType), 1);
    }
	@Override
	public final Date next() {
		// A repeat of 0 leaves the date unchanged, so every call returns the same time.
		if (!this.first)
			this.calendar.add(getCalendarField(getIteratorType()), repeatValue);
		this.first = false;
		return this.calendar.getTime();
	}
	@Override
    public final int getIteratorType() {
		return iteratorType;
	}
	@Override
	public final String getIteratorName() {
		// Only TYPE_SECONDLY to TYPE_MONTHLY have names; all other types give "unknown".
		switch(getIteratorType()){
		case TYPE_SECONDLY: return "secondly";
		case TYPE_MINUTELY: return "minutely";
		case TYPE_HOURLY: return "hourly"; 
		case TYPE_DAILY: return "daily"; 
		case TYPE_WEEKLY: return "weekly";
		case TYPE_MONTHLY: return "monthly";
		}
		return "unknown";
	}
}
