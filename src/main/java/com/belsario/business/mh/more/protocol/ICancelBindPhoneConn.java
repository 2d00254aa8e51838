package com.belsario.business.mh.more.protocol;

/**
 * 功能：解绑手机的回调
 */
public interface ICancelBindPhoneConn {

	/**
	 * @param result 是否解绑成功
	 */
	void CancelBindPhoneInfoResponse(boolean result);
}
