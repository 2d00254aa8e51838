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
 * 功能：向要绑定的邮箱发送验证码（MobileManageXMLService 的 sendEmailBindCode 方法）
 * <br>
 * 参数：email（用 apptoken 加密）、apptoken。
 * <br>
 * 应答：&lt;root&gt;&lt;code&gt;1|0&lt;/code&gt;&lt;message/&gt;&lt;/root&gt;，code 为 1 表示成功。
 */
public class EmailBindingsYzmConn extends WebServiceBase {

	private IEmailBindingsYzmConn listener;

	/**
	 * The request is sent from the constructor.
	 */
	public EmailBindingsYzmConn(String email, Context context, IEmailBindingsYzmConn listener,
			String url, String appToken) {
		super();
		this.listener = listener;
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		try {
			list.add(new NameValuePair("email", EncryptUtil.encrypt(email, appToken)));
			list.add(new NameValuePair("apptoken", appToken));
		} catch (Exception e) {
			e.printStackTrace();
		}
		asyncConnect("http://service.mh.newmobile.com/", "sendEmailBindCode", url, list);
	}

	@Override
	public void taskexecute(String result, boolean error) {
		Logger.log("EmailBindingsYzmConn", result);
		if (error || result == null) {
			listener.EmailBindingsYzmInfoResponse(false);
			return;
		}
		try {
			listener.EmailBindingsYzmInfoResponse("1".equals(DocumentHelper.parseText(result).getRootElement().elementTextTrim("code")));
		} catch (DocumentException e) {
			ResultParser.handleException(e, this);
			listener.EmailBindingsYzmInfoResponse(false);
		}
	}
}
