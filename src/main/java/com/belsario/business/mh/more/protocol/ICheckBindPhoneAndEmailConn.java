package com.belsario.business.mh.more.protocol;

/**
 * 功能：查询帐号绑定的手机、邮箱的回调
 */
public interface ICheckBindPhoneAndEmailConn {

	/**
	 * @param status 绑定状态：501 手机邮箱都已绑定，502 只绑定手机，503 只绑定邮箱，504 都没有绑定
	 * @param email 绑定的邮箱（未绑定为空串）
	 * @param phone 绑定的手机号（未绑定为空串）
	 */
	void UserAndSafeInfoResponse(String status, String email, String phone);

	/**
	 * 查询失败
	 */
	void getSafeStateErr();
}
