/*
 * Callback that gets the clicked row position and its Contact from a contact list.
 */
package com.belsario.business.mh.directories.listener;

import com.belsario.business.mh.directories.model.Contact;

/**
 * 联系人列表点击事件
 * 
 */
public interface OnContactClickListener {

	void onContactClick(int position, Contact contact);

}
