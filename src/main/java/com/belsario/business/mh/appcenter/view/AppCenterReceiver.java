/*
 * Forwards any broadcast it receives to the page as an empty message with what 1 on page.handler,
 * without reading the intent.
 */
package com.belsario.business.mh.appcenter.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 应用下载开始的广播：刷新应用列表
 */
class AppCenterReceiver extends BroadcastReceiver {
	final AppCenterPage page;

	AppCenterReceiver(AppCenterPage page) {
		this.page = page;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		page.handler.sendEmptyMessage(1);
	}
}
