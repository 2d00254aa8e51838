/*
 * Exchanges the signed-in account for a single sign-on ticket. The constructor encrypts the name
 * and password with the app token, then sends getCasTgc asynchronously. taskexecute parses the XML
 * answer and reports to the TokenErrorListener: saveTgc on success, otherwise onCatgcFailure.
 */
package com.belsario.tokenerr.protocol;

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
import org.dom4j.Element;

/**
 * <p>
 * 功能：登录后用帐号密码向 MobileManageXMLService（getCasTgc）换取单点登录票据（TGC）
 * <br>
 * 参数：userName、passWord（用 apptoken 加密）、apptoken。
 * <br>
 * 应答：&lt;root&gt;&lt;code&gt;1&lt;/code&gt;&lt;tgc&gt;票据&lt;/tgc&gt;&lt;/root&gt;；code 不是 1 时为失败（message 为原因）。
 */
public class TokenChecker extends WebServiceBase {

	private TokenErrorListener listener;

	/**
	 * The request is sent from the constructor.
	 */
	public TokenChecker(Context context, TokenErrorListener listener, String userName,
			String password, String url, String appToken) {
		super();
		this.listener = listener;
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		try {
			// Name and password are each encrypted with the app token, and the token itself is
			// sent in plain text as "apptoken".
			list.add(new NameValuePair("userName", EncryptUtil.encrypt(userName, appToken)));
			list.add(new NameValuePair("passWord", EncryptUtil.encrypt(password, appToken)));
			list.add(new NameValuePair("apptoken", appToken));
		} catch (Exception e) {
			e.printStackTrace();
		}
		asyncConnect("http://service.mh.newmobile.com/", "getCasTgc", url, list);
	}

	@Override
	public void taskexecute(String result, boolean error) {
		Logger.log("TokenChecker", result);
		// A transport error or a null body counts as failure, without parsing.
		if (error || result == null) {
			listener.onCatgcFailure();
			return;
		}
		try {
			Element root = DocumentHelper.parseText(result).getRootElement();
			String tgc = root.elementTextTrim("tgc");
			// Success needs code "1" and a non-empty tgc; code 1 with an empty tgc is still a
			// failure.
			if ("1".equals(root.elementTextTrim("code")) && tgc != null && !"".equals(tgc)) {
				listener.saveTgc(tgc);
			} else {
				listener.onCatgcFailure();
			}
		} catch (DocumentException e) {
			ResultParser.handleException(e, this);
			listener.onCatgcFailure();
		}
	}
}
