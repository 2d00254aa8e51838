package com.belsario.business.mh.more.protocol;

import android.content.Context;

/**
 * 功能：验证码正确时把手机号绑定到当前用户（由 apptoken 认出）（MobileManageXMLService 的 bindPhone 方法，参数 phone、yzm）
 */
public class BindPhoneConn extends ManageResultConn {

	private final IBindPhoneConn listener;

	/**
	 * The request is sent from the constructor.
	 */
	public BindPhoneConn(String phone, String code, Context context, IBindPhoneConn listener,
			String url, String appToken) {
		// Arguments after appToken alternate parameter name and value: phone, then yzm carrying
		// the code.
		super("bindPhone", url, appToken, "phone", phone, "yzm", code);
		this.listener = listener;
	}

	@Override
	void onResult(boolean success) {
		listener.BindPhoneInfoResponse(success);
	}
}
