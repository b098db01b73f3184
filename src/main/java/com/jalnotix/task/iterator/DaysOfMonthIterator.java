/*
 * Yields each date, at a fixed time of day, whose day of month and month are both in the given
 * lists. It steps repeat days at a time from a start rolled forward to now or later.
 */
package com.jalnotix.task.iterator;

import java.util.Calendar;
import java.util.Date;

public class DaysOfMonthIterator extends BaseIterator{
	private int[] domValues;
	private int[] moyValues;
	private int originYear;
	private boolean isFirst=true;
	public DaysOfMonthIterator(int hour, int minute, int second,
			int[] daysOfMonthValues, int[] monthsOfYearValues) {
		this(hour, minute, second, new Date(), daysOfMonthValues, monthsOfYearValues);
	}
	
	public DaysOfMonthIterator(int hour, int minute, int second,
			Date startDate, int[] daysOfMonthValues, int[] monthsOfYearValues) {
		super();
		this.domValues = daysOfMonthValues == null ? daysOfMonth : daysOfMonthValues;
		this.moyValues = monthsOfYearValues == null ? monthsOfYear : monthsOfYearValues;
		// Validation also sorts both arrays in place, which isContained needs. A null argument
		// falls back to the inherited default list.
		checkArrayValues(this.domValues, TYPE_DAY_OF_MONTH);
		checkArrayValues(this.moyValues, TYPE_MONTH_OF_YEAR);
		this.calendar.setTime(startDate);
		this.calendar.set(Calendar.HOUR_OF_DAY, hour);
		this.calendar.set(Calendar.MINUTE, minute);
		this.calendar.set(Calendar.SECOND, second);
		this.calendar.set(Calendar.MILLISECOND, 0);
		
		while(calendar.getTime().before(new Date())) calendar.add(Calendar.DAY_OF_MONTH, 1);
		// The year of the start, rolled forward, and then of each date given. next() returns null
		// once the calendar passes the year after it, so a list that never matches ends.
		this.originYear = this.calendar.get(Calendar.YEAR);
	}

	@Override
	public final Date next() {
		do{
			// The first call tests the start day itself. Later calls must move off the date just
			// returned, or it would come back again. With repeat 7 from the 1st, days 1, 8, 15, 22
			// and 29 are tested, so dom {15} matches in that month but dom {10} does not.
			if(!this.isFirst)this.calendar.add(Calendar.DAY_OF_MONTH, getRepeat());
			this.isFirst=false;
			if(this.calendar.get(Calendar.YEAR)>originYear+1) return null;
		}while(!isContained(domValues, calendar.get(Calendar.DAY_OF_MONTH))
				||(isContained(domValues, calendar.get(Calendar.DAY_OF_MONTH)) && !isContained(moyValues, calendar.get(Calendar.MONTH))));
		this.originYear = this.calendar.get(Calendar.YEAR);
		return this.calendar.getTime();
	}

	@Override
	public int getIteratorType() {
		return TYPE_DAY_OF_MONTH;
	}
	@Override
	public final String getIteratorName() {
		return "day_of_month";
	}
	@Override
	public final String getDescription() {
		String data="";
		data=data+",dom="+convertToString(domValues, ":");
		data=data+",moy="+convertToString(moyValues, ":");
		return super.getDescription()+data;
	}

}
