/*
 * Runs on the Looper of the thread that creates it and turns message codes into calls on the
 * owning CalendarFragment. It either refreshes the header and reports the selected day, sets the
 * HandMoveLayout row count, or pages the month pager one step. The fragment hands it to both pager
 * adapters, and other codes are ignored.
 */
package com.belsario.business.calender.view.customcalendar.fragment;

import android.os.Handler;
import android.os.Message;

import com.belsario.business.calender.view.customcalendar.date.DateUtil;

import java.util.Calendar;
import java.util.Date;

class CalendarHandler extends Handler {
	private static final int MESSAGE_UPDATE_HEADER_WITH_DAY_SELECTED = 90;
	private static final int MESSAGE_UPDATE_ROW_NUM = 91;
	private static final int MESSAGE_SHOW_NEXT_MONTH = 101;
	private static final int MESSAGE_SHOW_PREVIOUS_MONTH = 102;

	final CalendarFragment owner;

	CalendarHandler(CalendarFragment owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == MESSAGE_UPDATE_HEADER_WITH_DAY_SELECTED) {
			// Reads the month adapter's selection; parseDate returns null for text of an
			// unexpected length.
			Date date = DateUtil.parseDate(owner.monthAdapter.getSelectedDate());
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			owner.updateHeader(cal);
			if (owner.listener != null) {
				owner.listener.onDaySelected(owner.eventAdapter, DateUtil.formatDate(cal));
			}
			
		}else if (msg.what == MESSAGE_UPDATE_ROW_NUM) {
			// msg.obj must hold an Integer row count.
			owner.handMoveLayout.setRowNum((Integer)msg.obj);
		}else if (msg.what == MESSAGE_SHOW_NEXT_MONTH) {
			owner.scrollToNextMonth();
		}else if (msg.what == MESSAGE_SHOW_PREVIOUS_MONTH) {
			owner.scrollToPreviousMonth();
		}
	}
}
