/*
 * Sends a getAddressInfo web-service request for one user's contact details as soon as it is
 * constructed, then turns the response into a ContactDetailCallback call. The constructor stores
 * the callback, builds the parameter list and hands it to asyncConnect. taskexecute later receives
 * the raw response and either parses it with ContactDetailParser or reports an error.
 */
package com.belsario.contact.business.contact.callback.task;

import android.content.Context;

import com.belsario.contact.business.contact.callback.ContactDetailCallback;
import com.belsario.contact.business.contact.model.ContactInfo;
import com.belsario.contact.business.contact.parser.ContactDetailParser;
import com.belsario.core.data.NameValuePair;
import com.belsario.core.data.UserSession;
import com.belsario.core.util.EncryptUtil;
import com.belsario.core.util.Logger;
import com.belsario.core.util.ResultParser;
import com.belsario.core.webservice.WebServiceBase;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

public class ContactDetailTask extends WebServiceBase {
	private ContactDetailCallback callback;

	public ContactDetailTask(Context context, ContactDetailCallback callback, String yhid,
			String strurl, String apptoken) {
		this.callback = callback;
		String METHOD = "getAddressInfo";
		String NAMESPACE = "http://service.oa.com/";
		String URL = strurl;
		List<NameValuePair> paramList = new ArrayList<NameValuePair>();
		// Username, yhid and sign go through EncryptUtil.encrypt keyed by apptoken, while apptoken
		// itself is sent as is. If encryption throws, the later parameters are skipped but the
		// request is still sent.
		try {
			paramList.add(new NameValuePair("yhm", EncryptUtil.encrypt(UserSession.getInstance().getUsername(), apptoken)));// 用户名
			paramList.add(new NameValuePair("yhid", EncryptUtil.encrypt(yhid, apptoken)));// 用户id
			paramList.add(new NameValuePair("sign", EncryptUtil.encrypt(UserSession.getInstance().getSign(), apptoken)));// 签名
			paramList.add(new NameValuePair("apptoken", apptoken));// token
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.asyncConnect(NAMESPACE, METHOD, URL, paramList, context);
	}

	@Override
	public void taskexecute(String taskResult, boolean isException) {
		Logger.log("", "GetContactDetail response = " + taskResult);
		// A null response counts as a failure even without an exception, so the parser never sees
		// null.
		if (isException || taskResult == null) {
			// 请求出错
			callback.onDetailError(ResultParser.getErrorMessage(taskResult,
					isException));
		} else {
			// 请求成功
			try {
				ContactInfo contact = ContactDetailParser.parseDetail(taskResult);
				callback.onDetailLoaded(contact);
			} catch (DocumentException e) {
				ResultParser.handleException(e, ContactDetailTask.this);
			} catch (Exception e) {
				ResultParser.handleException(e, ContactDetailTask.this);
			}
		}
	}

}
