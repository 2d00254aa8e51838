/*
 * Creates and upgrades the followed-contacts SQLite database and gives out writable handles from
 * one lazily created helper.
 */
package com.belsario.business.mh.directories.model.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class FollowsDbHelper extends SQLiteOpenHelper {
	private static FollowsDbHelper instance;
	/**
	 * Three columns with no key or uniqueness constraint; the DAO matches rows on phone.
	 */
	private String createTableSql = "create table if not exists zf_follows_table (name text,phone text,photo_id integer)";

	public FollowsDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	/**
	 * 单例数据库
	 */
	public synchronized static SQLiteDatabase getWritableDb(Context context) {
		// The helper is built once from the first context passed; later contexts are ignored.
		if (instance == null) {
			instance = new FollowsDbHelper(context, DbConfig.followDbName,
					null, DbConfig.followDbVersion);
		}
		return instance.getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(createTableSql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade discards all stored follows: the table is dropped and recreated empty.
		if (newVersion > oldVersion) {
			db.execSQL("DROP TABLE IF EXISTS zf_follows_table");
			onCreate(db);
		}
	}

}
