package com.belsario.business.mh.directories.view;

import android.os.Handler;
import android.os.Message;

import com.belsario.business.mh.directories.model.Contact;
import com.belsario.business.mh.directories.model.db.FollowsDao;
import com.belsario.business.mh.directories.model.db.OftensDao;

import java.util.ArrayList;

class DirectoriesHandler extends Handler {
	final DirectoriesActivity activity;
	static final int MSG_QUERY_REMOTE = 1;
	static final int MSG_QUERY_LOCAL = 2;
	DirectoriesHandler(DirectoriesActivity activity){
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_QUERY_REMOTE:
			// Clears before the lists are reloaded; groups are added back only in MSG_QUERY_LOCAL.
			activity.directoriesAdapter.clearItems();
			activity.remoteContacts = new ArrayList<Contact>();
			activity.remoteContacts = OftensDao.getInstance(activity).loadTop();
			// Local loading is chained after the remote one so addGroups sees both lists.
			sendEmptyMessage(MSG_QUERY_LOCAL);
			break;
		case MSG_QUERY_LOCAL:
			activity.localContacts = new ArrayList<Contact>();
			activity.localContacts = FollowsDao.getInstance(activity).loadAll();
			activity.directoriesAdapter.addGroups(activity.remoteContacts, activity.localContacts);
			break;
		default:
			super.handleMessage(msg);
			break;
		}
	}
}
