/*
 * Supplies a RecyclerView with a flat list of contacts, one row each, showing the name, an avatar
 * and an index overlay whenever the initial differs from the row above. The overridden
 * onCreateViewHolder and onBindViewHolder only delegate to createItemViewHolder and
 * bindContactItem. The list grows only through addContacts, which appends and then redraws every
 * row. Each holder copies the click listener when it is created, so setOnContactClickListener must
 * run before the first rows are inflated.
 */
package com.belsario.business.mh.directories.view.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.belsario.LayoutResourceIds;
import com.belsario.business.mh.directories.controller.ContactAvatarController;
import com.belsario.business.mh.directories.listener.OnContactClickListener;
import com.belsario.business.mh.directories.model.Contact;
import com.belsario.core.view.textdrawable.ColorGenerator;
import com.belsario.core.view.textdrawable.TextDrawable;

import java.util.ArrayList;

public class ContactListAdapter extends RecyclerView.Adapter {
	/**
	 * Package-private so ContactViewHolder can look up the tapped contact by position. Index
	 * overlays are worked out only by comparing each row with the one before it, so contacts that
	 * share an initial must be adjacent in the order callers add them.
	 */
	ArrayList<Contact> contacts = new ArrayList<Contact>();
	private OnContactClickListener clickListener;

	private Context	context ;

	public ContactListAdapter(Context context){
		this.context = context ;
	}

	private ColorGenerator colorGenerator = ColorGenerator.MATERIAL;

	public ContactViewHolder createItemViewHolder(ViewGroup parent, int viewType){
		View view = LayoutInflater
				.from(parent.getContext())
				.inflate(LayoutResourceIds.mcontactslocal_item, parent, false);

		// The listener is copied into the holder here, so a listener set afterwards never reaches
		// holders that already exist.
		return new ContactViewHolder(this, view, clickListener);
	}

	public void setOnContactClickListener(OnContactClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void bindContactItem(ContactViewHolder holder, final int position) {

		// item tag: 1 = first row, 3 = same initial as the row above, 2 = first row of a new initial
		if (position == 0) {
			holder.stickyOverlay.setVisibility(View.VISIBLE);
			holder.stickyIndex.setText(contacts.get(position).initial);
			holder.itemView.setTag(1);
		} else if (TextUtils.equals(contacts.get(position).initial, contacts
				.get(position - 1).initial)) {
			holder.stickyOverlay.setVisibility(View.GONE);
			holder.itemView.setTag(3);
		} else {
			holder.stickyOverlay.setVisibility(View.VISIBLE);
			holder.stickyIndex.setText(contacts.get(position).initial);
			holder.itemView.setTag(2);
		}
		holder.personName.setText(contacts.get(position).name);
		// A photoId of 0 gets a round text avatar made from the last two characters of the name,
		// so "Anna Li" shows "Li". A one-character name is used whole, because Math.max clamps the
		// start index at 0. The colour is derived from the name, so equal names get equal colours.
		if( 0 == contacts.get(position).photoId){
			TextDrawable drawable = TextDrawable.builder().beginConfig()
					.fontSize(30)
					.useFont(Typeface.DEFAULT)
					.endConfig()
					.buildRound(
							contacts.get(position).name.substring(Math.max(0, contacts
									.get(position).name.length() - 2)),
							colorGenerator.getColor(contacts.get(position).name));
			holder.personAvatar.setImageDrawable(drawable);

		}else{ // 加载本地头像
			// Photo bytes are fetched through the controller on every bind, including when a
			// recycled row is bound again, and Glide then decodes them into the avatar.
			byte[] photoBytes = ContactAvatarController.getInstance().getPhotoBytes(context,contacts.get(position).contactId);
			Glide.with(context).load(photoBytes).crossFade().fitCenter().into(holder.personAvatar);
		}
		// The content description carries the initial, so the row's section can be read without
		// the overlay.
		holder.itemView.setContentDescription(
				contacts.get(position).initial);
	}

	public void addContacts(ArrayList<Contact> list){
		contacts.addAll(list);
		// A full refresh is needed because appended rows can change the index overlay of the first
		// new row, which is compared with the previous last row.
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return contacts.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindContactItem((ContactViewHolder)holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createItemViewHolder(parent, viewType);
	}
}
