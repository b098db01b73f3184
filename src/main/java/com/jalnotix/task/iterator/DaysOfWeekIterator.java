/*
 * Yields each date, at a fixed time of day, whose weekday, Calendar week of month and month are
 * all listed. It steps repeat days at a time from a start rolled forward to now or later.
 */
package com.jalnotix.task.iterator;

import java.util.Calendar;
import java.util.Date;

public class DaysOfWeekIterator extends BaseIterator{
	private int[] dowValues;
	private int[] womValues;
	private int[] moyValues;
	private int originYear;
	private boolean isFirst=true;
	public DaysOfWeekIterator(int hour, int minute, int second,
			int[] daysOfWeekValues, int[] weeksOfMonthValues, int[] monthsOfYearValues) {
		this(hour, minute, second, new Date(), daysOfWeekValues, weeksOfMonthValues, monthsOfYearValues);
	}
	public DaysOfWeekIterator(int hour, int minute, int second,
			Date startDate, int[] daysOfWeekValues, int[] weeksOfMonthValues, int[] monthsOfYearValues) throws IllegalArgumentException{
		super();
		this.dowValues = daysOfWeekValues == null ? daysOfWeek : daysOfWeekValues;
		this.womValues = weeksOfMonthValues == null ? weeksOfMonth : weeksOfMonthValues;
		this.moyValues = monthsOfYearValues == null ? monthsOfYear : monthsOfYearValues;
		// Each check rejects an empty list or an out-of-range value, and sorts the list in place
		// for isContained; null lists take the inherited defaults.
		checkArrayValues(this.dowValues,TYPE_DAY_OF_WEEK);
		checkArrayValues(this.womValues,TYPE_WEEK_OF_MONTH);
		checkArrayValues(this.moyValues,TYPE_MONTH_OF_YEAR);
		
		this.calendar.setTime(startDate);
		this.calendar.set(Calendar.HOUR_OF_DAY, hour);
		this.calendar.set(Calendar.MINUTE, minute);
		this.calendar.set(Calendar.SECOND, second);
		this.calendar.set(Calendar.MILLISECOND, 0);
		
		while(calendar.getTime().before(new Date())) calendar.add(Calendar.DAY_OF_MONTH, 1);
		// This is captured after the start is rolled to now or later, and moves to the year of each
		// date given. Iteration ends with null on the first day past the year after it.
		this.originYear = this.calendar.get(Calendar.YEAR);
	}
	@Override
	public final Date next() {
		// Loops until all three lists match. For example, dow {2}, wom {1} and moy {0} stop only
		// on a Monday (value 2) that falls in week 1 of January (month 0).
		do{
			// After the first call the calendar sits on the date last returned, so it moves repeat
			// days before testing again.
			if(!this.isFirst) this.calendar.add(Calendar.DAY_OF_MONTH, getRepeat());
			this.isFirst=false;
			if(this.calendar.get(Calendar.YEAR)>originYear+1) return null;
		}while((!isContained(dowValues, calendar.get(Calendar.DAY_OF_WEEK)))
				||(isContained(dowValues, calendar.get(Calendar.DAY_OF_WEEK)) && (!isContained(womValues, calendar.get(Calendar.WEEK_OF_MONTH))))
				||(isContained(dowValues, calendar.get(Calendar.DAY_OF_WEEK)) && (isContained(womValues, calendar.get(Calendar.WEEK_OF_MONTH))) && (!isContained(moyValues, calendar.get(Calendar.MONTH)))));
		this.originYear = this.calendar.get(Calendar.YEAR);
		return this.calendar.getTime();
	}
	@Override
	public int getIteratorType() {
		return TYPE_DAY_OF_WEEK;
	}
	@Override
	public final String getIteratorName() {
		return "day_of_week";
	}
	@Override
	public final String getDescription() {
		String data="";
		// The dow, wom and moy keys with colon-joined values are what createIterator reads back
		// for day_of_week.
		data=data+",dow="+convertToString(dowValues, ":");
		data=data+",wom="+convertToString(womValues, ":");
		data=data+",moy="+convertToString(moyValues, ":");
		return super.getDescription()+data;
	}
	
}
