package com.belsario.business.mh.more.protocol;

import android.content.Context;

/**
 * 功能：向要绑定的手机号发送验证码（MobileManageXMLService 的 sendPhoneBindCode 方法，参数 phone）
 */
public class PhoneBindingsYzmConn extends ManageResultConn {

	private final IPhoneBindingsYzmConn listener;

	/**
	 * The request is sent from the constructor.
	 */
	public PhoneBindingsYzmConn(String phone, Context context, IPhoneBindingsYzmConn listener,
			String url, String appToken) {
		// The number is sent encrypted with appToken under the name "phone".
		super("sendPhoneBindCode", url, appToken, "phone", phone);
		this.listener = listener;
	}

	@Override
	void onResult(boolean success) {
		// Only the success flag reaches the listener. The server's message is not passed on,
		// unlike the email variant.
		listener.PhoneBindingsYzmResponse(success);
	}
}
