/*
 * Lists the device's contacts under a sticky section header. onCreate sets up the RecyclerView,
 * adapter, divider and ContactsLocalScrollListener, then starts a query through
 * ContactsQueryHandler, which reports back through onContactsLoaded. The scroll listener keeps the
 * header's text and position in step with the rows. Tapping a row opens ContactDetailActivity.
 */
package com.belsario.business.mh.directories.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsario.ColorRes;
import com.belsario.IdRes;
import com.belsario.LayoutResourceIds;
import com.belsario.archives.business.archives.view.custom.GridSpacingDecoration;
import com.belsario.business.mh.directories.model.Contact;
import com.belsario.business.mh.directories.listener.OnContactClickListener;
import com.belsario.business.mh.directories.listener.OnContactsLoadedListener;
import com.belsario.business.mh.directories.controller.ContactsQueryHandler;
import com.belsario.business.mh.directories.controller.DirectoriesFun;
import com.belsario.business.mh.directories.view.adapter.ContactListAdapter;

import java.util.ArrayList;

/**
 * 通讯录
 * 
 */
public class ContactsLocalActivity extends DirectoriesFun implements View.OnClickListener, OnContactClickListener, OnContactsLoadedListener {

	private ImageButton backButton;

	RecyclerView contactList;

	private ContactListAdapter adapter;
	private ArrayList<Contact> contacts;
	
	/**
	 * These header views and the scroll fields below are package-private so
	 * ContactsLocalScrollListener can read and update them between scroll events.
	 */
	View stickyHeader;
	TextView stickyIndex;
	
	String currentIndex;
	View firstItemView, nextItemView;
	int firstItemTag;
	int headerOffset;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResourceIds.mlayout_contactslocal);
		
		backButton = (ImageButton) findViewById(IdRes.contactslocal_back);
		backButton.setOnClickListener(this);
		
		contactList = (RecyclerView) findViewById(IdRes.contactslocal_recycler);
		final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		contactList.setLayoutManager(layoutManager);

		stickyHeader = findViewById(IdRes.contactlocal_sticky);
		stickyIndex = (TextView) stickyHeader.findViewById(IdRes.msticky_index);
		
		adapter = new ContactListAdapter(this);
		adapter.setOnContactClickListener(this);
		contactList.setAdapter(adapter);
		GridSpacingDecoration decoration = new GridSpacingDecoration(1, 20, 20);
		decoration.setOrientation(LinearLayout.VERTICAL);
		decoration.setDividerColor(getResources().getColor(ColorRes.color_bg_gray1));
		contactList.addItemDecoration(decoration);
		setScrollListener();
		
		// Started after the adapter is set, because onContactsLoaded fills that adapter.
		startContactQuery(new ContactsQueryHandler(getContentResolver(), this));
	}

	@Override
	public void onClick(View v) {
		if (IdRes.contactslocal_back == v.getId()) {
			backView();
		}
	}

	@Override
	public void onContactClick(int position, Contact data) {
		Bundle bundle = new Bundle();
		// Only fields that are set are passed. Department and email are never sent from here, so
		// the detail screen hides those rows; a missing photo id or contact id makes it draw a
		// text avatar.
		if (data.contactId != -1) {
			bundle.putInt("contactId", data.contactId);
		}
		if (data.name != null) {
			bundle.putString("name", data.name);
		}
		if (data.photoId != null) {
			bundle.putLong("photoID", data.photoId);
		}
		if (data.phone != null) {
			bundle.putString("phone", data.phone);
		}
		showActivity(ContactsLocalActivity.this, ContactDetailActivity.class, bundle);
	}

	@Override
	public void onContactsLoaded(ArrayList<Contact> contacts) {
		this.contacts = contacts;
		adapter.addContacts(this.contacts);
		// An empty result leaves the header's visibility unchanged. Otherwise the header shows the
		// first contact's initial until scrolling replaces it.
		if (this.contacts.size() > 0) {
			stickyHeader.setVisibility(View.VISIBLE);
			stickyIndex.setText(this.contacts.get(0).initial);
		}
	}
	
	private void setScrollListener(){
		contactList.setOnScrollListener(new ContactsLocalScrollListener(this));
	}
}
