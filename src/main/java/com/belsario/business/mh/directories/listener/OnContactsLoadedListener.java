/*
 * Callback that gets the deduplicated contact list once the asynchronous phone query is processed.
 */
package com.belsario.business.mh.directories.listener;

import com.belsario.business.mh.directories.model.Contact;

import java.util.ArrayList;

/**
 * 通讯录读取结束监听
 * 
 */
public interface OnContactsLoadedListener {
	
	void onContactsLoaded(ArrayList<Contact> contacts);

}
