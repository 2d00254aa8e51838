package com.belsario.core.net;

import android.content.Context;

import com.belsario.core.connect.callback.ActivityCallback;
import com.belsario.core.data.NameValuePair;
import com.belsario.core.net.data.MailResponse;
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
 * 功能：查询当前用户（由 apptoken 认出）的未读邮件数和待办数（MobileLoginXMLService 的 getUnreadCount 方法）
 * <br>
 * 参数：apptoken。
 * <br>
 * 应答：&lt;root&gt;&lt;code&gt;1&lt;/code&gt;&lt;email/&gt;&lt;emailUnreadCount/&gt;&lt;affairsUnreadCount/&gt;&lt;/root&gt;。
 * 成功时回调 getNewMailResponse，失败时回调 getNewMail（给用户看的提示）。
 */
public class UnreadCountRequest extends WebServiceBase {

	private ActivityCallback callback;

	/**
	 * The request is sent from the constructor.
	 */
	public UnreadCountRequest(Context context, ActivityCallback callback, String url, String appToken) {
		super();
		this.callback = callback;
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new NameValuePair("apptoken", appToken));
		asyncConnect("http://service.login.newmobile.com/", "getUnreadCount", url, list);
	}

	@Override
	public void taskexecute(String result, boolean error) {
		Logger.log("UnreadCountRequest", result);
		if (error || result == null) {
			callback.getNewMail(ResultParser.getErrorMessage(result, error));
			return;
		}
		try {
			Element root = DocumentHelper.parseText(result).getRootElement();
			if (!"1".equals(root.elementTextTrim("code"))) {
				callback.getNewMail(ResultParser.getErrorMessage(result, error));
				return;
			}
			MailResponse response = new MailResponse();
			String email = root.elementTextTrim("email");
			response.setEmail(email == null ? "" : email);
			response.setEmailUnreadCount(toInt(root.elementTextTrim("emailUnreadCount")));
			response.setAffairsUnreadCount(toInt(root.elementTextTrim("affairsUnreadCount")));
			callback.getNewMailResponse(response);
		} catch (DocumentException e) {
			ResultParser.handleException(e, this);
			callback.getNewMail(ResultParser.getErrorMessage(result, error));
		}
	}

	private static int toInt(String text) {
		try {
			return Integer.parseInt(text);
		} catch (Exception e) {
			return 0;
		}
	}
}
