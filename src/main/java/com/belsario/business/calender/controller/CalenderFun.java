/*
 * Base activity for the calendar screens. It owns one lazily opened SQLite connection to the
 * events table and turns its rows into CalendarEvent objects. Every data method calls initDatabase
 * first, so subclasses can query, insert, update or delete without opening anything themselves,
 * and onDestroy closes the connection. Stored reminder and repeat codes become display strings
 * through string resources, and alarms are handed to EventScheduler.
 */
package com.belsario.business.calender.controller;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.v4.app.FragmentActivity;

import com.belsario.business.calender.R;
import com.belsario.business.calender.model.CalendarEvent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 日程各页面的基类：本机的日程库（calendar.db 的 events 表），当前时间，日程的提醒闹钟。
 * 库在第一次用到时打开，initDatabase 只是提前打开它。
 */
public class CalenderFun extends FragmentActivity {

	static final String TABLE = "events";
	/**
	 * The order matters: queryEvents reads the cursor by index 0..5, so index 1 is the event text
	 * even though the create statement puts event after the dates.
	 */
	private static final String[] COLUMNS = { "id", "event", "startdate", "enddate", "retime", "retype" };
	private SQLiteDatabase database;

	/** 提醒方式 1..5、重复方式 1..4 的显示文字 */
	private static final int[] REMIND_TEXTS = { R.string._30_retime, R.string._10_retime, R.string._5_retime,
			R.string._on_retime, R.string._never_retime };
	private static final int[] REPEAT_TEXTS = { R.string._once_retype, R.string._5_per_retype,
			R.string._10_per_retype, R.string._15_per_retype };

	public void initDatabase() {
		if (database == null) {
			// onCreate runs only when calendar.db does not exist yet. onUpgrade is empty, so
			// raising the version number runs no migration.
			database = new SQLiteOpenHelper(getApplicationContext(), "calendar.db", null, 1) {
				@Override
				public void onCreate(SQLiteDatabase db) {
					db.execSQL("create table " + TABLE + " (id integer primary key autoincrement, startdate text, "
							+ "enddate text, event text, retime integer, retype integer)");
				}

				@Override
				public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				}
			}.getWritableDatabase();
		}
	}

	/** 按条件查日程（null 为全部），按开始时间排序；没有时为空表。 */
	public ArrayList<CalendarEvent> queryEvents(String selection, String[] args) {
		initDatabase();
		ArrayList<CalendarEvent> events = new ArrayList<CalendarEvent>();
		Cursor c = database.query(TABLE, COLUMNS, selection, args, null, null, "startdate asc");
		try {
			while (c.moveToNext()) {
				// Columns 4 and 5 hold the integer codes; they are turned into display text here,
				// so a CalendarEvent never carries the raw codes.
				events.add(new CalendarEvent(c.getInt(0), c.getString(1), c.getString(2), c.getString(3),
						text(REMIND_TEXTS, c.getInt(4)), text(REPEAT_TEXTS, c.getInt(5))));
			}
		} finally {
			// Closed in finally, so the cursor is released even if a row fails to convert.
			c.close();
		}
		return events;
	}

	private String text(int[] texts, int code) {
		// Codes are 1-based. Remind code 2 gives REMIND_TEXTS[1], the 10-minute text. A code of 0,
		// a negative code or one past the array gives "" instead of an index error.
		return code >= 1 && code <= texts.length ? getString(texts[code - 1]) : "";
	}

	public ArrayList<CalendarEvent> queryAllEvents() {
		return queryEvents(null, null);
	}

	/** 新增一条日程，返回它的 id。 */
	public long insertEvent(ContentValues values) {
		initDatabase();
		// SQLiteDatabase.insert returns -1 when the row could not be inserted.
		return database.insert(TABLE, null, values);
	}

	public void updateEvent(ContentValues values, int id) {
		initDatabase();
		database.update(TABLE, values, "id = ?", new String[] { String.valueOf(id) });
	}

	public void deleteEvent(int id) {
		initDatabase();
		database.delete(TABLE, "id = ?", new String[] { String.valueOf(id) });
	}

	/** yyyy-MM-dd HH:mm:ss */
	public String getCurrentDateTime() {
		// Builds a new formatter on each call, with the default locale and time zone.
		// EventScheduler.alarmTime parses this same pattern.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** HH:mm:ss */
	public String getCurrentTime() {
		return new SimpleDateFormat("HH:mm:ss").format(new Date());
	}

	public void setEventAlarm(String startDate, int remindType, int repeatType, int eventId) {
		EventScheduler.setAlarm(this, startDate, remindType, repeatType, eventId);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// database is still null if no data method ever ran.
		if (database != null) {
			database.close();
		}
	}
}
