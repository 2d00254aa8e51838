package com.belsario.business.calender.model;

import com.belsario.business.calender.view.customcalendar.date.DateUtil;

import java.util.ArrayList;
import java.util.Date;

/**
 * 校历：服务器给出的各学期，算出某天是哪个学期的第几周，以及日历上标出的开学日和期末日。
 */
public class EventManager {
	private static EventManager instance;
	private ArrayList<EventRecord> records = new ArrayList<EventRecord>();

	public static synchronized EventManager getInstance() {
		if (instance == null) {
			instance = new EventManager();
		}
		return instance;
	}

	public void setRecords(ArrayList<EventRecord> records) {
		// The list is kept as given, not copied; before the first call it is empty.
		this.records = records;
	}

	/** The term that holds the day (yyyy-MM-dd), or null. */
	public EventRecord termOf(String date) {
		for (EventRecord r : records) {
			// Plain string comparison orders zero-padded yyyy-MM-dd dates correctly; both ends are
			// inclusive.
			if (date.compareTo(r.startDate) >= 0 && date.compareTo(r.endDate) <= 0) {
				return r;
			}
		}
		return null;
	}

	/** The header text for a day, e.g. "2026-2027学年第1学期 第15周"; "" outside the terms or before loading. */
	public String getSchoolWeek(String date) {
		EventRecord r = termOf(date);
		if (r == null) {
			return "";
		}
		Date start = DateUtil.parseDate(r.startDate);
		int days = DateUtil.daysBetween(start, DateUtil.parseDate(date));
		// Days 0 to 6 after the term start are week 1; day 14 falls in week 3.
		return r.schoolYear + "学年第" + r.term + "学期 第" + (days / 7 + 1) + "周";
	}

	/** The start of the term that holds the day, else of the next term; "" when none. */
	public String getTermStartDate(String date) {
		EventRecord r = nearest(date);
		return r == null ? "" : r.startDate;
	}

	public String getTermEndDate(String date) {
		EventRecord r = nearest(date);
		return r == null ? "" : r.endDate;
	}

	private EventRecord nearest(String date) {
		EventRecord next = null;
		for (EventRecord r : records) {
			// Picks the earliest-ending term that has not ended yet: the current term, or else the
			// next one.
			if (date.compareTo(r.endDate) <= 0 && (next == null || r.endDate.compareTo(next.endDate) < 0)) {
				next = r;
			}
		}
		return next;
	}
}
