/*
 * Runs the publish page's progress steps on the looper of the thread that created it. Message
 * codes other than 1 and 2 are ignored.
 */
package com.belsario.business.lostandfound.view;

import android.os.Handler;
import android.os.Message;

/**
 * 发布页的消息：1 显示提交中的进度框；2 关闭进度框并退出发布页（结果提示 500 ms 后）。
 */
class EditHandler extends Handler {
	final LostFoundEditActivity activity;

	EditHandler(LostFoundEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1) {
			// activity.progressDialog must already exist before message 1 arrives.
			activity.progressDialog.show();
		} else if (msg.what == 2) {
			activity.progressDialog.dismiss();
			activity.finish();
		}
	}
}
