/*
 * Handles a pick in the type popup. It stores the position as the selected index, closes the
 * popup, marks that row as selected and reloads the notice list for the new type. The dismiss and
 * show events do nothing.
 */
package com.belsario.af.notice.ui;

import com.belsario.core.view.MhListPopupWindow;

class NoticeFragmentTypeClickListener implements
		MhListPopupWindow.MhTypeListOnItemClickListener {

	final NoticeFragment fragment;

	NoticeFragmentTypeClickListener(NoticeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTypeListOnItemClick(int position) {
		fragment.selectedTypeIndex = position;
		fragment.dismissTypePopup();
		fragment.typePopup.setAdapterSelect(position);
		fragment.loadNoticeList();
	}

	@Override
	public void onTypeListDismiss() {

	}

	@Override
	public void onTypeListShow() {

	}
}
