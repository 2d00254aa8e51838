package com.belsario.business.mh.more.protocol;

/**
 * 功能：获取解绑手机验证码的回调
 */
public interface IPhoneCancelBindingsYzmConn {

	/**
	 * @param result 验证码是否已发送
	 */
	void PhoneCancelBindingsYzmConn(boolean result);
}
