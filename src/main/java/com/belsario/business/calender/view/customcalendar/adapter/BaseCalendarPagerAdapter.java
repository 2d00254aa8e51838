/*
 * Shared base for the month and week pager adapters. It holds the selected and linked dates as
 * static fields, so both views see the same values. It also holds the cell colors and backgrounds,
 * and before each update pass it looks up the term around today from EventManager.
 */
package com.belsario.business.calender.view.customcalendar.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

import com.belsario.business.calender.R;
import com.belsario.business.calender.model.EventManager;
import com.belsario.business.calender.view.customcalendar.date.DateUtil;

import java.util.Calendar;

/**
 * 月、周视图适配器的共同部分：两者共用的选中日期，校历的开学日与期末日，日期格的背景与文字颜色。
 */
public abstract class BaseCalendarPagerAdapter extends PagerAdapter {
	/** 选中日期 yyyy-MM-dd，月视图与周视图共用 */
	public static String selectedDate = "";
	/** 月、周联动时点中的日期 */
	public static String linkedDate = "";
	public static boolean isRefreshing;

	/**
	 * "" until startUpdate runs, and also when EventManager knows no matching term.
	 */
	String termStartDate = "";
	String termEndDate = "";

	int todayBackground = R.drawable.calendar_today_bg;
	int normalBackground = android.R.color.transparent;
	int selectedBackground = R.drawable.calendar_selected_bg;
	/**
	 * These are ARGB color ints, not resource ids like the background fields above.
	 */
	int dayTextColor = 0xFF333333;
	int secondaryTextColor = 0xFF999999;
	int selectedTextColor = 0xFFFFFFFF;

	/** Before each round of pages, the term of today (or the next one) from the school calendar. */
	@Override
	public void startUpdate(ViewGroup container) {
		// The term is chosen relative to today, not the page being shown. getTermStartDate picks
		// the term holding today or, failing that, the one with the earliest end after today.
		String today = DateUtil.formatDate(Calendar.getInstance());
		termStartDate = EventManager.getInstance().getTermStartDate(today);
		termEndDate = EventManager.getInstance().getTermEndDate(today);
	}
}
