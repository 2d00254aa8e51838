/*
 * Mutable contact record; photoId starts at 0 and contactId at -1 until a loader sets them.
 */
package com.belsario.business.mh.directories.model;

/**
 * 联系人对象
 */
public class Contact {
	public String name;
	public String phone;
	public String pinyin;
	public String initial;
	public Long photoId = 0l;
	public String department;
	public String email;
	public int contactId = -1;

	public Contact() {
	}

	public Contact(String name, String phone) {
		this.name = name;
		this.phone = phone;
	}
}
