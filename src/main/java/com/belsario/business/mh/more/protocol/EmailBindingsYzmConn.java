package com.belsario.business.mh.more.protocol;

import android.content.Context;

/**
 * 功能：向要绑定的邮箱发送验证码（MobileManageXMLService 的 sendEmailBindCode 方法，参数 email）
 */
public class EmailBindingsYzmConn extends ManageResultConn {

	private final IEmailBindingsYzmConn listener;

	/**
	 * The request is sent from the constructor.
	 */
	public EmailBindingsYzmConn(String email, Context context, IEmailBindingsYzmConn listener,
			String url, String appToken) {
		super("sendEmailBindCode", url, appToken, "email", email);
		this.listener = listener;
	}

	@Override
	void onResult(boolean success) {
		// message is null when no reply came or the reply could not be parsed, since the base
		// class only sets it after a successful parse.
		listener.EmailBindingsYzmInfoResponse(success, message);
	}
}
