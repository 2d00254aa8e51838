/*
 * Background job that replaces the local contact database with a downloaded list and reports
 * completion to ContactListFun through its flags and importHandler. It first clears the table,
 * then inserts one row per contact, turning nulls into empty strings and joining the phones into
 * one column. The activity's cancelImport flag is checked before each insert.
 */
package com.belsario.contact.business.contact.controller;

import android.os.AsyncTask;

import com.belsario.contact.business.contact.model.ContactInfo;
import com.belsario.contact.database.ContactDatabase;
import com.belsario.core.util.StringUtils;

import java.util.List;

class ContactImportTask extends AsyncTask<List<ContactInfo>, Integer, String> {
	final ContactListFun activity;

	ContactImportTask(ContactListFun context) {
		this.activity = context;
	}

	@Override
	protected String doInBackground(List<ContactInfo>... contacts) {
		try {
			ContactDatabase.getInstance(this.activity).clearContacts();
			for (int i = 0; i < contacts[0].size(); i++) {
				// 导入被取消
				if (activity.cancelImport) {
					// Cancelling resets the flag and stops; rows inserted so far stay, and no
					// handler message is sent.
					activity.cancelImport = false;
					return null;
				}
				if (contacts[0] != null && i < contacts[0].size()) {
					ContactDatabase.getInstance(this.activity).insertContact(
							StringUtils.nullToEmpty(contacts[0].get(i).getUserId()),
							StringUtils.nullToEmpty(contacts[0].get(i).getName()),
							StringUtils.nullToEmpty(contacts[0].get(i).getNamePy()),
							phones(contacts[0].get(i)),
							StringUtils.nullToEmpty(contacts[0].get(i).getWorkPhone()),
							StringUtils.nullToEmpty(contacts[0].get(i).getDepartment()));
					// Success is signalled only after the last row, so an empty list clears the
					// table without sending a message.
					if (i + 1 == contacts[0].size()) {
						activity.importSucceeded = true;
						activity.importHandler.sendEmptyMessage(0);
					}
				} else {
					break;
				}
			}
			contacts[0].clear();
			contacts[0] = null;
			activity.importing = false;
		} catch (Exception e) {
			e.printStackTrace();
			activity.importSucceeded = false;
			activity.cancelImport = false;
			activity.importing = false;
			activity.importHandler.sendEmptyMessage(0);
		}
		return null;
	}

	// 以"/"拼接所有非空号码（数据库读出时按"/"拆分）
	protected String phones(ContactInfo info) {
		String s = "";
		if (info.getPhones() != null) {
			for (int i = 0; i < info.getPhones().length; i++) {
				if (!"".equals(info.getPhones()[i]) && info.getPhones()[i] != null) {
					// For phones {"123", "", "456"} the result is "123/456"; empty and null
					// entries are skipped without adding separators.
					s = s.length() == 0 ? info.getPhones()[i] : s + "/" + info.getPhones()[i];
				}
			}
		}
		return s;
	}
}
