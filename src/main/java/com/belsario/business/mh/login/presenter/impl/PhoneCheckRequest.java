/*
 * Sends the phone number, encrypted with the app token, plus the token itself to checkPhone and
 * reports through PhoneCheckListener. A reply with a message element goes to onPhoneChecked
 * whatever its code, so the listener tells a bound number from an unbound one by the message text.
 * Every other outcome goes to onPhoneCheckFailed.
 */
package com.belsario.business.mh.login.presenter.impl;

import android.content.Context;

import com.belsario.business.mh.login.presenter.PhoneCheckListener;
import com.belsario.core.data.NameValuePair;
import com.belsario.core.util.EncryptUtil;
import com.belsario.core.util.Logger;
import com.belsario.core.util.ResultParser;
import com.belsario.core.webservice.WebServiceBase;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * <p>
 * 功能：找回密码第一步，校验手机号是否绑定了帐号（MobileManageXMLService 的 checkPhone 方法）
 * <br>
 * 参数：phone（用 apptoken 加密）、apptoken。
 * <br>
 * 应答：&lt;root&gt;&lt;code&gt;1&lt;/code&gt;&lt;message&gt;提示&lt;/message&gt;&lt;/root&gt;；
 * 没有绑定时 code 为 0，message 为 "您输入的手机号码未被绑定"。
 */
public class PhoneCheckRequest extends WebServiceBase {

	private PhoneCheckListener listener;

	/**
	 * The request is sent from the constructor.
	 */
	public PhoneCheckRequest(Context context, String phone, PhoneCheckListener listener,
			String url, String appToken) {
		super();
		this.listener = listener;
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		try {
			list.add(new NameValuePair("phone", EncryptUtil.encrypt(phone, appToken)));
			list.add(new NameValuePair("apptoken", appToken));
		} catch (Exception e) {
			// If encryption throws, the trace is printed and the call is still sent with only the
			// pairs added before the failure, possibly none.
			e.printStackTrace();
		}
		asyncConnect("http://service.mh.newmobile.com/", "checkPhone", url, list);
	}

	@Override
	public void taskexecute(String result, boolean error) {
		Logger.log("PhoneCheckRequest", result);
		if (error || result == null) {
			listener.onPhoneCheckFailed(ResultParser.getErrorMessage(result, error));
			return;
		}
		try {
			Element root = DocumentHelper.parseText(result).getRootElement();
			String message = root.elementTextTrim("message");
			// A parsed reply without a message element counts as a failure.
			if (message == null) {
				listener.onPhoneCheckFailed(ResultParser.getErrorMessage(result, error));
			} else {
				listener.onPhoneChecked(message);
			}
		} catch (DocumentException e) {
			ResultParser.handleException(e, this);
			listener.onPhoneCheckFailed(ResultParser.getErrorMessage(result, error));
		}
	}
}
