package com.belsario.notice.business.notice.view;

import android.view.View;

/**
 * An attachment row not downloaded yet: asks the user before downloading it (its id in the tag).
 */
class DownloadClickListener implements View.OnClickListener {
	final NoticeDetailPage page;

	DownloadClickListener(NoticeDetailPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		// The tag must hold the Integer index. Nothing downloads here: the dialog asks first.
		page.showDownloadDialog((Integer) v.getTag());
	}
}
