/*
 * Sends a book search as soon as the object is constructed. The user name, type and value are each
 * encrypted with the app token and sent with the plain token through asyncConnect. taskexecute
 * acts only on a null or error response, passing the error message to getQueryResultErr.
 */
package com.belsario.book.net;

import android.content.Context;

import com.belsario.core.data.NameValuePair;
import com.belsario.core.util.EncryptUtil;
import com.belsario.core.util.ResultParser;
import com.belsario.core.webservice.WebServiceBase;

import java.util.ArrayList;
import java.util.List;

public class BookSearchTask extends WebServiceBase {
	private BookSearchListener listener;

	public BookSearchTask(Context context, String userName, String certId,
			String key, BookSearchListener listener, String url,
			String appToken) {
		this.listener = listener;

		String NAMESPACE = "http://service.LibService.newmobile.com/";
		String METHOD_NAME = "getBook";

		List<NameValuePair> pairList = new ArrayList<NameValuePair>();
		// If any encrypt call throws, the stack trace is printed and the request still goes out
		// with only the pairs added before the failure. For example, a failure on the second call
		// sends only userName.
		try {
			// 加密
			String nameUse = EncryptUtil.encrypt(userName, appToken);

			pairList.add(new NameValuePair("userName", nameUse));
			String certid = EncryptUtil.encrypt(certId, appToken);
			pairList.add(new NameValuePair("type", certid));
			String key1 = EncryptUtil.encrypt(key, appToken);
			pairList.add(new NameValuePair("value", key1));
			pairList.add(new NameValuePair("apptoken", appToken));
		} catch (Exception e) {
			e.printStackTrace();
		}
		asyncConnect(NAMESPACE, METHOD_NAME, url, pairList, context);

	}

	@Override
	public void taskexecute(String response, boolean isError) {
		if (response == null || isError) {
			listener.getQueryResultErr(ResultParser.getErrorMessage(response, isError));
		}
	}

}
