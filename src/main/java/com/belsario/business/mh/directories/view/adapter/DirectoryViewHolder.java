/*
 * Serves all three DirectoryAdapter row types with one holder. Views missing from the inflated
 * layout stay null, so only the fields for the row's own type are usable. A tap on the whole row
 * goes to the listener, which gets the position and the row type. For group headers, the holder
 * then flips the arrow drawable and its tag.
 */
package com.belsario.business.mh.directories.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsario.DrawableRes;
import com.belsario.IdRes;

class DirectoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
	final DirectoryAdapter adapter;

	OnDirectoryItemClickListener clickListener;

	View spaceView;
	ImageView iconView;
	TextView titleView;
	ImageView arrowIcon;

	ImageView avatarView;
	TextView personNameView;

	public DirectoryViewHolder(DirectoryAdapter adapter, View itemView,
			OnDirectoryItemClickListener onDirectoryItemClickListener) {
		super(itemView);
		this.adapter = adapter;
		this.clickListener = onDirectoryItemClickListener;

		spaceView = itemView.findViewById(IdRes.dire_space);
		iconView = (ImageView) itemView.findViewById(IdRes.item_dire_iv);
		titleView = (TextView) itemView.findViewById(IdRes.item_dire_tv);
		arrowIcon = (ImageView) itemView.findViewById(IdRes.dire_item_right_ic);

		avatarView = (ImageView) itemView.findViewById(IdRes.mitem_person_iv);
		personNameView = (TextView) itemView.findViewById(IdRes.mitem_person_tv);
		// The whole row is clickable, unlike contact rows in ContactViewHolder.
		itemView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (clickListener != null) {
			// The listener is called before the arrow flips, so during the callback the tag still
			// shows the state from before the tap.
			clickListener.onItemClick(
					this.getPosition(),
					adapter.getItemType(this.getPosition()));
			int type = adapter.getItemType(this.getPosition());
			// group header: toggle the open/close arrow
			if (type == 3) {
				// An "open" tag switches to the contact_open drawable and the "close" tag, and a
				// "close" tag switches back. Any other tag value is left alone.
				if ("open".equals((String) arrowIcon.getTag())) {
					arrowIcon.setBackgroundResource(DrawableRes.contact_open);
					arrowIcon
									.setTag("close");
				} else if ("close".equals((String) arrowIcon.getTag())) {
					arrowIcon.setBackgroundResource(
							DrawableRes.contact_close);
					arrowIcon
									.setTag("open");
				}

			}
		}
	}

}
