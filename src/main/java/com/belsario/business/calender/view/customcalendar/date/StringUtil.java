/*
 * Reports true for null, empty, or text made only of characters trim removes.
 */
package com.belsario.business.calender.view.customcalendar.date;

class StringUtil {

	public static boolean isBlank(String original) {
		return original == null || original.trim().length() == 0;
	}
}
