package com.belsario.business.mh.more.protocol;

import android.content.Context;

import com.belsario.core.data.NameValuePair;
import com.belsario.core.util.EncryptUtil;
import com.belsario.core.util.Logger;
import com.belsario.core.util.ResultParser;
import com.belsario.core.webservice.WebServiceBase;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;

/**
 * <p>
 * 功能：向要绑定的手机号发送验证码（MobileManageXMLService 的 sendPhoneBindCode 方法）
 * <br>
 * 参数：phone（用 apptoken 加密）、apptoken。
 * <br>
 * 应答：&lt;root&gt;&lt;code&gt;1|0&lt;/code&gt;&lt;message/&gt;&lt;/root&gt;，code 为 1 表示成功。
 */
public class PhoneBindingsYzmConn extends WebServiceBase {

	private IPhoneBindingsYzmConn listener;

	/**
	 * The request is sent from the constructor.
	 */
	public PhoneBindingsYzmConn(String phone, Context context, IPhoneBindingsYzmConn listener,
			String url, String appToken) {
		super();
		this.listener = listener;
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		try {
			list.add(new NameValuePair("phone", EncryptUtil.encrypt(phone, appToken)));
			list.add(new NameValuePair("apptoken", appToken));
		} catch (Exception e) {
			e.printStackTrace();
		}
		asyncConnect("http://service.mh.newmobile.com/", "sendPhoneBindCode", url, list);
	}

	@Override
	public void taskexecute(String result, boolean error) {
		Logger.log("PhoneBindingsYzmConn", result);
		if (error || result == null) {
			listener.PhoneBindingsYzmResponse(false);
			return;
		}
		try {
			listener.PhoneBindingsYzmResponse("1".equals(DocumentHelper.parseText(result).getRootElement().elementTextTrim("code")));
		} catch (DocumentException e) {
			ResultParser.handleException(e, this);
			listener.PhoneBindingsYzmResponse(false);
		}
	}
}
