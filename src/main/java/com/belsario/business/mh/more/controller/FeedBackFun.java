/*
 * Sends feedback text to a server and reports the result with a toast. Subclasses supply the input
 * fields and decide what onDetach does after each reply. submitSuggest only hands the request to
 * submitSuggestConn. The outcome comes back later through suggestInfoResponse on this activity.
 */
package com.belsario.business.mh.more.controller;

import android.text.TextUtils;
import android.widget.Toast;

import com.belsario.AppBaseActivity;
import com.belsario.business.mh.more.protocol.IsubmitSuggestConn;
import com.belsario.business.mh.more.protocol.submitSuggestConn;
import com.belsario.core.util.DeviceInfo;
import com.belsario.core.util.ServerConfig;

/**
 * <p/>
 * 
 *          提交意见控制类
 * 
 */
abstract public class FeedBackFun extends AppBaseActivity implements
		IsubmitSuggestConn {

	/** 构造函数 */
	public FeedBackFun() {
		addView(this);
	}

	/** 回退 */
	public void back() {
		backView();
	}

	/**
	 * 獲取用戶輸入的反饋內容
	 * 
	 * @return
	 */
	public abstract String getFeedBackContentCallBack();

	/**
	 * 提交建议
	 * 
	 * @param suggestInfo
	 *            建议
	 */
	public void submitSuggest(String suggestInfo) {
		String url = ServerConfig.getSuggestAddress(FeedBackFun.this);
		// Without a configured suggest address, a fixed fallback host is used. The same service
		// path is appended in both cases, and the app token goes with the request.
		if (TextUtils.isEmpty(url)) {
			url = "http://portal.example:9090";
		}
		new submitSuggestConn(suggestInfo, FeedBackFun.this, FeedBackFun.this,
				url + "/zftal-mobile/service/IWSSerService",
				DeviceInfo.getAppToken(getApplicationContext()));
	}

	/**
	 * 获取电话和EMail进行反馈
	 * 
	 * @return
	 */
	public abstract String getFeedBackPhoneOrEmailCallBack();

	public abstract void onDetach();

	@Override
	public void suggestInfoResponse(boolean su) {

		if (su) {
			String message = "已提交建议，我们将尽快解决";
			Toast.makeText(FeedBackFun.this, message, Toast.LENGTH_SHORT)
					.show();
		} else {
			String message = "对不起，意见提交发生错误";
			Toast.makeText(FeedBackFun.this, message, Toast.LENGTH_SHORT)
					.show();
		}
		// onDetach runs after success and failure alike, so the subclass gets exactly one call per
		// reply.
		onDetach();
	}
}
