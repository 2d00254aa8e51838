/*
 * Sends phone, encrypted with the app token, to sendPhoneUnbindCode through ManageResultConn and
 * reports only success or failure; the server's message is not passed on.
 */
package com.belsario.business.mh.more.protocol;

import android.content.Context;

/**
 * 功能：向已绑定的手机号发送解绑验证码（MobileManageXMLService 的 sendPhoneUnbindCode 方法，参数 phone）
 */
public class PhoneCancelBindingsYzmConn extends ManageResultConn {

	private final IPhoneCancelBindingsYzmConn listener;

	/**
	 * The request is sent from the constructor.
	 */
	public PhoneCancelBindingsYzmConn(String phone, Context context, IPhoneCancelBindingsYzmConn listener,
			String url, String appToken) {
		super("sendPhoneUnbindCode", url, appToken, "phone", phone);
		this.listener = listener;
	}

	@Override
	void onResult(boolean success) {
		// True only when the reply carried code 1.
		listener.PhoneCancelBindingsYzmConn(success);
	}
}
