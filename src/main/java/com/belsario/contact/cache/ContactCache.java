/*
 * Process-wide holder for a contact list. getInstance lazily creates one shared instance,
 * setContacts replaces the held list reference and clear empties whichever list is held.
 */
package com.belsario.contact.cache;

import com.belsario.contact.business.contact.model.ContactInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录缓存类
 */
public class ContactCache {
	/** 单例模式 */
	private static ContactCache instance = null;

	private List<ContactInfo> contacts = null;

	public ContactCache() {
		contacts = new ArrayList<ContactInfo>();
	}

	/**
	 * 获取单例对象
	 * 
	 * @return 单例对象
	 */
	public static ContactCache getInstance() {
		// Lazy creation without locking; the public constructor also lets other instances be made.
		if (null == instance) {
			instance = new ContactCache();
		}
		return instance;
	}

	/**
	 * 设置数据
	 * 
	 * @param contacts
	 *            设置待缓存的数据
	 */
	public void setContacts(List<ContactInfo> contacts) {
		// Keeps the caller's list object itself, so clear() later empties the caller's list too; a
		// null argument makes clear() throw.
		this.contacts = contacts;
	}

	public List<ContactInfo> getContacts() {
		return contacts;
	}

	/**
	 * 清空缓存数据
	 */
	public void clear() {
		contacts.clear();
	}
}
