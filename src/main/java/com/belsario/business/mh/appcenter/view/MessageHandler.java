/*
 * Refreshes the page's app list on messages whose what equals 1, and ignores all other codes.
 */
package com.belsario.business.mh.appcenter.view;

import android.os.Handler;
import android.os.Message;

class MessageHandler extends Handler {

	final AppCenterPage page;
	
	MessageHandler(AppCenterPage page) {
		this.page = page;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1) {
			System.out.println("处理消息");
			page.refreshAppList();
		}
	}

}
