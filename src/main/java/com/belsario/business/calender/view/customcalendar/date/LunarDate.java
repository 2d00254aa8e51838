/*
 * Converts a Gregorian day into the short lunar label shown in a calendar cell, using ICU's
 * ChineseCalendar.
 */
package com.belsario.business.calender.view.customcalendar.date;

import android.icu.util.ChineseCalendar;

import java.util.Calendar;

/**
 * 农历日期：toString 给出日历格里显示的农历日（"初二"、"十五"），初一显示月名（"正月"、"闰四月"）。
 */
public class LunarDate {
	private static final String[] MONTHS = { "正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊" };
	private static final String[] TENS = { "初", "十", "廿", "三" };
	private static final String[] UNITS = { "十", "一", "二", "三", "四", "五", "六", "七", "八", "九" };

	private final int month;
	private final int day;
	private final boolean leap;

	public LunarDate(Calendar date) {
		ChineseCalendar lunar = new ChineseCalendar(date.getTime());
		// ChineseCalendar.MONTH is 0-based, which matches MONTHS, where index 0 is the first
		// month.
		month = lunar.get(ChineseCalendar.MONTH);
		day = lunar.get(ChineseCalendar.DAY_OF_MONTH);
		leap = lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
	}

	@Override
	public String toString() {
		if (day == 1) {
			return (leap ? "闰" : "") + MONTHS[month] + "月";
		}
		// Days 10, 20 and 30 are handled apart because the general rule would give TENS[1] +
		// UNITS[0], 十十, for day 10.
		if (day == 10) {
			return "初十";
		}
		if (day == 20) {
			return "二十";
		}
		if (day == 30) {
			return "三十";
		}
		// Examples: day 5 gives TENS[0] + UNITS[5], 初五; day 23 gives TENS[2] + UNITS[3], 廿三.
		return TENS[day / 10] + UNITS[day % 10];
	}
}
