/*
 * Background job that writes the phone numbers of a ContactDetailFun into the device contacts and
 * hands an outcome code back through the activity's handler. Each number that hasPhoneContact does
 * not find gets its own raw contact with a name row and a mobile-type phone row.
 */
package com.belsario.contact.business.contact.controller;

import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Message;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

class SaveContactTask extends AsyncTask<String, Void, Void> {
	private final ContactDetailFun activity;
	private int result = 0;

	SaveContactTask(ContactDetailFun context) {
		this.activity = context;
	}

	@Override
	protected Void doInBackground(String... ph) {
		for (int i = 0; i < activity.phones.length; i++) {
			if (!activity.hasPhoneContact(activity.getPhones()[i])) {
				try {
					ContentValues values = new ContentValues();
					// An insert with empty values creates the raw contact whose id links the name
					// and phone rows below.
					Uri rawContactUri = activity.getContentResolver().insert(
							RawContacts.CONTENT_URI, values);
					long rawContactId = ContentUris.parseId(rawContactUri);
					// 往data表入姓名数据
					values.clear();
					values.put(StructuredName.RAW_CONTACT_ID, rawContactId);
					values.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
					values.put(StructuredName.DISPLAY_NAME, activity.getName());
					activity.getContentResolver()
							.insert(android.provider.ContactsContract.Data.CONTENT_URI,
									values);
					// 往data表入电话数据
					values.clear();
					values.put(Phone.RAW_CONTACT_ID, rawContactId);
					values.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
					values.put(Phone.NUMBER, activity.getPhones()[i]);
					values.put(Phone.TYPE, Phone.TYPE_MOBILE);
					activity.getContentResolver()
							.insert(android.provider.ContactsContract.Data.CONTENT_URI,
									values);
					// result is overwritten on each pass, so the final value reflects the last
					// number processed; numbers already present count as 1.
					result = 1;
				} catch (Exception e) {
					e.printStackTrace();
					result = 0;
				}
			} else {
				result = 1;
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// Runs on the UI thread, copying the code into activity.result and sending it as arg1.
		activity.result = this.result;
		Message msg = new Message();
		msg.arg1 = activity.result;
		activity.handler.sendMessage(msg);
	}
}
