/*
 * Keeps the month pager's selection in step with swipes. Each selected page shifts the month
 * adapter's date by the number of pages moved. Only user drags also notify the listener, redraw
 * the header and rebind the page view.
 */
package com.belsario.business.calender.view.customcalendar.fragment;

import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.ViewGroup;

import com.belsario.business.calender.view.customcalendar.date.DateUtil;

import java.util.Calendar;
import java.util.Date;

class MonthPageChangeListener implements ViewPager.OnPageChangeListener {
	final CalendarFragment owner;

	MonthPageChangeListener(CalendarFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (state == ViewPager.SCROLL_STATE_SETTLING) {
			owner.isMonthScrolling = true;
		}
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		Log.d("position", Integer.toString(position));
	}

	@Override
	public void onPageSelected(int position) {
		Date date = DateUtil.parseDate(owner.monthAdapter.getSelectedDate());
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Shifts by the page delta in months, and Calendar clamps the day, so the 31st of January
		// moved one page forward lands on the last day of February.
		calendar.add(Calendar.MONTH, position-owner.currentMonthPos);
		String strDate = DateUtil.formatDate(calendar);
		if (owner.isMonthScrolling) {
			if (owner.listener != null) {
				owner.listener.onDaySelected(owner.eventAdapter, DateUtil.formatDate(calendar));
			}
			owner.monthAdapter.setSelectedDate(strDate);
			owner.isMonthScrolling = false;
			//选中后更新头部信息
			
			owner.updateHeader(calendar);
			ViewGroup monthView = (ViewGroup) owner.monthViews.get(position%owner.monthViews.size());
			owner.monthAdapter.bindMonth(monthView,position, owner.dateStrings);
    	}
		// Stored on every selection, programmatic jumps included, so the next delta is measured
		// from here.
		owner.currentMonthPos = position;
	}

}
