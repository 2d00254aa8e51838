/*
 * Requests the contact list through the getAddressList web-service call, starting the request from
 * its constructor, and delivers the parsed result to a ContactListCallback. The request carries
 * the sync time taken from the ContactInfo singleton, so the server's answer depends on that
 * shared value. taskexecute either passes ContactXmlParser's list to onListLoaded or reports the
 * error through onError.
 */
package com.belsario.contact.business.contact.callback.task;

import android.content.Context;

import com.belsario.contact.business.contact.callback.ContactListCallback;
import com.belsario.contact.business.contact.model.ContactInfo;
import com.belsario.contact.business.contact.parser.ContactXmlParser;
import com.belsario.core.data.NameValuePair;
import com.belsario.core.data.UserSession;
import com.belsario.core.util.EncryptUtil;
import com.belsario.core.util.Logger;
import com.belsario.core.util.ResultParser;
import com.belsario.core.webservice.WebServiceBase;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

public class ContactListTask extends WebServiceBase {

	private ContactListCallback callback;

	public ContactListTask(Context context, ContactListCallback callback,
			String strurl,String apptoken) {
		this.callback = callback;
		String METHOD = "getAddressList";
		String NAMESPACE = "http://service.oa.com/";
		String URL = strurl;
		List<NameValuePair> paramList = new ArrayList<NameValuePair>();
		// Every value except apptoken is run through EncryptUtil.encrypt with apptoken as key. An
		// exception stops adding parameters, yet the request below still goes out with the partial
		// list.
		try {
			paramList.add(new NameValuePair("yhm", EncryptUtil.encrypt(UserSession.getInstance().getUsername(), apptoken)));// 用户名
			paramList.add(new NameValuePair("updatetime",EncryptUtil.encrypt(ContactInfo.getInstance().getUpdateTime(), apptoken)));// 同步时间
			paramList.add(new NameValuePair("sign", EncryptUtil.encrypt(UserSession.getInstance().getSign(), apptoken)));// 签名
			paramList.add(new NameValuePair("apptoken", apptoken));// token
 		} catch (Exception e) {
			e.printStackTrace();
		}
		Logger.log("", "endpoint = " + URL);
		this.asyncConnect(NAMESPACE, METHOD, URL, paramList, context);
	}

	@Override
	public void taskexecute(String taskResult, boolean isException) {
		Logger.log("GetContactListConn", "response = " + taskResult);
		if (isException || taskResult == null) {
			// 请求出错
			callback.onError(ResultParser.getErrorMessage(taskResult, isException));
		} else {
			// 请求成功
			try {
				// Parse failures of either kind go to ResultParser.handleException instead of
				// onError, so the callback hears nothing in that case.
				callback.onListLoaded(ContactXmlParser.parseContacts(taskResult));
			} catch (DocumentException e) {
				ResultParser.handleException(e, ContactListTask.this);
				e.printStackTrace();
			} catch (Exception e) {
				ResultParser.handleException(e, ContactListTask.this);
				e.printStackTrace();
			}
		}
	}

}
