/*
 * Looks up the tapped row in the activity's weixinItems list by its position and passes that
 * account's QR code URL to showQrCode. The list's order must match the adapter's rows, or the
 * wrong code is shown.
 */
package com.belsario.business.weixin.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on an account shows its QR code.
 */
class WeixinItemClickListener implements AdapterView.OnItemClickListener {

	private final ListWeixin activity;

	WeixinItemClickListener(ListWeixin activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.showQrCode(activity.weixinItems.get(position).getQrCodeUrl());
	}
}
