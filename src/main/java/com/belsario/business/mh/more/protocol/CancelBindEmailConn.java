package com.belsario.business.mh.more.protocol;

import android.content.Context;

/**
 * 功能：解除当前用户绑定的邮箱（MobileManageXMLService 的 cancelBindEmail 方法，参数 email）
 */
public class CancelBindEmailConn extends ManageResultConn {

	private final ICancelBindEmailConn listener;

	/**
	 * The request is sent from the constructor.
	 */
	public CancelBindEmailConn(String email, Context context, ICancelBindEmailConn listener,
			String url, String appToken) {
		// Only the email is sent as a parameter, with no verification code, unlike the phone
		// unbinding.
		super("cancelBindEmail", url, appToken, "email", email);
		this.listener = listener;
	}

	@Override
	void onResult(boolean success) {
		listener.CancelBindEmailInfoResponse(success);
	}
}
