/*
 * Routes clicks from the fragment's views by comparing view ids. The type bar opens the type
 * popup, the loading view retries the type request, and the back button finishes the hosting
 * activity.
 */
package com.belsario.af.notice.ui;

import android.view.View;

class NoticeFragmentClickListener implements View.OnClickListener {

	final NoticeFragment fragment;

	NoticeFragmentClickListener(NoticeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == fragment.typeLayout.getId()) {
			fragment.showTypePopup();
		} else if (v.getId() == fragment.loadingView.getId()) {
			fragment.requestNoticeTypes();
		} else if (v.getId() == fragment.backButton.getId()) {
			fragment.getActivity().finish();
		}
	}
}
