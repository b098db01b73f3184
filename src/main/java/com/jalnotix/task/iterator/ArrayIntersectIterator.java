/*
 * Finds the next day, at a fixed time of day, whose weekday or day of month is listed and whose
 * month is also listed. The constructor sorts the lists and rolls the start forward to now or
 * later, and next() always moves at least one day before it tests.
 */
package com.jalnotix.task.iterator;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

public abstract class ArrayIntersectIterator extends BaseIterator{
	private final int[] dowValues;
	private final int[] domValues;
	private final int[] moyValues;
	public ArrayIntersectIterator(int hourOfDay,int minute, int second, int[] daysOfWeekValues,
			int[] daysOfMonthValues, int[] monthsOfYearValues) {
		this(hourOfDay,minute,second,new Date(),daysOfWeekValues,daysOfMonthValues,monthsOfYearValues);
	}
	public ArrayIntersectIterator(int hourOfDay,int minute, int second, Date day, int[] daysOfWeekValues,
			int[] daysOfMonthValues, int[] monthsOfYearValues) {
		this.dowValues = daysOfWeekValues == null ? daysOfWeek : daysOfWeekValues;
		this.domValues = daysOfMonthValues == null ? daysOfMonth : daysOfMonthValues;
		this.moyValues = monthsOfYearValues == null ? monthsOfYear : monthsOfYearValues;
		// Sorting is needed because isContained uses a binary search; it reorders the given arrays
		// in place.
		Arrays.sort(dowValues);
		Arrays.sort(domValues);
		Arrays.sort(moyValues);
		calendar.setTime(day);
		calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
		calendar.set(Calendar.MINUTE, minute);
		calendar.set(Calendar.SECOND, second);
		calendar.set(Calendar.MILLISECOND, 0);
		while(calendar.getTime().before(new Date())) calendar.add(Calendar.DAY_OF_MONTH, 1);
	}
	public final Date next() {
		// Stops on a day where the weekday and month are listed, or where the day of month and
		// month are listed; with weekdays {2}, days {1} and months {0}, any January Monday or
		// January 1 stops it.
		do{
			calendar.add(Calendar.DAY_OF_MONTH, 1);
		}while(((!isContained(dowValues, calendar.get(Calendar.DAY_OF_WEEK)))
				||(isContained(dowValues, calendar.get(Calendar.DAY_OF_WEEK)) && (!isContained(moyValues, calendar.get(Calendar.MONTH)))))
				&&(!isContained(domValues, calendar.get(Calendar.DAY_OF_MONTH))
						||(isContained(domValues, calendar.get(Calendar.DAY_OF_MONTH)) && (!isContained(moyValues, calendar.get(Calendar.MONTH))))));
		return calendar.getTime();
	}

}
