package com.belsario.notice.business.notice.view;

import android.view.View;

/**
 * An attachment row already downloaded: opens the file (its id in the tag).
 */
class AttachmentClickListener implements View.OnClickListener {
	final NoticeDetailPage page;

	AttachmentClickListener(NoticeDetailPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		// The tag must hold the attachment's Integer index; any other tag fails the cast.
		page.openAttachment((Integer) v.getTag());
	}
}
