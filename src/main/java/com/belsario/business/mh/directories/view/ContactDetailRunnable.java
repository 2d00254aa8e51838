/*
 * Records one use of the shown contact in OftensDao, building a Contact from the activity's name,
 * formatted phone and photo id as they are when it runs.
 */
package com.belsario.business.mh.directories.view;

import com.belsario.business.mh.directories.model.Contact;
import com.belsario.business.mh.directories.model.db.OftensDao;

class ContactDetailRunnable implements Runnable {
	final ContactDetailActivity activity;
	ContactDetailRunnable(ContactDetailActivity activity){
		this.activity = activity;
	}
	@Override
	public void run() {
		Contact contact = new Contact(activity.name, activity.phone);
		contact.photoId = activity.photoId;
		OftensDao.getInstance(activity).increment(contact);
	}
}
