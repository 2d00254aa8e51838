package com.belsario.business.mh.more.protocol;

/**
 * 功能：获取邮箱绑定验证码的回调
 */
public interface IEmailBindingsYzmConn {

	/**
	 * @param result 验证码是否已发送
	 * @param message 服务器的说明（无应答时为 null）
	 */
	void EmailBindingsYzmInfoResponse(boolean result, String message);
}
