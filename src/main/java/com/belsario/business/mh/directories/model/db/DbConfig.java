/*
 * Names and schema versions of the two SQLite stores; raising a version makes its helper drop and
 * recreate that table.
 */
package com.belsario.business.mh.directories.model.db;

/**
 * 数据库的参数配置
 *
 */
public class DbConfig {

	public static String oftenDbName = "db_zf_often";
	public static String followDbName = "db_zf_follow";

	public static int oftenDbVersion = 1;
	public static int followDbVersion = 1;
}
