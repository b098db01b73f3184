/*
 * Static conversions between strings, numbers, booleans and dates, with calendar-field readers,
 * week boundaries, reflective object dumps and wildcard matching. Most parsers come in pairs: one
 * returns null or throws InvalidValueException on bad input, and the overload taking a default
 * returns that default instead. Date helpers build a new SimpleDateFormat or Calendar on each
 * call, so they use the default time zone and locale and share no state between calls. The dump
 * methods list bean properties, found through ReflectionUtil.getGetters and read with
 * PropertyUtils, as name:value strings.
 */
package com.jalnotix.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * A class that provides a lot of data converting usefull services.
 */

public class DataHelper
{
	/**
	 * Any exception, such as an invalid pattern or a null value, gives null.
	 */
	public static String getString(Date value, String format)
	{
		try
		{
			SimpleDateFormat sdf = new SimpleDateFormat(format);
			return sdf.format(value);
		}
		catch(Exception ex)
		{
			return null;
		}
	}

	public static String getString(Exception ex)
	{
		StringWriter sw = new StringWriter();
		ex.printStackTrace(new PrintWriter(sw, true));
		String ret = sw.toString();
		try
		{
			sw.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Only ParseException is caught, so a null value or an invalid pattern throws. Parsing is
	 * lenient by default, so a day of 32 rolls into the next month instead of failing.
	 */
	public static Date getDate(String value, String format)
	{
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		try
		{
			return sdf.parse(value);
		}
		catch(ParseException ex)
		{
			return null;
		}
	}

	/**
	 * Any failure, including a null value or an invalid pattern, returns defaultValue.
	 */
	public static Date getDate(String value, String format, Date defaultValue)
	{
		try
		{
			SimpleDateFormat sdf = new SimpleDateFormat(format);
			return sdf.parse(value);
		}
		catch(Exception ex)
		{
			return defaultValue;
		}
	}

	/**
	 * Truncates value to the precision of format by formatting and then reparsing, e.g. yyyyMMdd
	 * drops the time of day; if either step fails the result is null.
	 */
	public static Date getDate(Date value, String format)
	{
		try
		{
			return DataHelper.getDate(DataHelper.getString(value, format), format);
		}
		catch(Exception ex)
		{
			return null;
		}
	}

	/**
	 * defaultValue is returned only when an exception escapes; a ParseException inside the
	 * two-argument getDate still yields null.
	 */
	public static Date getDate(Date value, String format, Date defaultValue)
	{
		try
		{
			return DataHelper.getDate(DataHelper.getString(value, format), format);
		}
		catch(Exception ex)
		{
			return defaultValue;
		}
	}

	/**
	 * Null, blank, non-numeric or out-of-range text gives null.
	 */
	public static Integer getInt(String val)
	{
		try
		{
			return Integer.valueOf(val);
		}
		catch(Exception ex)
		{
			return null;
		}
	}

	public static Integer getInt(String val, Integer defaultValue)
	{
		try
		{
			return Integer.valueOf(val);
		}
		catch(Exception ex)
		{
			return defaultValue;
		}
	}

	public static Long getLong(String val)
	{
		try
		{
			return Long.valueOf(val);
		}
		catch(Exception ex)
		{
			return null;
		}
	}

	public static Long getLong(String val, Long defauleValue)
	{
		try
		{
			return Long.valueOf(val);
		}
		catch(Exception ex)
		{
			return defauleValue;
		}
	}

	/**
	 * Float.valueOf trims surrounding whitespace and accepts forms such as 1e3 or NaN.
	 */
	public static Float getFloat(String val)
	{
		try
		{
			return Float.valueOf(val);
		}
		catch(Exception ex)
		{
			return null;
		}
	}

	public static Float getFloat(String val, Float defaultValue)
	{
		try
		{
			return Float.valueOf(val);
		}
		catch(Exception ex)
		{
			return defaultValue;
		}
	}

	public static String getString(String val)
	{
		return val;
	}

	/**
	 * Matching ignores case but not whitespace, so " yes" throws. Null throws
	 * InvalidValueException without a value, and unknown text throws it carrying the text.
	 */
	public static Boolean getBoolean(String val) throws InvalidValueException
	{
		if(val == null) throw new InvalidValueException();
		if(val.equalsIgnoreCase("0"))
			return new Boolean(false);
		else if(val.equalsIgnoreCase("false"))
			return new Boolean(false);
		else if(val.equalsIgnoreCase("f"))
			return new Boolean(false);
		else if(val.equalsIgnoreCase("no"))
			return new Boolean(false);
		else if(val.equalsIgnoreCase("n"))
			return new Boolean(false);
		else if(val.equalsIgnoreCase("1"))
			return new Boolean(true);
		else if(val.equalsIgnoreCase("true"))
			return new Boolean(true);
		else if(val.equalsIgnoreCase("t"))
			return new Boolean(true);
		else if(val.equalsIgnoreCase("yes"))
			return new Boolean(true);
		else if(val.equalsIgnoreCase("y"))
			return new Boolean(true);
		else
			throw new InvalidValueException(val);
	}

	/**
	 * Falls back to defaultValue for null or unrecognised text.
	 */
	public static Boolean getBoolean(String val, Boolean defaultValue)
	{
		try
		{
			return getBoolean(val);
		}
		catch(InvalidValueException ex)
		{
			return defaultValue;
		}
	}

	/**
	 * Any parse failure, including null input, is rethrown as InvalidValueException with the
	 * original cause.
	 */
	public static int getIntValue(String val) throws InvalidValueException
	{
		try
		{
			return Integer.parseInt(val);
		}
		catch(Exception ex)
		{
			throw new InvalidValueException(ex);
		}
	}

	public static int getIntValue(String val, int defaultValue)
	{
		try
		{
			return DataHelper.getIntValue(val);
		}
		catch(InvalidValueException ex)
		{
			return defaultValue;
		}
	}

	public static long getLongValue(String val) throws InvalidValueException
	{
		try
		{
			return Long.parseLong(val);
		}
		catch(Exception e)
		{
			throw new InvalidValueException(e);
		}
	}

	public static long getLongValue(String val, long defaultValue)
	{
		try
		{
			return DataHelper.getLongValue(val);
		}
		catch(InvalidValueException ex)
		{
			return defaultValue;
		}
	}

	public static float getFloatValue(String val) throws InvalidValueException
	{
		try
		{
			return Float.parseFloat(val);
		}
		catch(Exception e)
		{
			throw new InvalidValueException(e);
		}
	}

	public static float getFloatValue(String val, float defaultValue)
	{
		try
		{
			return DataHelper.getFloatValue(val);
		}
		catch(InvalidValueException ex)
		{
			return defaultValue;
		}
	}

	/**
	 * Cannot unbox null, because every branch of getBoolean either returns a Boolean or throws.
	 */
	public static boolean getBooleanValue(String val) throws InvalidValueException
	{
		return getBoolean(val).booleanValue();
	}

	public static boolean getBooleanValue(String val, boolean defaultValue)
	{
		try
		{
			return DataHelper.getBooleanValue(val);
		}
		catch(InvalidValueException ex)
		{
			return defaultValue;
		}
	}
	
	/**
	 * Days in the month that contains the date, e.g. 28 or 29 for February depending on the year.
	 */
	public static int getNumOfDayInMonth(Date month)
	{
		Calendar gc = Calendar.getInstance();
		gc.setTime(month);
		return gc.getActualMaximum(Calendar.DAY_OF_MONTH);
	}
	
	/**
	 * Returns the Calendar constant, from SUNDAY = 1 through SATURDAY = 7.
	 */
	public static int getWeeklyDay(Date date)
	{
		Calendar gc = Calendar.getInstance();
		gc.setTime(date);
		return gc.get(Calendar.DAY_OF_WEEK);
	}

	/**
	 * Adds day to the day of month and reparses the result as yyyyMMdd, relying on lenient parsing
	 * for rollover: the 30th of a 30-day month plus 3 gives day 33, which becomes the 3rd of the
	 * next month. The time of day is dropped.
	 */
	public static Date getDate(Date date, int day)
	{
		int d = getDate(date) + day;
		return getDate(getString(date, "yyyyMM") + d, "yyyyMMdd");
	}
	
	public static Date getFirstDateInWeek(Date date)
	{
		// Moves back to the Monday (DAY_OF_WEEK 2): on a Wednesday the 10th, 10 - (4 - 2) = 8. A
		// Sunday gives an offset of -1, so the result is the following Monday.
		int d = getDate(date) - (DataHelper.getWeeklyDay(date) - 2);
		return getDate(getString(date, "yyyyMM") + d, "yyyyMMdd");
	}

	public static Date getLastDateInWeek(Date date)
	{
		// Moves forward to the Saturday (DAY_OF_WEEK 7): on a Wednesday the 10th, 10 + (7 - 4) =
		// 13. A Sunday moves forward six days.
		int d = getDate(date) + (7 - DataHelper.getWeeklyDay(date));
		return getDate(getString(date, "yyyyMM") + d, "yyyyMMdd");
	}
	
	public static String getWeeklyDayEn(Date date)
	{
		int d = getWeeklyDay(date);
		switch(d)
		{
			case Calendar.MONDAY:
				return "MONDAY";
			case Calendar.TUESDAY:
				return "TUESDAY";
			case Calendar.WEDNESDAY:
				return "WEDNESDAY";
			case Calendar.THURSDAY:
				return "THURSDAY";
			case Calendar.FRIDAY:
				return "FRIDAY";
			case Calendar.SATURDAY:
				return "SATURDAY";
			case Calendar.SUNDAY:
				return "SUNDAY";
		}
		// Reached only for a value outside the seven Calendar day constants.
		return "UNKNOWN";
	}

	/**
	 * Same lookup as getWeeklyDayEn, returning Vietnamese day names.
	 */
	public static String getWeeklyDayVn(Date date)
	{
		int d = getWeeklyDay(date);
		switch(d)
		{
			case Calendar.MONDAY:
				return "Thứ hai";
			case Calendar.TUESDAY:
				return "Thứ ba";
			case Calendar.WEDNESDAY:
				return "Thứ tư";
			case Calendar.THURSDAY:
				return "Thứ năm";
			case Calendar.FRIDAY:
				return "Thứ sáu";
			case Calendar.SATURDAY:
				return "Thứ bảy";
			case Calendar.SUNDAY:
				return "Chủ nhật";
		}
		return "UNKNOWN";
	}
	
	/**
	 * Returns the day of month, 1 to 31, as an int; the getDate overloads that return Date parse
	 * text instead.
	 */
	public static int getDate(Date date)
	{
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		return cal.get(Calendar.DAY_OF_MONTH);
	}

	public static int getMonth(Date date)
	{
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// Calendar.MONTH counts from zero, so adding 1 makes January 1.
		return cal.get(Calendar.MONTH) + 1;
	}

	public static int getYear(Date date)
	{
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		return cal.get(Calendar.YEAR);
	}

	public static int getHours(Date date)
	{
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// Calendar.HOUR is the 12-hour field, so 2 AM and 2 PM both give 2.
		return cal.get(Calendar.HOUR);
	}

	public static int getMinutes(Date date)
	{
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		return cal.get(Calendar.MINUTE);
	}

	public static int getSeconds(Date date)
	{
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		return cal.get(Calendar.SECOND);
	}

	public static String dumpObject(Object obj)
	{
		return dumpObject(obj, "");
	}

	public static String dumpObject(Object obj, Object[] rejectGetters)
	{
		return dumpObject(obj, "", rejectGetters);
	}

	public static String dumpObject(Object obj, String delim)
	{
		return dumpObject(obj, delim, null);
	}

	/**
	 * Each entry is followed by delim and a newline, so the text ends with a newline; with delim
	 * "," entries a and b give "a,\nb,\n".
	 */
	public static String dumpObject(Object obj, String delim, Object[] rejectGetters)
	{
		List data = dumpObjectAsList(obj, rejectGetters);
		String ret = "";
		for(int i = 0; i < data.size(); i++)
		{
			ret += (data.get(i) + delim + "\n");
		}
		return ret;
	}

	public static String dumpObjectFlat(Object obj)
	{
		return dumpObjectFlat(obj, ";");
	}

	public static String dumpObjectFlat(Object obj, Object[] rejectGetters)
	{
		return dumpObjectFlat(obj, ";", rejectGetters);
	}

	public static String dumpObjectFlat(Object obj, String delim)
	{
		return dumpObjectFlat(obj, delim, null);
	}

	/**
	 * delim goes only between entries: a and b with ";" give "a;b", and an empty list gives "".
	 */
	public static String dumpObjectFlat(Object obj, String delim, Object[] rejectGetters)
	{
		List data = dumpObjectAsList(obj, rejectGetters);
		String ret = "";
		for(int i = 0; i < data.size(); i++)
		{
			ret += (data.get(i) + ((i < data.size() - 1) ? delim : ""));
		}
		return ret;
	}

	public static List dumpObjectAsList(Object obj)
	{
		return dumpObjectAsList(obj, null);
	}

	/**
	 * The list starts with className:<simple name>, followed by name:value for each getter key in
	 * sorted order, except class and any key equal to an element of rejectGetters. Dates print as
	 * yyyy-MM-dd HH:mm:ss and null values print as null. On any exception the stack trace is
	 * printed and the entries gathered so far are returned, which for a null obj is an empty list.
	 */
	public static List dumpObjectAsList(Object obj, Object[] rejectGetters)
	{
		List ret = new ArrayList();
		try
		{
			List getters = new ArrayList(ReflectionUtil.getGetters(obj.getClass()).keySet());
			Collections.sort(getters);
			// Class.toString gives "class com.jalnotix.util.Foo", and keeping the text after the
			// last dot leaves Foo; a class in the default package has no dot and stays "class
			// Foo".
			String clsName = PropertyUtils.getProperty(obj, "class").toString();
			clsName = (clsName.indexOf(".") > 0) ? clsName.substring(clsName.lastIndexOf(".") + 1) : clsName;
			ret.add("className:" + clsName);
			// The argument is a String, so remove(Object) drops the key "class" rather than an
			// index.
			getters.remove("class");
			if(rejectGetters != null)
			{
				for(int i = 0; i < rejectGetters.length; i++)
				{
					// Rejected names are matched with equals against the getter keys, and names
					// that are not present are ignored.
					if(getters.contains(rejectGetters[i])) getters.remove(rejectGetters[i]);
				}
			}
			for(int i = 0; i < getters.size(); i++)
			{
				String name = (String)getters.get(i);
				Object value = PropertyUtils.getProperty(obj, name);
				if(value != null)
				{
					if(value instanceof Date)
					{
						ret.add(name + ":" + getString((Date)value, "yyyy-MM-dd HH:mm:ss"));
					}
					else
					{
						ret.add(name + ":" + value.toString());
					}
				}
				else
					ret.add(name + ":null");
			}
			return ret;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return ret;
	}

	/**
	 * Unlike the other int parsers, this throws NumberFormatException on bad or null input.
	 */
	public static int convertToInt(String str)
	{
		return Integer.parseInt(str);
	}

	protected static java.util.Date convertToDate(String str, String format)
	{
		// Null or blank text gives the current date and time; other unparseable text gives null.
		if(str == null || str.trim().length() == 0) return new Date();
		return getDate(str, format);
	}

	protected static int[] convertToArray(String str, String delim)
	{
		// delim is wrapped in a character class, so each of its characters splits on its own: ",;"
		// splits on both commas and semicolons. Every part must be an integer, so an empty string,
		// a leading delimiter or two adjacent delimiters make parseInt throw.
		String[] s = str.split("[" + delim + "]");
		int[] ret = new int[]{};
		for(int i = 0; i < s.length; i++)
		{
			int v = Integer.parseInt(s[i]);
			// The array grows by one element per value, copying all earlier values each time.
			int[] temp = new int[ret.length + 1];
			System.arraycopy(ret, 0, temp, 0, ret.length);
			temp[ret.length] = v;
			ret = temp;
			temp = null;
		}
		return ret;
	}

	/**
	 * Reverses convertToArray for a single-character delim: {1,2,3} with "," gives "1,2,3", and an
	 * empty array gives "".
	 */
	protected static String convertToString(int[] data, String delim)
	{
		String s = "";
		for(int i = 0; i < data.length; i++)
		{
			s += data[i];
			if(i < data.length - 1)
				s += delim;
		}
		return s;
	}

	/**
	 * The whole source must match: * stands for any run of characters and ? for exactly one, so
	 * abc matches ?b* but not b*.
	 */
	public static boolean isMatch(String source, String wildcard)
	{
		return Pattern.matches(wildcardToRegex(wildcard), source);
	}

	public static void main(String[] args)
	{
		String src = "abc";
		// Prints abc:^.b.*$:true.
		String regex = wildcardToRegex("?b*");

		System.out.println(src + ":" + regex + ":" + Pattern.matches(regex, src));
	}

	/**
	 * Anchors the pattern at both ends and escapes characters that have regex meaning so they
	 * match literally; ?b* becomes ^.b.*$.
	 */
	private static String wildcardToRegex(String wildcard)
	{
		StringBuffer s = new StringBuffer(wildcard.length());
		s.append('^');
		for(int i = 0, is = wildcard.length(); i < is; i++)
		{
			char c = wildcard.charAt(i);
			switch(c)
			{
				case '*':
					s.append(".*");
					break;
				case '?':
					s.append(".");
					break;
					// escape special regexp-characters
				case '(':
				case ')':
				case '[':
				case ']':
				case '$':
				case '^':
				case '.':
				case '+':
				case '{':
				case '}':
				case '|':
				case '\\':
					s.append("\\");
					s.append(c);
					break;
				default:
					s.append(c);
					break;
			}
		}
		s.append('$');
		return (s.toString());
	}
	
	/**
	 * The range is closed at both ends: in may equal begin or end. If end is before begin, only an
	 * in equal to begin returns true.
	 */
	public static boolean isBetween(Date in, Date begin, Date end)
	{
		if(in.equals(begin) || (in.after(begin) && (in.equals(end) || in.before(end))))
			return true;
		return false;
	}
}
