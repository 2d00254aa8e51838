/*
 * On any broadcast it receives, swaps a fresh NoticeFragment, wired to the page's item listener,
 * into the page's content container. It then clears the push notifications recorded under business
 * type "301".
 */
package com.belsario.notice.business.notice.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belsario.af.notice.ui.NoticeFragment;
import com.belsario.notice.R;

class NoticeReloadReceiver extends BroadcastReceiver {
	final TheNoticePage page;
	NoticeReloadReceiver(TheNoticePage page) {
		this.page = page;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		page.noticeListFragment = new NoticeFragment();
		page.noticeListFragment.setItemClickListener(page.itemClickListener);
		// commitAllowingStateLoss lets the replace go ahead even if the broadcast arrives after
		// the activity's state has been saved.
		page.fragmentManager.beginTransaction().replace(R.id.content, page.noticeListFragment).commitAllowingStateLoss();
		page.clearPushNotifications("301");
	}
}
