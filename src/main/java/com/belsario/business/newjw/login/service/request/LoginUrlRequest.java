/*
 * Asks the educational service for its site URL, sending an empty parameter list from the
 * constructor, and reports the outcome through a LoginCallback. taskexecute first rejects a
 * transport failure or a null reply, then parses the XML root. A code of "0" means a server-side
 * error carrying a message; anything else is taken as success carrying the url element.
 */
package com.belsario.business.newjw.login.service.request;

import com.belsario.business.newjw.login.model.LoginResult;
import com.belsario.business.newjw.login.service.LoginCallback;
import com.belsario.core.data.NameValuePair;
import com.belsario.core.util.ResultParser;
import com.belsario.core.webservice.WebServiceBase;

import java.util.ArrayList;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * 取教务网站的根地址（EducationalPortXMLService 的 getLoginUrl 方法，无参数）。
 * 应答 &lt;root&gt;&lt;url&gt;…&lt;/url&gt;&lt;/root&gt;；失败时 &lt;root&gt;&lt;code&gt;0&lt;/code&gt;&lt;message/&gt;&lt;/root&gt;。构造即发出请求。
 */
public class LoginUrlRequest extends WebServiceBase {

	private LoginCallback callback;

	public LoginUrlRequest(LoginCallback callback, String url) {
		this.callback = callback;
		asyncConnect("http://service.jw.newmobile.com/", "getLoginUrl", url, new ArrayList<NameValuePair>());
	}

	@Override
	public void taskexecute(String result, boolean fail) {
		if (fail || result == null) {
			callback.onError(ResultParser.getErrorMessage(result, fail));
			return;
		}
		try {
			Element root = DocumentHelper.parseText(result).getRootElement();
			// A reply without a code element counts as success; if it also has no url, the
			// LoginResult holds null.
			if ("0".equals(root.elementTextTrim("code"))) {
				callback.onError(root.elementTextTrim("message"));
			} else {
				callback.onUrlResolved(new LoginResult(root.elementTextTrim("url")));
			}
		} catch (Exception e) {
			// Any parse failure is reported with the shared parse-error text instead of the raw
			// reply.
			ResultParser.handleException(e, this);
			callback.onError(ResultParser.MSG_PARSE_ERROR);
		}
	}
}
