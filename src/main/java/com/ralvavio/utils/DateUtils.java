package com.ralvavio.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the portals write them, "yyyy-MM-dd HH:mm:ss".
 */
public class DateUtils {

	public static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

	/** The time in milliseconds, or 0 for a text that is not one. */
	public static long parseToMillis(String text, String pattern) {
		Date date = parseDate(text, pattern);
		return date == null ? 0 : date.getTime();
	}

	/** The date, or null for a text that is not one. */
	public static Date parseDate(String text, String pattern) {
		try {
			return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
		} catch (ParseException e) {
			return null;
		} catch (NullPointerException e) {
			return null;
		}
	}

	/** A portal time ("yyyy-MM-dd HH:mm:ss") in another pattern. */
	public static String formatDate(String dateTime, String pattern) {
		Date date = parseDate(dateTime, DATE_TIME);
		return date == null ? "" : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	public static boolean isToday(Date date) {
		Calendar day = Calendar.getInstance();
		day.setTime(date);
		Calendar today = Calendar.getInstance();
		return day.get(Calendar.YEAR) == today.get(Calendar.YEAR)
				&& day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
	}
}
