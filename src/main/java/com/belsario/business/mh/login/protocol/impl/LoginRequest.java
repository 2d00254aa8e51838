/*
 * Sends the plain user name and password to the login call. On a reply with code 1 and a non-empty
 * apptoken, it copies the user's profile into the UserSession singleton, marks the session logged
 * in and hands the parsed Document and the token to the listener. Transport errors, unparsable XML
 * and rejected logins all end in onLoginFailure, and on those paths the session is left untouched.
 */
package com.belsario.business.mh.login.protocol.impl;

import android.content.Context;

import com.belsario.business.mh.login.protocol.LoginResultListener;
import com.belsario.core.data.NameValuePair;
import com.belsario.core.data.UserSession;
import com.belsario.core.util.Logger;
import com.belsario.core.util.ResultParser;
import com.belsario.core.webservice.WebServiceBase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * <p>
 * 功能：登录请求（MobileLoginXMLService 的 login 方法）
 * <br>
 * 参数：userName 登录账号（或用户号）、passWord 密码，均为明文（登录前还没有应用令牌）。
 * <br>
 * 应答：&lt;root&gt;&lt;code&gt;1&lt;/code&gt;&lt;message/&gt;&lt;apptoken/&gt;&lt;userId/&gt;&lt;userName/&gt;&lt;realName/&gt;
 * &lt;department/&gt;&lt;roleId/&gt;&lt;userType/&gt;&lt;schoolId/&gt;&lt;loginTime/&gt;&lt;email/&gt;&lt;phone/&gt;&lt;avatarUrl/&gt;
 * &lt;userToken/&gt;&lt;sessionId/&gt;&lt;extras&gt;...&lt;/extras&gt;&lt;/root&gt;；code 不是 1 时 message 是失败原因。
 */
public class LoginRequest extends WebServiceBase {

	private LoginResultListener listener;

	/**
	 * The request is sent from the constructor.
	 */
	public LoginRequest(Context context, String userName, String password,
			LoginResultListener listener, String url) {
		super();
		this.listener = listener;
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new NameValuePair("userName", userName));
		list.add(new NameValuePair("passWord", password));
		asyncConnect("http://service.login.newmobile.com/", "login", url, list);
	}

	@Override
	public void taskexecute(String result, boolean error) {
		Logger.log("LoginRequest", result);
		if (error || result == null) {
			listener.onLoginFailure(ResultParser.getErrorMessage(result, error));
			return;
		}
		Document document;
		try {
			document = DocumentHelper.parseText(result);
		} catch (DocumentException e) {
			ResultParser.handleException(e, this);
			listener.onLoginFailure(ResultParser.getErrorMessage(result, error));
			return;
		}
		Element root = document.getRootElement();
		String appToken = root.elementTextTrim("apptoken");
		// Success needs both code 1 and a token, so code 1 with an empty apptoken is still a
		// failure.
		if (!"1".equals(root.elementTextTrim("code")) || appToken == null || "".equals(appToken)) {
			String message = root.elementTextTrim("message");
			// For example, code 0 with an empty message reports the fixed text 登录失败.
			listener.onLoginFailure(message == null || "".equals(message) ? "登录失败" : message);
			return;
		}
		// Missing elements are stored as empty strings through text, so no setter receives null.
		UserSession session = UserSession.getInstance();
		session.setUserId(text(root, "userId"));
		session.setUserName(text(root, "userName"));
		session.setRealName(text(root, "realName"));
		session.setDepartment(text(root, "department"));
		session.setRoleId(text(root, "roleId"));
		session.setUserType(text(root, "userType"));
		session.setSchoolId(text(root, "schoolId"));
		session.setLoginTime(text(root, "loginTime"));
		session.setEmail(text(root, "email"));
		session.setPhone(text(root, "phone"));
		session.setAvatarUrl(text(root, "avatarUrl"));
		session.setToken(text(root, "userToken"));
		session.setSessionId(text(root, "sessionId"));
		// Cleared before refilling so that extras from an earlier login do not survive into this
		// one.
		session.getExtras().clear();
		Element extras = root.element("extras");
		if (extras != null) {
			for (Iterator<Element> it = extras.elementIterator(); it.hasNext();) {
				Element extra = it.next();
				session.getExtras().put(extra.getName(), extra.getTextTrim());
			}
		}
		// Flagged only after every field is written and before the listener runs, so the listener
		// sees a complete session.
		session.setLoggedIn(true);
		listener.onLoginSuccess(document, appToken);
	}

	/**
	 * Trimmed text of the named child of root, or an empty string when there is no such child.
	 */
	private static String text(Element root, String name) {
		String value = root.elementTextTrim(name);
		return value == null ? "" : value;
	}
}
