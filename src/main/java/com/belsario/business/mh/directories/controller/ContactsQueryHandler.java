/*
 * Turns the phone rows of an asynchronous contacts query into a list of Contact objects, one per
 * contact id, and passes the list to the listener. The column positions it reads (name 1, number
 * 2, contact id 4, photo id 5) must match the projection order used when the query was started.
 */
package com.belsario.business.mh.directories.controller;

import android.annotation.SuppressLint;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;

import com.belsario.business.mh.directories.listener.OnContactsLoadedListener;
import com.belsario.business.mh.directories.model.Contact;
import com.belsario.core.util.PinyinUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * 异步查询通讯录类
 * 
 */
public class ContactsQueryHandler extends AsyncQueryHandler {

	private ArrayList<Contact> contacts;
	private HashMap<Integer, Contact> contactsById;

	private OnContactsLoadedListener listener;

	public ContactsQueryHandler(ContentResolver cr, OnContactsLoadedListener listener) {
		super(cr);
		this.listener = listener;
	}

	@SuppressLint("UseSparseArrays")
	@Override
	protected void onQueryComplete(int token, Object cookie, Cursor cursor) {

		// Both collections are rebuilt on every completion, so each query delivers a fresh list
		// instead of appending to the previous one.
		contactsById = new HashMap<Integer, Contact>();
		contacts = new ArrayList<Contact>();

		cursor.moveToFirst();
		for (int i = 0; i < cursor.getCount(); i++) {

			cursor.moveToPosition(i);

			String name = cursor.getString(1);
			String phoneNumber = cursor.getString(2);
			int contactId = cursor.getInt(4);
			Long photoId = cursor.getLong(5);

			// 同一联系人只保留第一个号码
			if (!contactsById.containsKey(contactId)) {
				Contact newContact = new Contact();
				newContact.name = name;
				newContact.photoId = photoId;
				newContact.contactId = contactId;
				newContact.pinyin = PinyinUtil.getInstance().toPinyin(name);
				// The index letter is the first pinyin character upper-cased, e.g. pinyin "zhang"
				// gives "Z"; substring throws if the pinyin string is empty.
				newContact.initial = newContact.pinyin.substring(0, 1).toUpperCase(Locale.getDefault());
				// Removes spaces and hyphens, so "12-34 56" is stored as "123456".
				newContact.phone = phoneNumber.replaceAll(" ", "").replaceAll("-", "");

				contacts.add(newContact);
				contactsById.put(contactId, newContact);
			}

		}
		listener.onContactsLoaded(contacts);

		super.onQueryComplete(token, cookie, cursor);
	}

}
