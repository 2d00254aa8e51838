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
 * 功能：验证码正确时把该帐号待绑定的邮箱绑定上（MobileManageXMLService 的 bindEmail 方法）
 * <br>
 * 参数：account、yzm（都用 apptoken 加密）、apptoken。
 * <br>
 * 应答：&lt;root&gt;&lt;code&gt;1|0&lt;/code&gt;&lt;message/&gt;&lt;/root&gt;，code 为 1 表示成功。
 */
public class BindEmailConn extends WebServiceBase {

	private IBindEmailConn listener;

	/**
	 * The request is sent from the constructor.
	 */
	public BindEmailConn(String account, String code, Context context, IBindEmailConn listener,
			String url, String appToken) {
		super();
		this.listener = listener;
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		try {
			list.add(new NameValuePair("account", EncryptUtil.encrypt(account, appToken)));
			list.add(new NameValuePair("yzm", EncryptUtil.encrypt(code, appToken)));
			list.add(new NameValuePair("apptoken", appToken));
		} catch (Exception e) {
			e.printStackTrace();
		}
		asyncConnect("http://service.mh.newmobile.com/", "bindEmail", url, list);
	}

	@Override
	public void taskexecute(String result, boolean error) {
		Logger.log("BindEmailConn", result);
		if (error || result == null) {
			listener.BindEmailConnInfoResponse(false);
			return;
		}
		try {
			listener.BindEmailConnInfoResponse("1".equals(DocumentHelper.parseText(result).getRootElement().elementTextTrim("code")));
		} catch (DocumentException e) {
			ResultParser.handleException(e, this);
			listener.BindEmailConnInfoResponse(false);
		}
	}
}
