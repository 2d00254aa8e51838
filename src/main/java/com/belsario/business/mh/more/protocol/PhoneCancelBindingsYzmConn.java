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
 * 功能：向已绑定的手机号发送解绑验证码（MobileManageXMLService 的 sendPhoneUnbindCode 方法）
 * <br>
 * 参数：phone（用 apptoken 加密）、apptoken。
 * <br>
 * 应答：&lt;root&gt;&lt;code&gt;1|0&lt;/code&gt;&lt;message/&gt;&lt;/root&gt;，code 为 1 表示成功。
 */
public class PhoneCancelBindingsYzmConn extends WebServiceBase {

	private IPhoneCancelBindingsYzmConn listener;

	/**
	 * The request is sent from the constructor.
	 */
	public PhoneCancelBindingsYzmConn(String phone, Context context, IPhoneCancelBindingsYzmConn listener,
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
		asyncConnect("http://service.mh.newmobile.com/", "sendPhoneUnbindCode", url, list);
	}

	@Override
	public void taskexecute(String result, boolean error) {
		Logger.log("PhoneCancelBindingsYzmConn", result);
		if (error || result == null) {
			listener.PhoneCancelBindingsYzmConn(false);
			return;
		}
		try {
			listener.PhoneCancelBindingsYzmConn("1".equals(DocumentHelper.parseText(result).getRootElement().elementTextTrim("code")));
		} catch (DocumentException e) {
			ResultParser.handleException(e, this);
			listener.PhoneCancelBindingsYzmConn(false);
		}
	}
}
