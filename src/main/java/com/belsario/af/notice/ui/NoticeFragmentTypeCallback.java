/*
 * Applies the type request's result to NoticeFragment. A non-empty list replaces the fragment's
 * types, resets the selection to the first type, builds a new popup and loads that type's notices.
 * A failure, or a null or empty list, locks the type bar and shows the loading page with the
 * message.
 */
package com.belsario.af.notice.ui;

import android.view.View;

import com.belsario.af.model.TabName;
import com.belsario.af.notice.request.NoticeTypeCallback;
import com.belsario.core.view.MhListPopupWindow;
import com.belsario.core.webservice.WebServiceBase;

import java.util.List;

class NoticeFragmentTypeCallback implements NoticeTypeCallback {

	final NoticeFragment fragment;

	NoticeFragmentTypeCallback(NoticeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTypeRequestSucceeded(WebServiceBase sender, List<TabName> list) {
		// An empty or null list is handled as a failure with an empty message.
		if (list == null || list.size() <= 0) {
			onTypeRequestFailed(sender, "");
			return;
		}
		// With one type there is nothing to choose, so the arrow is hidden and the bar stays
		// unclickable.
		if (list.size() == 1) {
			fragment.typeArrow.setVisibility(View.GONE);
			fragment.typeLayout.setClickable(false);
		} else {
			fragment.typeArrow.setVisibility(View.VISIBLE);
			fragment.typeLayout.setClickable(true);
		}
		fragment.noticeTypes = list;
		fragment.selectedTypeIndex = 0;
		// A new popup is built on every success, so a retried request replaces the previous one.
		fragment.typePopup = new MhListPopupWindow(fragment.typeLayout,
				fragment.context, fragment.typeClickListener);
		fragment.typePopup.createPop(TabName.getNames(list));
		fragment.typePopup.setAdapterSelect(0);
		fragment.showContent();
		fragment.loadNoticeList();
	}

	@Override
	public void onTypeRequestFailed(WebServiceBase sender, String msg) {
		fragment.typeLayout.setClickable(false);
		fragment.showLoading(msg, false);
	}
}
