/*
 * Receives the tapped LostFoundItem from ItemViewHolder when a row is clicked.
 */
package com.belsario.business.lostandfound.view.adapter;

import com.belsario.business.lostandfound.model.LostFoundItem;

public interface OnItemClickListener {
	void onItemClick(LostFoundItem item);
}
