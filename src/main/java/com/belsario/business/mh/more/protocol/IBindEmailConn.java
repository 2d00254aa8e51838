package com.belsario.business.mh.more.protocol;

/**
 * 功能：绑定邮箱的回调
 */
public interface IBindEmailConn {

	/**
	 * @param result 是否绑定成功
	 */
	void BindEmailConnInfoResponse(boolean result);
}
