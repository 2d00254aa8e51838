/*
 * Creates and upgrades the frequent-contacts SQLite database and gives out writable handles from
 * one lazily created helper.
 */
package com.belsario.business.mh.directories.model.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class OftensDbHelper extends SQLiteOpenHelper {
	private static OftensDbHelper instance;

	/**
	 * Holds name, photo id, click count and phone with no key; OftensDao treats phone as the row
	 * identity.
	 */
	private String createTableSql = "create table if not exists zf_oftens_table (name text,photo_id integer,count integer,phone text)";;

	public OftensDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	/**
	 * 单例数据库
	 */
	public synchronized static SQLiteDatabase getWritableDb(Context context) {
		// The helper is built once from the first context passed; later contexts are ignored.
		if (instance == null) {
			instance = new OftensDbHelper(context, DbConfig.oftenDbName, null,
					DbConfig.oftenDbVersion);
		}
		return instance.getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(createTableSql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade drops all click counts and recreates the table empty.
		if (newVersion > oldVersion) {
			db.execSQL("DROP TABLE IF EXISTS zf_oftens_table");
			onCreate(db);
		}
	}

}
