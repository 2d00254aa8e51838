package com.belsario.questionnaire.view.custom;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The save time of a local questionnaire, in the pattern QnItem reads ("yyyy/MM/dd HH:mm").
 */
public class DateUtils {

	public static String getMTimeStr(Calendar calendar) {
		// HH is 24-hour, so 2:05 pm gives 14:05; month and day keep two digits.
		return new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.CHINA).format(calendar.getTime());
	}
}
