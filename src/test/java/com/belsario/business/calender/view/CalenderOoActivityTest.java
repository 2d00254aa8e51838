/*
 * Tests the calendar app. It covers the school calendar fetched from the local server, which names
 * the term and week above the month, and a personal event being created, edited and deleted
 * together with its alarm. Events are written by makeSure or insertEvent and read back through
 * queryAllEvents. Saving schedules an alarm with the AlarmManager; the receiver turns that alarm's
 * intent into the MyAlarm screen, which either stops the alarm or, for a repeating one, sets it
 * again. Event dates are built relative to today so the tests hold whenever they run, while the
 * term checks use fixed dates from the server's data.
 */
package com.belsario.business.calender.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.IdRes;
import com.belsario.business.calender.controller.MyReceiver;
import com.belsario.business.calender.model.CalendarEvent;
import com.belsario.business.calender.model.EventManager;
import com.belsario.business.calender.view.customcalendar.date.DateUtil;
import com.belsario.business.mh.appcenter.model.AppRouteTable;
import com.belsario.core.data.AppProcess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;

/** The calendar (app code 483): the school calendar from the server, adding, editing and deleting an event, its alarm. */
@RunWith(RobolectricTestRunner.class)
public class CalenderOoActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Returns the date a number of days from now in DateUtil's format, a space, then the time. An
	 * empty time plus trim() gives the bare date, e.g. inDays(1, "").trim() is tomorrow's date.
	 */
	private static String inDays(int days, String time) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, days);
		return DateUtil.formatDate(c) + " " + time;
	}

	/**
	 * Sends one synthetic touch whose down time equals its event time, which is enough for the
	 * wheels and the month pager to react.
	 */
	private static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	/**
	 * Robolectric's shadow of the alarm manager records alarms instead of firing them.
	 */
	private ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
	}

	@Test
	public void schoolCalendarHeadsTheMonth() throws Exception {
		AppProcess.startServer(app);
		assertEquals(CalenderOoActivity.class, AppRouteTable.getTargetClass(483));
		ActivityController<CalenderOoActivity> controller = Robolectric.buildActivity(CalenderOoActivity.class).setup();
		CalenderOoActivity page = controller.get();
		// The school calendar loads asynchronously; a non-null term for the first day of term
		// shows it has arrived.
		AppProcess.runUntil(() -> EventManager.getInstance().termOf("2026-09-07") != null);
		String today = DateUtil.formatDate(Calendar.getInstance());
		assertEquals(EventManager.getInstance().getSchoolWeek(today), ((TextView) page.findViewById(IdRes.school_yw)).getText().toString());
		// Week 1 runs through the seventh day of term and the eighth day begins week 2; a date
		// outside any term gives an empty string.
		assertEquals("2026-2027学年第1学期 第1周", EventManager.getInstance().getSchoolWeek("2026-09-13"));
		assertEquals("2026-2027学年第1学期 第2周", EventManager.getInstance().getSchoolWeek("2026-09-14"));
		assertEquals("", EventManager.getInstance().getSchoolWeek("2026-08-01"));
		// a second resume replaces the fragment instead of stacking another one
		controller.pause().resume();
		AppProcess.idle(100);
		assertEquals(1, page.getSupportFragmentManager().getFragments().size());
	}

	@Test
	public void addEditAndDeleteAnEventWithItsAlarm() throws Exception {
		AppProcess.startServer(app);
		AddEventDayActivity add = Robolectric.buildActivity(AddEventDayActivity.class).setup().get();
		// makeSure with an empty name only shows a toast and saves nothing.
		add.makeSure(null);
		assertEquals("请输入日程内容", ShadowToast.getTextOfLatestToast());
		((TextView) add.findViewById(IdRes.et_event_name)).setText("班会");
		add.startTimeView.setText(inDays(2, "09:00:00"));
		// an end before the start is refused and the old end stays
		add.endTimeView.setText(inDays(3, "09:00:00"));
		// The listener reads endDialog, selectedDate and selectedTime from the activity, so they
		// are set directly rather than through the dialog's wheels.
		add.endDialog = new android.app.AlertDialog.Builder(add).create();
		add.selectedDate = inDays(1, "").trim();
		add.selectedTime = "09:00:00";
		new EndTimeSureListener(add).onClick(null);
		assertEquals("结束时间不能早于开始时间", ShadowToast.getTextOfLatestToast());
		assertEquals(inDays(3, "09:00:00"), add.endTimeView.getText().toString());
		add.makeSure(null);

		// Exactly one event is saved; its id ties it to the alarm and the alarm screen.
		ArrayList<CalendarEvent> saved = add.queryAllEvents();
		assertEquals(1, saved.size());
		int id = saved.get(0).getId();
		ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
		// The alarm is set ten minutes before the start: 09:00 on day 2 gives 08:50.
		assertEquals(DateUtil.parseDate(inDays(2, "08:50:00")).getTime(), alarm.getTriggerAtMs());

		// the alarm rings: the receiver opens the alarm screen for the event
		new MyReceiver().onReceive(app, shadowOf(alarm.operation).getSavedIntent());
		Intent ring = shadowOf(app).getNextStartedActivity();
		assertEquals(id, ring.getIntExtra("_id", -1));
		MyAlarm rings = Robolectric.buildActivity(MyAlarm.class, ring).setup().get();
		assertEquals("班会", ((TextView) rings.findViewById(IdRes.alarm_tv_content)).getText().toString());
		// noLongerNotify cancels the alarm, leaving none scheduled.
		rings.noLongerNotify(null);
		assertNull(alarms().peekNextScheduledAlarm());

		// the day's list, the detail, an edit and the delete
		CalenderOoActivity calendar = Robolectric.buildActivity(CalenderOoActivity.class).setup().get();
		// Selecting day 2 fills the day list's own adapter with the one event.
		new CalenderEventQuery(calendar).onDaySelected(
				(com.belsario.business.calender.view.customcalendar.adapter.EventListAdapter) ((ListView) calendar.findViewById(IdRes.list)).getAdapter(),
				inDays(2, "").trim());
		assertEquals(1, ((ListView) calendar.findViewById(IdRes.list)).getAdapter().getCount());
		EventDetailActivity detail = Robolectric.buildActivity(EventDetailActivity.class, new Intent().putExtra("eventID", id)).setup().get();
		// upGrad starts the edit page, which is built from that started intent so it opens on this
		// event.
		detail.upGrad(null);
		AddEventDayActivity edit = Robolectric.buildActivity(AddEventDayActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
		((TextView) edit.findViewById(IdRes.et_event_name)).setText("班会（改）");
		// The edit updates the same event rather than adding one: the first stored event has the
		// new name.
		edit.makeSure(null);
		assertEquals("班会（改）", edit.queryAllEvents().get(0).getContent());
		detail.delete(null);
		assertTrue(detail.queryAllEvents().isEmpty());
	}

	@Test
	public void twoEventsAtOneStartKeepAnAlarmEach() throws Exception {
		// Two events share one start time; the count of 2 shows the second save didn't replace the
		// first alarm.
		for (String name : new String[] { "班会", "讲座" }) {
			AddEventDayActivity add = Robolectric.buildActivity(AddEventDayActivity.class).setup().get();
			((TextView) add.findViewById(IdRes.et_event_name)).setText(name);
			add.startTimeView.setText(inDays(2, "09:00:00"));
			add.endTimeView.setText(inDays(2, "10:00:00"));
			add.makeSure(null);
		}
		assertEquals(2, alarms().getScheduledAlarms().size());
	}

	@Test
	public void aRepeatingAlarmRingsAgain() throws Exception {
		AppProcess.startServer(app);
		AddEventDayActivity add = Robolectric.buildActivity(AddEventDayActivity.class).setup().get();
		// The row is written directly with insertEvent, skipping makeSure; retype 2 is passed to
		// MyAlarm again as _reType.
		android.content.ContentValues values = new android.content.ContentValues();
		values.put("startdate", inDays(1, "10:00:00"));
		values.put("event", "晨跑");
		values.put("retime", 4);
		values.put("retype", 2);
		int id = (int) add.insertEvent(values);
		MyAlarm rings = Robolectric.buildActivity(MyAlarm.class, new Intent().putExtra("_id", id).putExtra("_reType", 2)).setup().get();
		long before = System.currentTimeMillis();
		// For this repeating alarm, cancle sets it again five minutes after the call. The trigger
		// therefore lies between 5 minutes after before and 5 minutes after the call returns.
		rings.cancle(null);
		long at = alarms().peekNextScheduledAlarm().getTriggerAtMs();
		assertTrue(at >= before + 5 * 60000 && at <= System.currentTimeMillis() + 5 * 60000);
	}

	@Test
	public void eachTimeDialogOpensAtItsOwnFieldAndTheHourWheelTurns() throws Exception {
		AddEventDayActivity add = Robolectric.buildActivity(AddEventDayActivity.class).setup().get();
		android.content.ContentValues values = new android.content.ContentValues();
		values.put("startdate", inDays(1, "09:00:00"));
		values.put("enddate", inDays(1, "10:30:00"));
		values.put("event", "班会");
		Intent edit = new Intent().putExtra("_id", (int) add.insertEvent(values));
		AddEventDayActivity page = Robolectric.buildActivity(AddEventDayActivity.class, edit).setup().get();
		// the end dialog confirmed untouched keeps the end
		page.endTimeView.performClick();
		page.endDialog.findViewById(IdRes.btn_sure).performClick();
		assertEquals(inDays(1, "10:30:00"), page.endTimeView.getText().toString());
		// a tap above the start's hour turns that wheel back an hour
		page.startTimeView.performClick();
		AppProcess.idle(100);
		// The hour wheel is the framework's view with the id hour inside the start dialog, found
		// through the system resources.
		View hour = page.startDialog.findViewById(Resources.getSystem().getIdentifier("hour", "id", "android"));
		// A tap 5 px from the wheel's top lands above the selected hour and turns the wheel back
		// one step. The idle and computeScroll let the scroll settle before confirming, so 09:00
		// becomes 08:00.
		touch(hour, MotionEvent.ACTION_DOWN, hour.getWidth() / 2f, 5);
		touch(hour, MotionEvent.ACTION_UP, hour.getWidth() / 2f, 5);
		AppProcess.idle(1000);
		hour.computeScroll();
		page.startDialog.findViewById(IdRes.btn_sure).performClick();
		assertEquals(inDays(1, "08:00:00"), page.startTimeView.getText().toString());
	}

	@Test
	@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-mdpi")
	public void todayAfterTwoMonthsOnShowsToday() throws Exception {
		AppProcess.startServer(app);
		CalenderOoActivity page = Robolectric.buildActivity(CalenderOoActivity.class).setup().get();
		AppProcess.idle(100);
		View months = page.findViewById(IdRes.calendar_viewpager);
		// Each pass swipes left once and lets the fling settle, moving one month forward; two
		// passes reach the month two after the current one.
		for (int i = 0; i < 2; i++) {
			touch(months, MotionEvent.ACTION_DOWN, 300, 100);
			touch(months, MotionEvent.ACTION_MOVE, 40, 100);
			touch(months, MotionEvent.ACTION_UP, 40, 100);
			AppProcess.idle(1000);
			months.computeScroll();
			AppProcess.idle(100);
		}
		Calendar now = Calendar.getInstance();
		now.add(Calendar.MONTH, 2);
		// The label is Calendar's 0-based month plus 1, followed by the month character.
		assertEquals(now.get(Calendar.MONTH) + 1 + "月", ((TextView) page.findViewById(IdRes.calender_tv_imonth)).getText().toString());
		// returnToToday jumps back to the current month, and adding an event then passes today's
		// date as selectTime.
		page.returnToToday(null);
		now = Calendar.getInstance();
		assertEquals(now.get(Calendar.MONTH) + 1 + "月", ((TextView) page.findViewById(IdRes.calender_tv_imonth)).getText().toString());
		page.gotoAddEvent(null);
		assertEquals(DateUtil.formatDate(now), shadowOf(page).getNextStartedActivity().getStringExtra("selectTime"));
	}
}
