package com.belsario.business.mh.more.protocol;

/**
 * 功能：解绑邮箱的回调
 */
public interface ICancelBindEmailConn {

	/**
	 * @param result 是否解绑成功
	 */
	void CancelBindEmailInfoResponse(boolean result);
}
