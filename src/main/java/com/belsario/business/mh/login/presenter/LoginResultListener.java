package com.belsario.business.mh.login.presenter;

/**
 * 功能：静默登录页的登录结果回调（与 protocol.LoginResultListener 同一个请求，失败方法名不同）
 */
public interface LoginResultListener {

	/**
	 * 登录成功；用户资料已写入 UserSession
	 * 
	 * @param page 登录应答
	 * @param appToken 应用令牌
	 */
	void onLoginSuccess(Object page, String appToken);

	/**
	 * 登录失败
	 * 
	 * @param errorMsg 给用户看的提示
	 */
	void onLoginFailed(String errorMsg);
}
