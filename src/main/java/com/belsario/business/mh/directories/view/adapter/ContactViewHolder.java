/*
 * Holds the views of one contact row and reports taps on the person area to the listener, along
 * with the tapped position and the contact at that index in the adapter's list.
 */
package com.belsario.business.mh.directories.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsario.IdRes;
import com.belsario.business.mh.directories.listener.OnContactClickListener;

class ContactViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
	final ContactListAdapter adapter;

	OnContactClickListener clickListener;

	View stickyOverlay;
	TextView stickyIndex;

	TextView personName;
	ImageView personAvatar;

	public ContactViewHolder(ContactListAdapter adapter, View itemView, OnContactClickListener onContactClickListener) {
		super(itemView);
		this.adapter = adapter;
		this.clickListener = onContactClickListener;

		stickyOverlay = itemView.findViewById(IdRes.mcl_sticky_overlay);
		// The index text is looked up inside the overlay view, so the layout must nest it there.
		stickyIndex = (TextView) stickyOverlay.findViewById(IdRes.msticky_index);

		View contactPersonLayout = itemView.findViewById(IdRes.mcl_person_data);
		personName = (TextView) contactPersonLayout.findViewById(IdRes.mitem_person_tv);
		personAvatar = (ImageView) contactPersonLayout.findViewById(IdRes.mitem_person_iv);
		// Only the person area is clickable. Taps on the index overlay are not reported.
		contactPersonLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (clickListener != null) {
			// The position is read at tap time and used to index adapter.contacts directly.
			clickListener.onContactClick(this.getPosition(), adapter.contacts.get(this.getPosition()));
		}
	}
}
