/*
 * Immutable pair of archive id and name, set once by the constructor.
 */
package com.belsario.archives.business.archives.model;

/**
 * 用户可查看的一类数字档案（编号、名称）。
 */
public class ArchivesItem {

	private final String id;
	private final String name;

	public ArchivesItem(String id, String name) {
		this.id = id;
		this.name = name;
	}
}
