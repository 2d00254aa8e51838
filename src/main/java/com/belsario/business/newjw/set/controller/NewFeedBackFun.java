/*
 * Submits the feedback text for a page subclass. submitSuggest builds the service endpoint from
 * the configured server address and passes the text to submitSuggestConn, with this object as its
 * callback. submitSuggestConn reports back through suggestInfoResponse, which shows a toast and
 * then calls the subclass's onDetach so the page can close.
 */
package com.belsario.business.newjw.set.controller;

import android.text.TextUtils;
import android.widget.Toast;

import com.belsario.AppBaseActivity;
import com.belsario.business.mh.more.protocol.IsubmitSuggestConn;
import com.belsario.business.mh.more.protocol.submitSuggestConn;
import com.belsario.core.util.DeviceInfo;
import com.belsario.core.util.ServerConfig;

/**
 * 更多模块反馈页面逻辑实现
 */
public abstract class NewFeedBackFun extends AppBaseActivity implements IsubmitSuggestConn{

	public NewFeedBackFun() {
		addView(this);
	}
	
	/**
	 * 返回按钮点击方法
	 */
	public void back(){
		backView();
	}
	/**
	 * 提交反馈
	 */
	public void submitFeedBackContent(){
		
	};
	/**
	 * 提交结束回调
	 */
	public abstract void onDetach();
	
	//提交建议
	protected void submitSuggest(String content){
		String strBaseURL = ServerConfig.getServerAddress(this);
		// An empty configured address falls back to a built-in default base, so the request always
		// has a host.
		if (TextUtils.isEmpty(strBaseURL)){
			strBaseURL = "http://portal.example:9090";
		}
		new submitSuggestConn(content,this, this, strBaseURL+"/zftal-mobile/service/IWSSerService", DeviceInfo.getAppToken(getApplicationContext()));
	}

	@Override
	public void suggestInfoResponse(boolean success) {
		String strMessage = null;
		if (success){
			strMessage = "已提交建议，我们将尽快解决";
		}else{
			strMessage = "对不起，意见提交发生错误";
		}
		Toast.makeText(this,strMessage, Toast.LENGTH_SHORT).show();
		this.onDetach();	
	}
}
