package com.belsario.business.mh.more.protocol;

/**
 * 功能：绑定手机的回调
 */
public interface IBindPhoneConn {

	/**
	 * @param result 是否绑定成功
	 */
	void BindPhoneInfoResponse(boolean result);
}
