package com.belsario.business.mh.login.protocol;

/**
 * 功能：登录请求结果回调
 */
public interface LoginResultListener {

	/**
	 * 登录成功；用户资料已写入 UserSession
	 * 
	 * @param page 登录应答（已解析的 XML 文档）
	 * @param appToken 服务器发给本机的应用令牌（以后的请求作 apptoken 发送，也是参数加密的密钥）
	 */
	void onLoginSuccess(Object page, String appToken);

	/**
	 * 登录失败
	 * 
	 * @param msg 给用户看的提示
	 */
	void onLoginFailure(String msg);
}
