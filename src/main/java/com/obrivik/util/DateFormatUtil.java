/*
 * Shifts a yyyy-MM-dd HH:mm:ss timestamp by a number of days and formats it back in the same
 * pattern.
 */
package com.obrivik.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateFormatUtil {

	/**
	 * 日期（yyyy-MM-dd HH:mm:ss）加上天数
	 */
	public static String addDay(String date, int days) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		try {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(format.parse(date));
			// Calendar carries the overflow into the month and year, so adding one day to the last
			// day of a month gives the first of the next; negative days go back, and unparseable
			// input is returned as it was.
			calendar.add(Calendar.DAY_OF_MONTH, days);
			return format.format(calendar.getTime());
		} catch (ParseException e) {
			return date;
		}
	}
}
