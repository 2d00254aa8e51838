/*
 * Shows the directory home list: fixed entries followed by groups of frequent and followed
 * contacts held in DirectoryAdapter. onCreate builds the list from getDirectoryItems. Every
 * onResume asks DirectoriesHandler to reload both contact lists from OftensDao and FollowsDao, so
 * changes made on the detail screen appear on return. onItemClick dispatches on the group number
 * the adapter reports, either opening another page or handing a list to the adapter.
 */
package com.belsario.business.mh.directories.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import com.belsario.ColorRes;
import com.belsario.IdRes;
import com.belsario.LayoutResourceIds;
import com.belsario.archives.business.archives.view.custom.GridSpacingDecoration;
import com.belsario.business.mh.directories.model.Contact;
import com.belsario.business.mh.directories.model.DirectoryItem;
import com.belsario.business.mh.directories.controller.DirectoriesFun;
import com.belsario.business.mh.directories.view.adapter.DirectoryAdapter;
import com.belsario.business.mh.directories.view.adapter.OnDirectoryItemClickListener;
import com.belsario.contact.business.contact.view.ContactListPage;
import com.belsario.core.util.ServerConfig;
import com.belsario.webmodule.view.WebModuleOaActivity;

import java.util.ArrayList;

/**
 * 通讯录首页
 * 
 */
public class DirectoriesActivity extends DirectoriesFun implements OnDirectoryItemClickListener {

	private RecyclerView recyclerView;
	/**
	 * Package-private, like the two contact lists, so DirectoriesHandler can fill the lists and
	 * rebuild the adapter.
	 */
	DirectoryAdapter directoriesAdapter;
	ArrayList<Contact> frequentContacts;
	ArrayList<Contact> followedContacts;
	
	private ArrayList<DirectoryItem> categories;
	
	@SuppressLint("HandlerLeak")
	Handler handler = new DirectoriesHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResourceIds.mlayout_directories);

		recyclerView = (RecyclerView) findViewById(IdRes.dire_recycler);
		final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(layoutManager);

		categories = getDirectoryItems();
		directoriesAdapter = new DirectoryAdapter(categories);
		directoriesAdapter.setOnDirectoryItemClickListener(this);
		recyclerView.setAdapter(directoriesAdapter);
		GridSpacingDecoration decoration = new GridSpacingDecoration(1, 20, 20);
		decoration.setOrientation(LinearLayout.VERTICAL);
		decoration.setDividerColor(getResources().getColor(ColorRes.color_bg_gray1));
		recyclerView.addItemDecoration(decoration);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on each return to this screen. The handler clears the adapter, loads the frequent
		// contacts, then the followed ones, and then adds both groups.
		handler.sendEmptyMessage(DirectoriesHandler.MSG_LOAD_FREQUENT);
	}

	@Override
	public void onItemClick(int position, int parent) {
		String url = "";
		Bundle bundle = new Bundle();
		// Group 1 holds the three fixed entries, addressed by positions 0 to 2; other positions do
		// nothing.
		switch (parent) {
			case 1:
				if (position == 0) {// 办公通讯录
					showActivity(this, ContactListPage.class);
				} else if (position == 1) {
					showActivity(this, ContactsLocalActivity.class);
				} else if (position == 2) {// 黄页
					// The yellow pages entry is a web page under the configured server URL, opened
					// in WebModuleOaActivity with its title in StrName.
					url = ServerConfig.getServerUrl(this) + "/zftal-mobile/txl/txl_index.html";
					bundle.putString("url", url);
					bundle.putString("StrName", "黄页");
					showActivity(this, WebModuleOaActivity.class, bundle);
				}
				break;
			case 2:
				// The adapter position is converted to an index into the visible items. Unlike the
				// local contacts page, department and email are also passed when set.
				Contact contact = directoriesAdapter.getVisibleItems().get(directoriesAdapter.toDataIndex(position));
				if (contact != null) {
					bundle = new Bundle();
					if (contact.contactId != -1) {
						bundle.putInt("contactId", contact.contactId);
					}
					if (contact.name != null) {
						bundle.putString("name", contact.name);
					}
					if (contact.photoId != null) {
						bundle.putLong("photoID", contact.photoId);
					}
					if (contact.phone != null) {
						bundle.putString("phone", contact.phone);
					}
					if (contact.department != null) {
						bundle.putString("department", contact.department);
					}
					if (contact.email != null) {
						bundle.putString("email", contact.email);
					}
					showActivity(this, ContactDetailActivity.class, bundle);
				}
				break;
			case 3:
				// Position 3 hands the frequent list to setFirstGroup; any other position in this
				// group hands the followed list to setSecondGroup.
				if (position == 3) {
					directoriesAdapter.setFirstGroup(frequentContacts);
				} else {
					directoriesAdapter.setSecondGroup(followedContacts);
				}
				break;
		}
	}
}
