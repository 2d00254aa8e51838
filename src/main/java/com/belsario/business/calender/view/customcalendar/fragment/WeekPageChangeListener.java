/*
 * Keeps the selection in step with the week pager. After a page change, the week adapter's
 * selected date moves by one week. Only for user drags is the result stored on the month adapter,
 * reported to the listener and shown in the header, and the page view rebound.
 */
package com.belsario.business.calender.view.customcalendar.fragment;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.belsario.business.calender.view.customcalendar.date.DateUtil;

import java.util.Calendar;
import java.util.Date;

class WeekPageChangeListener implements ViewPager.OnPageChangeListener {
	final CalendarFragment owner;

	WeekPageChangeListener(CalendarFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (state == ViewPager.SCROLL_STATE_SETTLING) {
			owner.isWeekScrolling = true;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		Date date = DateUtil.parseDate(owner.weekAdapter.getSelectedDate());
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Any forward move adds exactly 7 days and any backward move subtracts 7, however many
		// pages were passed; the same position leaves the date unchanged.
		if (position>owner.currentWeekPos) {
			calendar.add(Calendar.DATE, 7);
		}else if (position<owner.currentWeekPos) {
			calendar.add(Calendar.DATE, -7);
		}
		String strDate = DateUtil.formatDate(calendar);
		if (owner.isWeekScrolling) {
			if (owner.listener != null) {
				owner.listener.onDaySelected(owner.eventAdapter, DateUtil.formatDate(calendar));
			}
			owner.monthAdapter.setSelectedDate(strDate);
			owner.isWeekScrolling = false;
			//选中后更新头部信息
			
			owner.updateHeader(calendar);
			
			String dateString = DateUtil.formatDate(calendar);
			ViewGroup weekView = (ViewGroup) owner.weekViews.get(position%owner.weekViews.size());
			owner.weekAdapter.bindWeek(weekView, position);
    	}
		// Updated on every selection, so the next direction is judged from this page.
		owner.currentWeekPos = position;
	}

}
