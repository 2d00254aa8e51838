/*
 * Keeps the sticky header of ContactsLocalActivity in step with the list on each scroll. The
 * header text comes from the content description of the row under the header's top. The header is
 * shifted according to the position of the row just below it.
 */
package com.belsario.business.mh.directories.view;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

class ContactsLocalScrollListener extends RecyclerView.OnScrollListener {
	final ContactsLocalActivity activity;
	ContactsLocalScrollListener(ContactsLocalActivity activity){
		this.activity = activity;
	}
	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		// Probes at the header's horizontal centre, 5 px below the top of the list.
		activity.firstItemView = activity.contactList.findChildViewUnder(activity.stickyHeader.getMeasuredWidth() / 2, 5);
		if (null != activity.firstItemView && activity.firstItemView.getContentDescription() != null) {
			activity.currentIndex = (String) activity.firstItemView.getContentDescription();
			if (!TextUtils.equals(activity.currentIndex, activity.stickyIndex.getText())) {
				activity.stickyIndex.setText(activity.currentIndex);
			}
		}
		activity.nextItemView = activity.contactList.findChildViewUnder(activity.stickyHeader.getMeasuredWidth() / 2, activity.stickyHeader.getMeasuredHeight() + 1);
		if (null != activity.nextItemView && activity.nextItemView.getTag() != null) {
			activity.firstItemTag = (int) activity.nextItemView.getTag();
			// For example, with a header 60 px tall and the next row's top at 40, the offset is
			// -20, so a tag-2 row pushes the header up by 20 px. A top at or above the list edge
			// resets the header to 0.
			activity.headerOffset = activity.nextItemView.getTop() - activity.stickyHeader.getMeasuredHeight();
			if (activity.firstItemTag == 2) {
				if (activity.nextItemView.getTop() > 0) {
					activity.stickyHeader.setTranslationY(activity.headerOffset);
				} else {
					activity.stickyHeader.setTranslationY(0);
				}
			} else if (activity.firstItemTag == 3) {
				activity.stickyHeader.setTranslationY(0);
			}
		}
		super.onScrolled(recyclerView, dx, dy);
	}
}
