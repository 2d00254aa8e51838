/*
 * Schedules and cancels one reminder alarm per event, keyed by the event id. The alarm fires a
 * broadcast to MyReceiver that carries the repeat type and the id. setAlarm always cancels first,
 * then schedules only when the computed time lies in the future.
 */
package com.belsario.business.calender.controller;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 日程提醒的闹钟：在开始时间前 30、10、5 分钟或开始时（提醒方式 1..4）发广播给 MyReceiver，
 * 带上重复方式和日程 id；提醒方式 5（不提醒）和已过的时间只取消原有的闹钟。每条日程一个闹钟，以 id 区分。
 */
public class EventScheduler {

	/**
	 * Minutes before the start for remind codes 1..4; the index is the code minus one.
	 */
	private static final int[] REMIND_MINUTES = { 30, 10, 5, 0 };

	/**
	 * The request code is the event id, so each event gets its own PendingIntent.
	 * FLAG_UPDATE_CURRENT replaces the extras of an existing one.
	 */
	private static PendingIntent pending(Context context, int eventId, int repeatType) {
		Intent intent = new Intent(context, MyReceiver.class);
		intent.putExtra("_reType", repeatType);
		intent.putExtra("_id", eventId);
		return PendingIntent.getBroadcast(context, eventId, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	/** When the reminder rings for a start time (yyyy-MM-dd HH:mm:ss), or -1 for none. */
	public static long alarmTime(String startDate, int remindType) {
		if (remindType < 1 || remindType > REMIND_MINUTES.length) {
			return -1;
		}
		try {
			long start = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(startDate).getTime();
			// Example: a start of 09:00:00 with code 2 gives the start minus 10 × 60000 ms, which
			// is 08:50:00.
			return start - REMIND_MINUTES[remindType - 1] * 60000L;
		} catch (ParseException e) {
			return -1;
		}
	}

	public static void setAlarm(Context context, String startDate, int remindType, int repeatType, int eventId) {
		// Cancelling first means a changed start time, or a switch to code 5, leaves no stale
		// alarm behind.
		cancelAlarm(context, eventId);
		long at = alarmTime(startDate, remindType);
		// Neither -1 nor a time already past passes this test, so nothing is scheduled for them.
		if (at > System.currentTimeMillis()) {
			AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			alarmManager.set(AlarmManager.RTC_WAKEUP, at, pending(context, eventId, repeatType));
		}
	}

	public static void cancelAlarm(Context context, int eventId) {
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// PendingIntent matching ignores extras, so the repeat type passed here does not matter;
		// the id alone selects the alarm.
		alarmManager.cancel(pending(context, eventId, 1));
	}
}
