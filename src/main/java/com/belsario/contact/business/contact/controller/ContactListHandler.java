/*
 * Handler that ignores the message content and calls the activity's onImportFinished for every
 * message it receives.
 */
package com.belsario.contact.business.contact.controller;

import android.os.Handler;
import android.os.Message;

class ContactListHandler extends Handler {

	final ContactListFun activity;

	ContactListHandler(ContactListFun activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.onImportFinished();
	}

}
