/*
 * Requests the reader's profile as soon as the object is constructed, sending only the encrypted
 * user name and the plain token. taskexecute sends null or error replies to getResultErr.
 * Otherwise it parses the JSON body with KeyValue.parseList.
 */
package com.belsario.book.net;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.belsario.book.model.KeyValue;
import com.belsario.core.data.NameValuePair;
import com.belsario.core.util.EncryptUtil;
import com.belsario.core.util.ResultParser;
import com.belsario.core.webservice.WebServiceBase;

public class ReaderTask extends WebServiceBase {
	private ReaderResultListener listener;

	public ReaderTask(Context context, ReaderResultListener listener,
			String username, String url, String appToken) {
		this.listener = listener;

		String NAMESPACE = "http://service.LibService.newmobile.com/";
		String METHOD_NAME = "getreader";

		List<NameValuePair> pairList = new ArrayList<NameValuePair>();
		try {
			// If encryption throws, the stack trace is printed and the request goes out without
			// the userName pair.
			String renewUser = EncryptUtil.encrypt(username, appToken);
			pairList.add(new NameValuePair("userName", renewUser));
			pairList.add(new NameValuePair("apptoken", appToken));
		} catch (Exception e) {
			e.printStackTrace();
		}
		asyncConnect(NAMESPACE, METHOD_NAME, url, pairList, context);

	}

	@Override
	public void taskexecute(String response, boolean isError)
			throws JSONException {
		if (response == null || isError) {
			listener.getResultErr(ResultParser.getErrorMessage(response, isError));
		} else {
			// Non-JSON bodies throw JSONException out of taskexecute without notifying the
			// listener.
			JSONObject obj = new JSONObject(response);
			ArrayList<KeyValue> result = KeyValue.parseList(obj);
			// Unlike the list tasks, an empty or null result calls only getResultErr("暂无数据"), with
			// no empty success call before it.
			if (result != null && result.size() > 0) {
				listener.getResultSucess(result);
			} else {
				listener.getResultErr("暂无数据");
			}
		}
	}
}
