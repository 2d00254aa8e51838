/*
 * Gives the academic web page a small native API for closing the page, showing alerts, going back
 * and opening the dialer. Every exported method does its work inside runOnUiThread of the JSCall
 * activity, so none of them touches the activity directly from the calling thread. The two alert
 * methods share one helper that can finish the activity when OK is tapped.
 */
package com.belsario.business.newjw.appcenter.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

/**
 * 教务网页调用的本地接口（JS 对象 "MobileJavaApi"）：退出、提示、提示后退出、后退、拨号。
 * 接口方法在 WebView 的后台线程上被调用，界面上的事交给 JSCall 的界面线程做。
 */
class JsApiBridge {

	private final JSCall jsCall;

	JsApiBridge(JSCall jsCall) {
		this.jsCall = jsCall;
	}

	/** 退出 */
	@JavascriptInterface
	public void Quit() {
		jsCall.runOnUiThread(new Runnable() {
			public void run() {
				jsCall.finish();
			}
		});
	}

	/** 提示 */
	@JavascriptInterface
	public void ShowAlert(final String msg) {
		alert(msg, false);
	}

	/** 提示后退出 */
	@JavascriptInterface
	public void ShowAlertQuit(final String msg) {
		alert(msg, true);
	}

	/** 后退：网页能后退则后退，否则关闭 */
	@JavascriptInterface
	public void GoBack() {
		jsCall.runOnUiThread(new Runnable() {
			public void run() {
				jsCall.goBackOrExit();
			}
		});
	}

	/** 拨打电话：打开拨号界面 */
	@JavascriptInterface
	public void CallPhone(final String phone) {
		jsCall.runOnUiThread(new Runnable() {
			public void run() {
				// ACTION_DIAL only opens the dialer with the number filled in, and the user still
				// places the call, so no call permission is needed.
				jsCall.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
			}
		});
	}

	private void alert(final String msg, final boolean quit) {
		jsCall.runOnUiThread(new Runnable() {
			public void run() {
				// The dialog has a single OK button. When quit is true it finishes the activity;
				// otherwise tapping it just closes the dialog.
				new AlertDialog.Builder(jsCall).setTitle("提示").setMessage(msg)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								if (quit) {
									jsCall.finish();
								}
							}
						}).create().show();
			}
		});
	}
}
