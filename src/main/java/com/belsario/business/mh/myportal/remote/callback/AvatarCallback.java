package com.belsario.business.mh.myportal.remote.callback;

/**
 * 功能：头像路径请求（AvatarConn）的回调。
 * AvatarConn 调 onSuccess / onFailure；静默登录页实现的是 loadAvatar / onCheckFailed，两者是同一回调。
 */
public interface AvatarCallback {

	/**
	 * 取得头像
	 * 
	 * @param url 头像图片地址
	 */
	void loadAvatar(String url);

	/**
	 * 取头像失败
	 * 
	 * @param errorMsg 失败原因
	 */
	void onCheckFailed(String errorMsg);

	/**
	 * Routes AvatarConn's success and failure calls to implementations that only define loadAvatar
	 * and onCheckFailed.
	 */
	default void onSuccess(String path) {
		loadAvatar(path);
	}

	default void onFailure(String msg) {
		onCheckFailed(msg);
	}
}
