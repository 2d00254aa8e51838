package com.belsario.business.mh.more.protocol;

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
 * 功能：帐号绑定的一次请求（MobileManageXMLService）：各参数用 apptoken 加密，另带 apptoken。
 * <br>
 * 应答：&lt;root&gt;&lt;code&gt;1|0&lt;/code&gt;&lt;message/&gt;&lt;/root&gt;，code 为 1 表示成功。
 */
abstract class ManageResultConn extends WebServiceBase {

	/**
	 * The request is sent from the constructor; namesAndValues alternate name, value.
	 */
	ManageResultConn(String method, String url, String appToken, String... namesAndValues) {
		super();
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		try {
			// namesAndValues must come in pairs. For example, ("email", email) gives one parameter
			// named email whose value is encrypt(email, appToken).
			for (int i = 0; i < namesAndValues.length; i += 2) {
				list.add(new NameValuePair(namesAndValues[i], EncryptUtil.encrypt(namesAndValues[i + 1], appToken)));
			}
			// apptoken is added last and unencrypted, after all the encrypted parameters.
			list.add(new NameValuePair("apptoken", appToken));
		} catch (Exception e) {
			e.printStackTrace();
		}
		asyncConnect("http://service.mh.newmobile.com/", method, url, list);
	}

	/** The server's message of the reply; null when no reply came. */
	String message;

	/** Whether the server answered code 1. */
	abstract void onResult(boolean success);

	@Override
	public void taskexecute(String result, boolean error) {
		Logger.log(getClass().getSimpleName(), result);
		// A transport error or an empty reply counts as failure, and message stays null in that
		// case.
		if (error || result == null) {
			onResult(false);
			return;
		}
		try {
			Element root = DocumentHelper.parseText(result).getRootElement();
			// message is stored before onResult so that a subclass can pass it on to its listener.
			message = root.elementTextTrim("message");
			// Only a trimmed code of exactly "1" is success. A missing code element gives null and
			// so false.
			onResult("1".equals(root.elementTextTrim("code")));
		} catch (DocumentException e) {
			// An unparseable reply is reported the same way as a failed request.
			ResultParser.handleException(e, this);
			onResult(false);
		}
	}
}
