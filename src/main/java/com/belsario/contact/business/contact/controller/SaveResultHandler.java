/*
 * A Handler that turns a save result message into a toast through the activity's contextUtil. An
 * arg1 of 1 selects the success text; any other value, not only 0, selects the failure text.
 */
package com.belsario.contact.business.contact.controller;

import android.os.Handler;
import android.os.Message;

import com.belsario.ResourceIds;

/**
 * Shows the outcome of SaveContactTask: arg1 is 1 for success, 0 for failure.
 */
class SaveResultHandler extends Handler {

	final ContactDetailFun activity;

	/**
	 * The no-argument Handler constructor binds to the creating thread's Looper, and handleMessage
	 * runs on that thread.
	 */
	SaveResultHandler(ContactDetailFun activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.contextUtil.showToast(activity, activity.getString(msg.arg1 == 1
				? ResourceIds.msg_save_phone_number_to_contact_success : ResourceIds.msg_save_phone_number_to_contact_fail));
	}
}
