/*
 * Sends phone and code as phone and yzm to cancelBindPhone through ManageResultConn, each
 * encrypted with the app token; ManageResultConn also parses the reply.
 */
package com.belsario.business.mh.more.protocol;

import android.content.Context;

/**
 * 功能：验证码正确时解除当前用户绑定的手机号（MobileManageXMLService 的 cancelBindPhone 方法，参数 phone、yzm）
 */
public class CancelBindPhoneConn extends ManageResultConn {

	private final ICancelBindPhoneConn listener;

	/**
	 * The request is sent from the constructor.
	 */
	public CancelBindPhoneConn(String phone, String code, Context context, ICancelBindPhoneConn listener,
			String url, String appToken) {
		super("cancelBindPhone", url, appToken, "phone", phone, "yzm", code);
		this.listener = listener;
	}

	@Override
	void onResult(boolean success) {
		// True only when the server answered code 1.
		listener.CancelBindPhoneInfoResponse(success);
	}
}
