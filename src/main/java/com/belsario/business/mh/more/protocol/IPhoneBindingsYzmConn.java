package com.belsario.business.mh.more.protocol;

/**
 * 功能：获取手机绑定验证码的回调
 */
public interface IPhoneBindingsYzmConn {

	/**
	 * @param result 验证码是否已发送
	 */
	void PhoneBindingsYzmResponse(boolean result);
}
