/*
 * Carries out the contact detail screen's actions on the activity's looper. It checks and changes
 * the follow state in FollowsDao, saves the contact locally and opens ZXingActivity. Each case
 * reads the activity's fields at the moment the message is handled.
 */
package com.belsario.business.mh.directories.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.belsario.ResourceIds;
import com.belsario.business.mh.directories.model.db.FollowsDao;

class ContactDetailHandler extends Handler {
	final ContactDetailActivity activity;
	ContactDetailHandler(ContactDetailActivity activity){
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case ContactDetailActivity.MSG_CHECK_FOLLOW:
				// The lookup uses the formatted phone, the same string MSG_ADD_FOLLOW stores and
				// MSG_CANCEL_FOLLOW removes, so the three stay consistent.
				if (FollowsDao.getInstance(activity).contains(activity.phone)){
					activity.followIcon.setVisibility(View.VISIBLE);
					activity.followLabel = activity.getString(ResourceIds.contact_cancle_follows);
				} else {
					activity.followIcon.setVisibility(View.GONE);
					activity.followLabel = activity.getString(ResourceIds.contact_add_follows);
				}
				break;
			case ContactDetailActivity.MSG_ADD_FOLLOW:
				FollowsDao.getInstance(activity).add(activity.name, activity.phone, activity.photoId);
				break;
			case ContactDetailActivity.MSG_CANCEL_FOLLOW:
				FollowsDao.getInstance(activity).removeByPhone(activity.phone);
				break;
			case ContactDetailActivity.MSG_SAVE_LOCAL:
				activity.addContact(activity.phone, activity.name, activity.email);
				break;
			case ContactDetailActivity.MSG_SHOW_ZXING:
				Bundle bundle = new Bundle();
				bundle.putString("name", activity.name);
				// The formatted phone is passed on. ZXingActivity only reformats numbers of 11 or
				// 12 characters, so "138 1234 5678", being 13 long, is used unchanged.
				bundle.putString("phone", activity.phone);
				bundle.putInt("contactId", activity.contactId);
				bundle.putLong("photoID", activity.photoId);
				activity.showActivity(activity, ZXingActivity.class, bundle);
				break;
			// Other codes fall through to the default Handler.
			default: super.handleMessage(msg);
		}
	}

}
