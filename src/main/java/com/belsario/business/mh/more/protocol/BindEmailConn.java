package com.belsario.business.mh.more.protocol;

import android.content.Context;

/**
 * 功能：验证码正确时把该帐号待绑定的邮箱绑定上（MobileManageXMLService 的 bindEmail 方法，参数 account、yzm）
 */
public class BindEmailConn extends ManageResultConn {

	private final IBindEmailConn listener;

	/**
	 * The request is sent from the constructor.
	 */
	public BindEmailConn(String account, String code, Context context, IBindEmailConn listener,
			String url, String appToken) {
		// Arguments after appToken alternate parameter name and value: account, then yzm carrying
		// the code.
		super("bindEmail", url, appToken, "account", account, "yzm", code);
		this.listener = listener;
	}

	@Override
	void onResult(boolean success) {
		listener.BindEmailConnInfoResponse(success);
	}
}
