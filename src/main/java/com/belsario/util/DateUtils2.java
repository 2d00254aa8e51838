/*
 * Static date helpers built on Calendar and SimpleDateFormat, using the default time zone and
 * locale.
 */
package com.belsario.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期小工具：由年月日时分秒构造日期（月份从0起，同 Calendar.MONTH）、格式化、向前推若干天。
 */
public class DateUtils2 {

	public static Date createDate(int year, int month, int day, int hour, int minute, int second) {
		Calendar calendar = Calendar.getInstance();
		// clear() zeroes every field first, so milliseconds are 0; Calendar is lenient, so a month
		// of 12 rolls into January of the next year.
		calendar.clear();
		calendar.set(year, month, day, hour, minute, second);
		return calendar.getTime();
	}

	public static Date toDate(int year, int month, int day, int hour, int minute, int second) {
		return createDate(year, month, day, hour, minute, second);
	}

	public static String format(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}

	/** null 或 "" */
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/** date 之前 days 天的同一时刻 */
	public static Date daysBefore(Date date, int days) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// A negative days moves forward, which OneCardFun.addDays relies on.
		calendar.add(Calendar.DAY_OF_MONTH, -days);
		return calendar.getTime();
	}
}
