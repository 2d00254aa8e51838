/*
 * Submits a suggestion to the server and shows a toast with the outcome, then hands control to the
 * subclass's onDetach. It extends Activity directly, so it never registers itself through addView.
 */
package com.belsario.business.mh.more.controller;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.belsario.business.mh.more.protocol.IsubmitSuggestConn;
import com.belsario.business.mh.more.protocol.submitSuggestConn;
import com.belsario.core.util.DeviceInfo;
import com.belsario.core.util.ServerConfig;

/**
 * <p/>
 * 
 *          提交建议控制类
 * 
 */
abstract public class SuggestPageFun extends Activity implements
		IsubmitSuggestConn {

	/**
	 * 提交建议
	 * 
	 * @param suggestInfo
	 *            建议
	 */
	protected void submitSuggest(String suggestInfo) {
		
		String url = ServerConfig.getSuggestAddress(SuggestPageFun.this);
		// An empty suggest address falls back to a fixed host. The service path is always
		// appended, and the app token goes with each request.
		if(TextUtils.isEmpty(url)){
			url="http://portal.example:9090";
		}
		new submitSuggestConn(suggestInfo, SuggestPageFun.this, SuggestPageFun.this,
				url+"/zftal-mobile/service/IWSSerService",
				DeviceInfo.getAppToken(getApplicationContext()));
	}

	public abstract void onDetach();

	/** 提交完建议回调 */
	@Override
	public void suggestInfoResponse(boolean su) {
		if (su) {
			String message = "已提交建议，我们将尽快解决";
			Toast.makeText(SuggestPageFun.this, message, Toast.LENGTH_SHORT)
					.show();
		} else {
			String message = "对不起，意见提交发生错误";
			Toast.makeText(SuggestPageFun.this, message, Toast.LENGTH_SHORT)
					.show();
		}
		// Runs after success and failure alike.
		onDetach();
	}
}
