/*
 * Handles the dialog's exit button. It logs the user out, finishes every activity on the stack,
 * drops one cached entry while ignoring failures, and ends the process.
 */
package com.belsario.core.webservice;

import android.view.View;

import com.belsario.ActivityStack;
import com.belsario.core.data.CacheManager;

/** * 退出按钮监听 */
class LogoutClickListener implements View.OnClickListener {
	final AsyncConnectTask asyncConnectTask;

	LogoutClickListener(AsyncConnectTask asyncConnectTask){
		this.asyncConnectTask = asyncConnectTask;
	}
	@Override
	public void onClick(View v) {
		asyncConnectTask.webService.loginOut();
		ActivityStack.getInstance().finishAll();
		try {
			CacheManager.getInstance(asyncConnectTask.webService.mContext).remove("AppCenterTopTypeConn");
		} catch (Exception e) {
		}
		// Runs last because exit can end the process.
		asyncConnectTask.webService.exit();
	}
}
