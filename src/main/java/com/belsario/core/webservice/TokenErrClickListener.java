/*
 * Handles the dialog's relogin button by opening AppTokenErrActivity from the owner's Context.
 */
package com.belsario.core.webservice;

import android.content.Intent;
import android.view.View;

import com.belsario.tokenerr.AppTokenErrActivity;

/** * 重新登录按钮监听 */
class TokenErrClickListener implements View.OnClickListener {
	final AsyncConnectTask asyncConnectTask;

	TokenErrClickListener(AsyncConnectTask asyncConnectTask){
		this.asyncConnectTask = asyncConnectTask;
	}
	@Override
	public void onClick(View v) {

		Intent intent = new Intent(asyncConnectTask.webService.mContext, AppTokenErrActivity.class);
		// Needed because mContext need not be an Activity, and starting an activity from any other
		// Context requires a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		asyncConnectTask.webService.mContext.startActivity(intent);	}
}
