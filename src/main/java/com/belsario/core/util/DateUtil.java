package com.belsario.core.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 账单等列表的日期显示：解析、"今天/昨天/星期X" 标签、yyyy-MM-dd 格式。
 */
public class DateUtil {

	private static final String[] WEEKDAYS = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };

	public static Date parse(String text, String pattern) {
		return DateFormatUtil.parse(text, pattern);
	}

	/**
	 * 与今天同一天为"今天"，前一天为"昨天"，其余为星期几。
	 */
	public static String getDayLabel(Calendar calendar) {
		Calendar today = Calendar.getInstance();
		if (isSameDay(calendar, today)) {
			return "今天";
		}
		today.add(Calendar.DAY_OF_MONTH, -1);
		if (isSameDay(calendar, today)) {
			return "昨天";
		}
		return WEEKDAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
	}

	/** yyyy-MM-dd */
	public static String formatDate(Calendar calendar) {
		return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
	}

	private static boolean isSameDay(Calendar a, Calendar b) {
		return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
				&& a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
	}
}
