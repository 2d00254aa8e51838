package com.belsario.questionnaire.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belsario.questionnaire.data.QnItem;
import com.belsario.questionnaire.data.Topic;
import com.belsario.questionnaire.data.TopicForSubmit;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The questionnaires the user writes on this device (drafts until published) and their
 * questions, in SQLite.
 * qn: qn_id, qn_name, qn_intro, savetime, qn_remark.
 * qt: qt_id, qn_id, qt_name, qt_selection (options joined by "\r\n"), qt_type (8 single choice,
 * 16 multiple choice, 12 short answer, 24 rating), qt_maxsel.
 */
public class QnDbUtil {

	private static final String DB_NAME = "questionnaire.db";
	private static final String TABLE_QN = "qn";
	private static final String TABLE_QT = "qt";

	private static Helper helper;
	/** The application the helper was opened for. */
	private static Context helperContext;

	private static class Helper extends SQLiteOpenHelper {
		Helper(Context context) {
			// Schema version 1; raising it runs onUpgrade, which leaves the tables as they are.
			super(context, DB_NAME, null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// IF NOT EXISTS keeps a repeated create from failing on tables that already exist.
			db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_QN + " (qn_id INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ " qn_name TEXT, qn_intro TEXT, savetime TEXT, qn_remark TEXT DEFAULT '')");
			db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_QT + " (qt_id INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ " qn_id INTEGER, qt_name TEXT, qt_selection TEXT DEFAULT '', qt_type INTEGER,"
					+ " qt_maxsel INTEGER DEFAULT 0)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	private static synchronized SQLiteDatabase db(Context context) {
		// Compared by identity: a call from another application context closes the old helper and
		// opens a new one.
		if (helper == null || helperContext != context.getApplicationContext()) {
			if (helper != null) {
				helper.close();
			}
			helperContext = context.getApplicationContext();
			helper = new Helper(helperContext);
		}
		// The first call creates the database file and its tables through onCreate.
		return helper.getWritableDatabase();
	}

	/** Opens the database, creating its tables the first time. */
	public static void createTable(Context context) {
		db(context);
	}

	/** Adds a questionnaire and returns its id. */
	public static int insertQN(Context context, ContentValues values) {
		// insert returns the new row id, or -1 when the row could not be added.
		return (int) db(context).insert(TABLE_QN, null, values);
	}

	public static void updateQN(Context context, ContentValues values, int qnid) {
		db(context).update(TABLE_QN, values, "qn_id=?", new String[] { String.valueOf(qnid) });
	}

	/** The local questionnaires, the newest first. */
	public static ArrayList<QnItem> qnQuery(Context context) {
		ArrayList<QnItem> list = new ArrayList<QnItem>();
		Cursor c = db(context).query(TABLE_QN, new String[] { "qn_id", "qn_name", "savetime", "qn_intro" },
				null, null, null, null, "qn_id DESC");
		try {
			while (c.moveToNext()) {
				// Columns go to QnItem as name, savetime, intro, then the id as text.
				list.add(new QnItem(c.getString(1), c.getString(2), c.getString(3), QnItem.STATE1,
						String.valueOf(c.getInt(0))));
			}
		} finally {
			c.close();
		}
		return list;
	}

	/** The questionnaire's title, or null when there is no such questionnaire. */
	public static String qnTitleQuery(Context context, int qnid) {
		Cursor c = db(context).query(TABLE_QN, new String[] { "qn_name" }, "qn_id=?",
				new String[] { String.valueOf(qnid) }, null, null, null);
		try {
			// An unknown id gives an empty cursor, hence null.
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			c.close();
		}
	}

	/** The questionnaire's questions in the order they were added. */
	public static ArrayList<Topic> qtQuery(Context context, int qnid) {
		return topics(context, "qn_id=?", qnid);
	}

	/** One question, or null when there is no such question. */
	public static Topic queryQtdetail(Context context, int qtid) {
		ArrayList<Topic> list = topics(context, "qt_id=?", qtid);
		return list.isEmpty() ? null : list.get(0);
	}

	private static ArrayList<Topic> topics(Context context, String where, int id) {
		ArrayList<Topic> list = new ArrayList<Topic>();
		Cursor c = db(context).query(TABLE_QT,
				new String[] { "qt_id", "qt_name", "qt_selection", "qt_type", "qn_id", "qt_maxsel" }, where,
				new String[] { String.valueOf(id) }, null, null, "qt_id");
		try {
			while (c.moveToNext()) {
				// Passes qt_id, qt_name, qt_selection, qt_type, qn_id, qt_maxsel in that order.
				list.add(new Topic(c.getInt(0), c.getString(1), c.getString(2), c.getInt(3), c.getInt(4), c.getInt(5)));
			}
		} finally {
			c.close();
		}
		return list;
	}

	public static void intertQT(Context context, ContentValues values) {
		db(context).insert(TABLE_QT, null, values);
	}

	public static void updateQT(Context context, ContentValues values, int qtid) {
		db(context).update(TABLE_QT, values, "qt_id=?", new String[] { String.valueOf(qtid) });
	}

	public static void delateQtByID(Context context, int qtid) {
		db(context).delete(TABLE_QT, "qt_id=?", new String[] { String.valueOf(qtid) });
	}

	/** Deletes the questionnaire with its questions. */
	public static void delateQnById(Context context, int qnid) {
		SQLiteDatabase db = db(context);
		String[] args = { String.valueOf(qnid) };
		// No foreign key ties qt to qn, so the questions are deleted explicitly, before the
		// questionnaire.
		db.delete(TABLE_QT, "qn_id=?", args);
		db.delete(TABLE_QN, "qn_id=?", args);
	}

	/**
	 * What is published: title, intro, remark, savetime and the questions (TopicForSubmit, the
	 * type as 0 to 3); null when there is no such questionnaire.
	 */
	public static Object qnDetailQuery(Context context, int qnid) {
		Cursor c = db(context).query(TABLE_QN, new String[] { "qn_name", "qn_intro", "qn_remark", "savetime" },
				"qn_id=?", new String[] { String.valueOf(qnid) }, null, null, null);
		// LinkedHashMap keeps insertion order, so the keys come out as title, intro, remark,
		// savetime, then questions.
		Map<String, Object> paper = new LinkedHashMap<String, Object>();
		try {
			if (!c.moveToFirst()) {
				return null;
			}
			paper.put("title", c.getString(0));
			paper.put("intro", c.getString(1));
			paper.put("remark", c.getString(2));
			paper.put("savetime", c.getString(3));
		} finally {
			// Closed before the question query opens its own cursor.
			c.close();
		}
		List<TopicForSubmit> questions = new ArrayList<TopicForSubmit>();
		for (Topic t : qtQuery(context, qnid)) {
			questions.add(new TopicForSubmit(t.getQt_name(), t.get_Type(), t.getQt_selection(), t.getMaxSel()));
		}
		paper.put("questions", questions);
		return paper;
	}
}
