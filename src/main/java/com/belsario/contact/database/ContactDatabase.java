/*
 * Wraps an SQLite database, named by the server configuration, holding one contactTable.
 * getInstance opens or creates the database once and creates the table. Insert, query, count and
 * drop first check the table through sqlite_master and create it when missing. queryAllContacts
 * maps the six columns back into ContactInfo objects.
 */
package com.belsario.contact.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belsario.core.util.Logger;
import com.belsario.core.util.ServerConfig;
import com.belsario.contact.business.contact.model.ContactInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人数据库操作类
 */
public class ContactDatabase {

	/** 数据库操作类实例 */
	private static ContactDatabase instance = null;

	/** 数据库实例 */
	private SQLiteDatabase db;

	/** 当前数据库的规则名 */
	private static String dbName = "";

	/**
	 * 关联的上下文
	 */
	private static Context context;

	private ContactDatabase(Context context) {
		this.db = context.openOrCreateDatabase(dbName,
				SQLiteDatabase.OPEN_READWRITE, null);
		createTable();
	}

	/**
	 * 获取当前类
	 * 
	 * @param context
	 * @return
	 */
	public static synchronized ContactDatabase getInstance(Context context) {
		ContactDatabase.context = context;
		// dbName is refreshed on every call, but only the first call opens a database, so a later
		// name does not switch files.
		dbName = ServerConfig.getDatabaseName(context);
		if (instance == null) {
			instance = new ContactDatabase(ContactDatabase.context);
		}
		return instance;
	}

	/**
	 * 创建数据库表
	 */
	public void createTable() {
		// No column is a key or unique, so several rows may share a contactid.
		String sql = "create table if not exists contactTable "
				+ "("
				+ "contactid TEXT,"
				+ "contactname TEXT,"
				+ "contactnamepy TEXT,"
				+ "contactmobilenum TEXT,"
				+ "contactshortnum TEXT,"
				+ "contactdepartment TEXT"
				+ ")";
		db.execSQL(sql);
	}

	/**
	 * 插入一条数据记录；表不存在时先建表
	 * 
	 * @param contactid
	 * @param contactname
	 * @param contactnamepy
	 * @param contactmobilenum
	 * @param contactshortnum
	 * @param contactdepartment
	 */
	public void insertContact(String contactid, String contactname,
							  String contactnamepy, String contactmobilenum,
							  String contactshortnum, String contactdepartment) {
		if (!tableExists("contactTable")) {
			createTable();
		}
		Object[] objects = { contactid, contactname, contactnamepy,
				contactmobilenum, contactshortnum, contactdepartment };
		// With no unique constraint REPLACE never meets a conflict, so every call appends a row;
		// inserting the same contact twice stores it twice.
		String sql = "REPLACE INTO contactTable (contactid,contactname,contactnamepy,contactmobilenum,contactshortnum,contactdepartment)"
				+ "VALUES(?, ?, ?, ?, ?, ?)";
		db.execSQL(sql, objects);
	}

	public boolean tableExists(String tableName) {
		boolean result = false;
		Cursor cursor = null;
		try {
			// count(*) always yields one row, 1 if the table exists and 0 if not; any query error
			// is printed and reported as false.
			String sql = "select count(*) as c from sqlite_master where type ='table' and name =?;";
			cursor = db.rawQuery(sql, new String[] { tableName });
			if (cursor.moveToNext()) {
				int count = cursor.getInt(0);
				if (count > 0) {
					result = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * 返回联系人列表
	 * 
	 * @return
	 */
	public List<ContactInfo> queryAllContacts() {
		Logger.log("getAllContact", "existTable = " + tableExists("contactTable"));
		List<ContactInfo> list;
		// A missing table is created and an empty list is returned without querying.
		if (!tableExists("contactTable")) {
			createTable();
			createTable();
			list = new ArrayList<ContactInfo>();
			return list;
		} else {
			list = new ArrayList<ContactInfo>();
		}

		// getContactCount runs its own full SELECT, so an empty table returns before the main
		// query.
		if (getContactCount() == 0) {
			return list;
		}
		// 查询语句
		String sql = "SELECT * FROM contactTable";
		Cursor cursor = db.rawQuery(sql, null);
		int rows_num = cursor.getCount();
		cursor.moveToFirst();// 将指针移动到第一条记录
		/**
		 * ---String contactid, String contactname, String contactnamepy, String
		 * contactmobilenum, String contactshortnum, String contactdepartment---
		 */
		for (int i = 0; i < rows_num; i++) {
			ContactInfo contact = new ContactInfo();
			contact.setContactId(cursor.getString(0));
			contact.setContactName(cursor.getString(1));
			contact.setContactNamePy(cursor.getString(2));
			// 以"/"分隔多个网传电话
			contact.setContactMobileNums(cursor.getString(3).split("\\/"));
			contact.setContactShortNum(cursor.getString(4));
			contact.setContactDepartment(cursor.getString(5));

			cursor.moveToNext();
			list.add(contact);

		}
		cursor.close();
		return list;
	}

	/**
	 * 清空某个数据库中的所有内容
	 */
	public void clearContacts() {
		if (tableExists("contactTable")) {
			String sql = "DELETE FROM contactTable";
			db.execSQL(sql);
		}
	}

	/**
	 * 清空本地通讯录（清除缓存时）
	 */
	public void clearAll() {
		clearContacts();
	}

	/**
	 * 删除联系人表；表不存在时只建表
	 */
	public void dropTable() {
		// When the table is present it is dropped and stays absent until the next method that
		// checks creates it again.
		if (!tableExists("contactTable")) {
			createTable();
		} else {
			String sql = "drop table contactTable";
			db.execSQL(sql);
		}
	}

	/**
	 * 获取通讯录条目
	 * 
	 * @return
	 */
	public int getContactCount() {

		int count = 0;
		Cursor cursor = null;

		// A missing table is created and reported as 0 rows.
		if (!tableExists("contactTable")) {
			createTable();
			return count;
		}

		try {
			String sql = "SELECT * FROM contactTable";
			cursor = db.rawQuery(sql, null);
			// The count comes from the row count of a full SELECT; an exception is printed and
			// leaves 0.
			count = cursor.getCount();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return count;
	}
}
