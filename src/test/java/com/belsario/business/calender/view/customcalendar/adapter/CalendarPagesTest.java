/*
 * Tests the calendar's page adapters and date helpers without a server. A month page is inflated,
 * bound for a chosen month, and its grid cells are read by row and column. Clicks on
 * neighbouring-month cells are checked through the messages they post to a handler. The week page
 * is checked to hold today in a Monday-first column, and lunar labels, weekday names and reminder
 * alarm times are checked with fixed dates.
 */
package com.belsario.business.calender.view.customcalendar.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsario.business.calender.R;
import com.belsario.business.calender.controller.EventScheduler;
import com.belsario.business.calender.view.customcalendar.date.DateUtil;
import com.belsario.business.calender.view.customcalendar.date.LunarDate;
import com.belsario.core.data.AppProcess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

/** The month and week arithmetic of the calendar pages, the lunar labels and the reminder times. */
@RunWith(RobolectricTestRunner.class)
public class CalendarPagesTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Months between the current month and the given one, e.g. from MONTH 5 of one year to MONTH 0
	 * of the next gives 1 * 12 + 0 - 5 = 7.
	 */
	private static int monthsFromNow(int year, int month) {
		Calendar now = Calendar.getInstance();
		return (year - now.get(Calendar.YEAR)) * 12 + month - now.get(Calendar.MONTH);
	}

	/**
	 * A page's children are rows, and each row's children are day cells.
	 */
	private static ViewGroup cell(ViewGroup page, int row, int column) {
		return (ViewGroup) ((ViewGroup) page.getChildAt(row)).getChildAt(column);
	}

	private static String day(ViewGroup cell, int id) {
		return ((TextView) cell.findViewById(id)).getText().toString();
	}

	@Test
	public void monthPagesStartOnMondayAndGreyDaysTurnTheRightWay() {
		final ArrayList<Integer> sent = new ArrayList<Integer>();
		MonthPagerAdapter adapter = new MonthPagerAdapter(new ArrayList<View>(), new ArrayList<String>());
		// Records each message's what code in order; the messages reach it only once
		// AppProcess.idle runs the main looper.
		adapter.setHandler(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				sent.add(msg.what);
			}
		});
		ViewGroup january = (LinearLayout) View.inflate(app, R.layout.mouth, null);
		// The page index passed is 1200 plus the month offset from now, so the test binds the same
		// fixed month whatever today is.
		adapter.bindMonth(january, 1200 + monthsFromNow(2027, Calendar.JANUARY), new ArrayList<String>());
		// 2027-01-01 is a Friday: the first row runs from Monday 28 December
		assertEquals("28", day(cell(january, 0, 0), R.id.gongli));
		assertEquals("1", day(cell(january, 0, 4), R.id.gongli));
		cell(january, 0, 0).performClick();
		// With Monday 28 in row 0, the 31st falls in row 4, column 6, so row 5 holds only
		// next-month days and its last cell is one of them.
		cell(january, 5, 6).performClick();
		AppProcess.idle(10);
		// December's cell turns back a month (102), February's forward (101)
		assertEquals(Integer.valueOf(102), sent.get(0));
		assertEquals(Integer.valueOf(101), sent.get(1));
	}

	@Test
	public void thisWeeksPageHoldsToday() {
		WeekPagerAdapter adapter = new WeekPagerAdapter(new ArrayList<View>(), new ArrayList<String>());
		ViewGroup week = (LinearLayout) View.inflate(app, R.layout.week, null);
		// The middle page, getCount() / 2, is bound and checked to hold today.
		adapter.bindWeek(week, adapter.getCount() / 2);
		String today = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
		// Maps Calendar's Sunday = 1 … Saturday = 7 to a Monday-first column: Monday (2) gives (2
		// + 5) % 7 = 0, and Sunday (1) gives 6.
		int column = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
		assertEquals(today, day((ViewGroup) week.getChildAt(column), R.id.gongli));
	}

	@Test
	public void lunarLabelsAndWeekdays() {
		assertEquals("正月", new LunarDate(new GregorianCalendar(2026, Calendar.FEBRUARY, 17)).toString());
		assertEquals("十五", new LunarDate(new GregorianCalendar(2026, Calendar.MARCH, 3)).toString());
		assertEquals("初十", new LunarDate(new GregorianCalendar(2026, Calendar.FEBRUARY, 26)).toString());
		assertEquals("星期日", DateUtil.getChineseWeekday(DateUtil.parseDate("2026-12-13")));
	}

	@Test
	public void remindersRingBeforeTheStart() {
		long start = DateUtil.parseDate("2026-12-16 09:00:00").getTime();
		// Kind 1 rings 30 minutes before the start, kind 4 at the start, kind 5 gives -1, and an
		// unparseable time gives a negative value.
		assertEquals(start - 30 * 60000, EventScheduler.alarmTime("2026-12-16 09:00:00", 1));
		assertEquals(start, EventScheduler.alarmTime("2026-12-16 09:00:00", 4));
		assertEquals(-1, EventScheduler.alarmTime("2026-12-16 09:00:00", 5));
		assertTrue(EventScheduler.alarmTime("not a time", 2) < 0);
	}
}
