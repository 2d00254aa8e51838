package com.belsario.business.mh.directories.view;

import android.os.Handler;
import android.os.Message;

import com.belsario.business.mh.directories.model.Contact;
import com.belsario.business.mh.directories.model.db.FollowsDao;
import com.belsario.business.mh.directories.model.db.OftensDao;

import java.util.ArrayList;

class DirectoriesHandler extends Handler {
	final DirectoriesActivity activity;
	static final int MSG_LOAD_FREQUENT = 1;
	static final int MSG_LOAD_FOLLOWED = 2;
	DirectoriesHandler(DirectoriesActivity activity){
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_LOAD_FREQUENT:
			// Clears before the lists are reloaded; groups are added back only in MSG_LOAD_FOLLOWED.
			activity.directoriesAdapter.clearItems();
			activity.frequentContacts = new ArrayList<Contact>();
			activity.frequentContacts = OftensDao.getInstance(activity).loadTop();
			// Followed contacts are loaded after the frequent ones so addGroups sees both lists.
			sendEmptyMessage(MSG_LOAD_FOLLOWED);
			break;
		case MSG_LOAD_FOLLOWED:
			activity.followedContacts = new ArrayList<Contact>();
			activity.followedContacts = FollowsDao.getInstance(activity).loadAll();
			activity.directoriesAdapter.addGroups(activity.frequentContacts, activity.followedContacts);
			break;
		default:
			super.handleMessage(msg);
			break;
		}
	}
}
