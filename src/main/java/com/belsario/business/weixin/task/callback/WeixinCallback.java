package com.belsario.business.weixin.task.callback;

import com.belsario.business.weixin.model.WeixinItem;

import java.util.ArrayList;

/**
 * 微信公众号列表请求（WeixinLoginTask）的回调
 */
public interface WeixinCallback {

	/** 请求失败，message 为提示 */
	void showMessage(String message);

	/** 取得公众号列表 */
	void onListReceived(ArrayList<WeixinItem> list);
}
