/*
 * Counts how often each contact is opened, in a table keyed in practice by phone, and returns the
 * most-used contacts. Like the follow store, it shares a static database handle: getInstance
 * reopens it, and every operation closes it and sets it to null. getInstance must therefore be
 * called again before each operation.
 */
package com.belsario.business.mh.directories.model.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belsario.business.mh.directories.model.Contact;

import java.util.ArrayList;

/**
 * 对联系人的操作辅助类
 * 
 */
public class OftensDao {
	private static OftensDao instance;
	private static SQLiteDatabase database = null;
	private final String tableName = "zf_oftens_table";

	/**
	 * One list is reused across calls, so loadTop clears results handed out earlier.
	 */
	private ArrayList<Contact> contacts;

	public OftensDao() {
	}

	/**
	 * 实例化
	 */
	public static OftensDao getInstance(Context context) {
		if (instance == null) {
			instance = new OftensDao();
		}

		OftensDao.database = OftensDbHelper.getWritableDb(context);
		return instance;
	}

	/**
	 * 关闭数据库
	 */
	private void closeDatabase() {
		if (database != null)
			database.close();
		database = null;
	}

	/**
	 * 获取查询前9条的数据，随着点击次数的降序排列
	 */
	public ArrayList<Contact> loadTop() {
		if (contacts == null)
			contacts = new ArrayList<Contact>();

		contacts.clear();
		// Sorts all rows by count descending; the order of rows with equal counts is not defined
		// by the query.
		Cursor cursor = database.query(tableName, new String[] { "phone",
				"name", "count", "photo_id" }, null, null, null, null,
				"count desc");

		while (cursor.moveToNext()) {
			String name = cursor.getString(cursor.getColumnIndex("name"));
			String phone = cursor.getString(cursor.getColumnIndex("phone"));
			long photoId = cursor.getLong(cursor.getColumnIndex("photo_id"));

			Contact contact = new Contact(name, phone);
			contact.photoId = photoId;
			contacts.add(contact);

			// The check runs after adding, so the loop stops at nine contacts; with twelve rows,
			// the ninth add makes the size 9 and breaks.
			if (contacts.size() > 8)
				break;
		}
		closeDatabase();
		return contacts;
	}

	/**
	 * 在常用联系人表当中，该联系人点击一次，相应的count+1
	 */
	public void increment(Contact contact) {
		// Read-modify-write: a first click inserts count 1, and each later click reads the count,
		// adds one in Java and writes it back, so the third click stores 3.
		Cursor cursor = database.query(tableName, new String[] { "phone",
				"count" }, "phone=?", new String[] { contact.phone }, null,
				null, null);

		if (cursor.moveToNext()) {
			int count = cursor.getInt(cursor.getColumnIndex("count"));
			count++;

			ContentValues cv = new ContentValues();
			cv.put("count", count);
			// Updates every row with that phone, so duplicates would all get the same new count.
			database.update(tableName, cv, "phone=?",
					new String[] { contact.phone });
		} else {
			ContentValues cv = new ContentValues();
			cv.put("phone", contact.phone);
			cv.put("name", contact.name);
			cv.put("photo_id", contact.photoId);
			cv.put("count", 1);
			database.insert(tableName, null, cv);
		}

		closeDatabase();
	}

}
