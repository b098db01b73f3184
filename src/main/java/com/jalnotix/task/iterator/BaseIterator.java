/*
 * Holds the calendar that each subclass moves in next() as its current scheduled time, plus a
 * repeat step that subclasses read. getDescription writes the state as comma-separated key=value
 * pairs, and createIterator parses such a string back. createIterator picks the subclass by the
 * type key and converts each value with the static helpers. checkArrayValues validates and sorts
 * value lists, which isContained needs for its binary search.
 */
package com.jalnotix.task.iterator;

import com.jalnotix.task.Iterator;
import com.jalnotix.util.DataHelper;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;

public abstract class BaseIterator implements Iterator{
	/**
	 * Starts at the current time. Constructors overwrite it and next() moves it, so the getters
	 * below report the date last set or returned.
	 */
	protected final Calendar calendar=Calendar.getInstance();
	
	/**
	 * Step size for next() in the subclasses that read it; 1 means one unit of their field or one
	 * day per call.
	 */
	protected int repeatValue=1;
	public final int getRepeat(){
		return repeatValue;
	}
	public final void setRepeat(int value){
		this.repeatValue=value;
	}
	public final int getSecond(){
		return calendar.get(Calendar.SECOND);
	}
	public final int getMinute(){
		return calendar.get(Calendar.MINUTE);
	}
	public final int getHour(){
		return calendar.get(Calendar.HOUR_OF_DAY);
	}
	public final Date getDay(){
		return calendar.getTime();
	}
	/**
	 * The keys and the dd/MM/yyyy day pattern match what createIterator reads, so the string can
	 * rebuild an iterator from the current day; subclasses append their own lists.
	 */
	public String getDescription(){
		StringBuilder sb=new StringBuilder();
        sb.append("type=")
        .append(getIteratorName())
        .append(",hour=")
        .append(getHour())
        .append(",minute=")
        .append(getMinute())
        .append(",second=")
        .append(getSecond())
        .append(",day=")
        .append(DataHelper.getString(getDay(),"dd/MM/yyyy"))
        .append(",repeat=")
        .append(getRepeat());
		return sb.toString();
	}
	protected Calendar getCalendar() {
		return calendar;
	}
	/**
	 * Only valid on an ascending array, since Arrays.binarySearch gives undefined results
	 * otherwise.
	 */
	protected final boolean isContained(int[] src,int value){
		if(Arrays.binarySearch(src, value)>=0) return true;
		return false;
	}
	protected void checkArrayValues(int[] values,int type) throws IllegalArgumentException{
		int min=-1,max=-1,minAllow=-1,maxAllow=-1;
		String strType="Unknown";
		// Sorting in place lets min and max be read from the two ends, and leaves the array ready
		// for isContained.
		Arrays.sort(values);
		// Weekdays run 1 to 7 (Sunday first) and months 0 to 11 (January is 0).
		switch(type){
		case TYPE_DAY_OF_WEEK:
			minAllow=1;
			maxAllow=7;
			strType="Days Of Week";
			break;
		case TYPE_DAY_OF_MONTH:
			minAllow=1;
			maxAllow=31;
			strType="Days Of Month";
			break;
		case TYPE_MONTH_OF_YEAR:
			minAllow=0;
			maxAllow=11;
			strType="Months Of Year";
			break;
		case TYPE_WEEK_OF_MONTH:
			minAllow=1;
			maxAllow=5;
			strType="Weeks Of Month";
			break;
		// Unknown types keep the range (-1,-1), so a list holding any value other than -1 is
		// rejected.
		default:
			strType="Unknown";
			break;
		}
		if(values.length>0){
			min=values[0];
			max=values[values.length-1];
			// Example: months {0,12} sort to min 0 and max 12; 12 exceeds 11, so this throws.
			if(min<minAllow||max>maxAllow) throw new IllegalArgumentException("Invalid value for "+strType+". Accepted value in range ("+minAllow+","+maxAllow+")");
		}else
			throw new IllegalArgumentException("You must asign at least one value for "+strType);
		
	}
	/**
	 * Parses a string such as type=hourly,hour=9,minute=0,second=0,day=,repeat=2, where the empty
	 * day means now. An entry without '=' maps its key to an empty string, and a repeated key
	 * keeps its last value.
	 */
	public static final Iterator createIterator(String desc) throws IllegalArgumentException{
		Iterator iterator=null;
		String[] iteratorData=desc.split("[,]");
		Hashtable data=new Hashtable();
		for(int i=0;i<iteratorData.length;i++){
			String entry=iteratorData[i];
			String[] pair=entry.split("[=]");
			data.put(pair[0], pair.length>1?pair[1]:"");
		}
	    Object type=data.get("type");
	    Object hour=data.get("hour");
	    Object minute=data.get("minute");
	    Object second=data.get("second");
	    Object day=data.get("day");
	    Object repeat=data.get("repeat");
	    
	    // type, hour, minute, second and day must be present. repeat is not checked here; if it is
	    // missing, Integer.parseInt throws a NumberFormatException, which is itself an
	    // IllegalArgumentException.
	    if((type==null)||(hour==null)||(minute==null)||(second==null)||(day==null))
	    	throw new IllegalArgumentException("Invalid schedule iterator description: "+desc);
	    // These six names use TimelyIterator, and the names below are matched case-sensitively.
	    // Any name not matched, including week_of_month and month_of_year, leaves iterator null
	    // and ends in the exception at the end.
	    if(("secondly".equals(type))||("minutely".equals(type))
	    		||("hourly".equals(type))||("daily".equals(type))
	    		||("weekly".equals(type))||("monthly".equals(type))){
	    	iterator=TimelyIterator.createIterator(
	    		BaseIterator.convertToInt((String)hour),
	    		BaseIterator.convertToInt((String)minute),
	    		BaseIterator.convertToInt((String)second), 
	    		BaseIterator.convertToDate((String)day,"dd/MM/yyyy"),
	    		getIteratorType((String)type));
	    	iterator.setRepeat(BaseIterator.convertToInt((String)repeat));
	    }else if("day_of_week".equals(type)){
	    	Object dow=data.get("dow");
	    	Object wom=data.get("wom");
	    	Object moy=data.get("moy");
	    	// dow, wom and moy hold colon-separated lists; for example, dow=2:4 gives {2,4}.
	    	if((dow==null)||(wom==null)||(moy==null))
	    		throw new IllegalArgumentException("Invalid schedule iterator description: "+desc);
	    	iterator=new DaysOfWeekIterator(
	    		convertToInt((String)hour), 
	    		convertToInt((String)minute), 
	    		convertToInt((String)second), 
	    		convertToDate((String)day, "dd/MM/yyyy"), 
	    		convertToArray((String)dow, ":"), 
	    		convertToArray((String)wom, ":"), 
	    		convertToArray((String)moy, ":"));
	    	iterator.setRepeat(convertToInt((String)repeat));
	    }else if("day_of_month".equals(type)){
	    	Object dom=data.get("dom");
	    	Object moy=data.get("moy");
	    	if((dom==null)||(moy==null))
	    		throw new IllegalArgumentException("Invalid schedule iterator description: "+desc);
	    	iterator=new DaysOfMonthIterator(
	    		convertToInt((String)hour), 
	    		convertToInt((String)minute), 
	    		convertToInt((String)second), 
	    		convertToDate((String)day, "dd/MM/yyyy"), 
	    		convertToArray((String)dom, ":"), 
	    		convertToArray((String)moy, ":"));
	    	iterator.setRepeat(convertToInt((String)repeat));
	    }else if("one_shot".equals(type)){
	    	iterator=new OneShotIterator(
	    			convertToInt((String)hour), 
	    			convertToInt((String)minute), 
	    			convertToInt((String)second), 
	    			convertToDate((String)day, "dd/MM/yyyy"));
	    	iterator.setRepeat(convertToInt((String)repeat));
	    }
	    if(iterator!=null) return iterator;
	    else throw new IllegalArgumentException("Invalid schedule iterator description: "+desc);
	}
	/**
	 * Maps a type name to its TYPE_ constant, ignoring case; createIterator only passes names it
	 * has already matched exactly.
	 */
	private static final int getIteratorType(String type){
		// Unknown names fall back to TYPE_DAILY.
		int schType=TYPE_DAILY;
	      if (type.equalsIgnoreCase("secondly"))
	        schType = TYPE_SECONDLY;
	      else
	    	  if (type.equalsIgnoreCase("minutely"))
	    		  schType = TYPE_MINUTELY;
	    	  else
	    		  if (type.equalsIgnoreCase("hourly"))
	    			  schType = TYPE_HOURLY;
	    		  else
	    			  if (type.equalsIgnoreCase("daily"))
			    		  schType = TYPE_DAILY;
	    			  else
	    				  if (type.equalsIgnoreCase("weekly"))
				    		  schType = TYPE_WEEKLY;
	    				  else
	    					  if (type.equalsIgnoreCase("monthly"))
				    			  schType = TYPE_MONTHLY;
	    					  else
	    						  if (type.equalsIgnoreCase("day_of_week"))
					    			  schType = TYPE_DAY_OF_WEEK;
	    						  else
	    							  if (type.equalsIgnoreCase("day_of_month"))
						    			  schType = TYPE_DAY_OF_MONTH;
	    							  else
	    								  if (type.equalsIgnoreCase("week_of_month"))
							    			  schType = TYPE_WEEK_OF_MONTH;
	    								  else
	    									  if (type.equalsIgnoreCase("month_of_year"))
								    			  schType = TYPE_MONTH_OF_YEAR;
	    									  else
	    										  if (type.equalsIgnoreCase("one_shot"))
								    				  schType = TYPE_ONE_SHOT;
	      return schType;
	}
	protected static int convertToInt(String text){
		return Integer.parseInt(text);
	}
	protected static Date convertToDate(String text,String format){
		// A missing or blank day means the current date and time.
		if((text==null)||(text.trim().length()==0)) return new Date();
		return DataHelper.getDate(text,format);
	}
	protected static int[] convertToArray(String text,String delim){
		// Each character of delim becomes a separator inside the regex class, so "1:15" with ":"
		// gives {1,15}. An empty text yields one empty part, and Integer.parseInt throws on it.
		String[] parts=text.split("["+delim+"]");
		int[] result=new int[0];
		for(int i=0;i<parts.length;i++){
			int value=Integer.parseInt(parts[i]);
			// Grows the result by one slot per value and copies the earlier values over.
			int[] temp=new int[result.length+1];
			System.arraycopy(result, 0, temp, 0, result.length);
			temp[result.length]=value;
			result=temp;
			temp=null;
		}
		return result;
	}
	/**
	 * Reverses convertToArray: {1,15} with ":" gives "1:15", and an empty array gives an empty
	 * string.
	 */
	protected static String convertToString(int[] data,String delim){
		String result="";
		for(int i=0;i<data.length;i++){
			result+=data[i];
			if(i<data.length-1) result+=delim;
		}
		return result;
	}
	/**
	 * TYPE_DAILY and TYPE_DAY_OF_MONTH both map to DAY_OF_MONTH, and TYPE_MONTHLY and
	 * TYPE_MONTH_OF_YEAR both map to MONTH. TYPE_ONE_SHOT and unknown types give -1.
	 */
	protected static int getCalendarField(int iteratorType){
		int field=-1;
	      switch (iteratorType)
	      {
	      case TYPE_SECONDLY:
	        field = Calendar.SECOND;
	        break;

	      case TYPE_MINUTELY:
	        field = Calendar.MINUTE;
	        break;

	      case TYPE_HOURLY:
	        field = Calendar.HOUR_OF_DAY;
	        break;

	      case TYPE_DAILY:
	        field = Calendar.DAY_OF_MONTH;
	        break;

	      // Adding 1 to WEEK_OF_YEAR moves the date forward seven days.
	      case TYPE_WEEKLY:
	        field = Calendar.WEEK_OF_YEAR;
	        break;

	      case TYPE_MONTHLY:
	        field = Calendar.MONTH;
	        break;

	      case TYPE_DAY_OF_WEEK:
	        field = Calendar.DAY_OF_WEEK;
	        break;

	      case TYPE_DAY_OF_MONTH:
	        field = Calendar.DAY_OF_MONTH;
	        break;

	      case TYPE_MONTH_OF_YEAR:
	        field = Calendar.MONTH;
	        break;

	      case TYPE_WEEK_OF_MONTH:
	        field = Calendar.WEEK_OF_MONTH;
	        break;
	      }
	      return field;
	}
}
