/*
 * Steps a calendar one day at a time, at a fixed time of day, to the next date whose value for the
 * Calendar field type is in a sorted copy of the list.
 */
package com.jalnotix.task.iterator;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

public abstract class ArrayIterator extends BaseIterator{
	private final int type;
	private final int[] arrays;//天、星期、周、月、年
	public ArrayIterator(int hourOfDay,int minute,int second,int[] days,int type){
		this(hourOfDay,minute,second,days,new Date(),type);
	}
	public ArrayIterator(int hourOfDay,int minute,int second,int[] days,Date date,int type){
		this.type=type;
		this.arrays=days.clone();
		Arrays.sort(arrays);
		calendar.setTime(date);
		calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
		calendar.set(Calendar.MINUTE, minute);
		calendar.set(Calendar.SECOND, second);
		calendar.set(Calendar.MILLISECOND, 0);
		// next() adds a day before testing, so this backs up a day: with date at 10:00 and hour
		// 12, next() can still return 12:00 that same day.
		if(!calendar.getTime().before(date)) calendar.add(Calendar.DAY_OF_MONTH, -1);
	}
	@Override
	public final Date next() {
		do{
			calendar.add(Calendar.DAY_OF_MONTH, 1);
		}while(Arrays.binarySearch(arrays, calendar.get(type))<0);
		return calendar.getTime();
	}
}
