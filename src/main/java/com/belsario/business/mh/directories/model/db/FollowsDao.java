/*
 * Reads and writes the followed-contacts table through a static database handle shared by all
 * callers. getInstance reopens the writable database each time, and every operation closes it and
 * sets the handle to null when done. getInstance must therefore be called again before each
 * operation; a second call on the same result would find the handle null. Follows are matched by
 * exact phone string.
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
public class FollowsDao {

	private static FollowsDao instance;
	private static SQLiteDatabase database = null;
	private final String tableName = "zf_follows_table";

	/**
	 * The same list object is reused, so each loadAll clears the contents an earlier caller
	 * received.
	 */
	private ArrayList<Contact> contacts;

	public FollowsDao() {
	}

	/**
	 * 实例化
	 */
	public static FollowsDao getInstance(Context context) {
		if (instance == null) {
			instance = new FollowsDao();
		}

		FollowsDao.database = FollowsDbHelper.getWritableDb(context);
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
	 * 查询表中所有的数据
	 */
	public ArrayList<Contact> loadAll() {
		if (contacts == null)
			contacts = new ArrayList<Contact>();

		contacts.clear();
		Cursor cursor = null;
		cursor = database.query(tableName, null, null, null, null, null, null);

		// Only name and phone are read, so loaded contacts keep the default photoId of 0.
		while (cursor.moveToNext()) {
			String name = cursor.getString(cursor.getColumnIndex("name"));
			String phone = cursor.getString(cursor.getColumnIndex("phone"));

			Contact contact = new Contact(name, phone);
			contacts.add(contact);
		}
		closeDatabase();
		return contacts;
	}

	/**
	 * 新增关注联系人
	 */
	public void add(String name, String phone, long photoId) {
		ContentValues cv = new ContentValues();
		cv.put("name", name);
		cv.put("phone", phone);
		cv.put("photo_id", photoId);

		// No duplicate check is made; the same phone can be inserted more than once.
		database.insert(tableName, null, cv);
		closeDatabase();
	}
	
	
	/**
	 * 是否已关注联系人号码
	 */
	public boolean contains(String phone) {
		// Returns true if any row matches; the phone must match exactly, including formatting, the
		// value stored by add.
		if (database.query(tableName, new String[] { "name", "phone" },
				"phone=?", new String[] { phone }, null, null, null)
				.moveToNext()) {
			closeDatabase();
			return true;
		}else {
			closeDatabase();
			return false;
		}
	}

	/**
	 * 根据电话号码，删除关注联系人
	 */
	public void removeByPhone(String phone) {
		// Deletes every row with that phone, including duplicates left by repeated add calls.
		database.delete(tableName, "phone=?", new String[] { phone });
		closeDatabase();
	}

}
