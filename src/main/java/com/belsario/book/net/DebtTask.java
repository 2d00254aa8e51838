/*
 * Requests the reader's outstanding debts as soon as the object is constructed, sending the
 * encrypted user name as both userName and certId along with the plain token. taskexecute sends
 * null or error replies to GetDebtErr. Otherwise it parses the JSON body into a list of key-value
 * lists with DebtListParser and delivers a non-empty result through GetDebtSucess.
 */
package com.belsario.book.net;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.belsario.book.model.DebtListParser;
import com.belsario.book.model.KeyValue;
import com.belsario.core.data.NameValuePair;
import com.belsario.core.util.EncryptUtil;
import com.belsario.core.util.ResultParser;
import com.belsario.core.webservice.WebServiceBase;

public class DebtTask extends WebServiceBase {
	private DebtListener listener;

	public DebtTask(Context context, DebtListener listener, String username,
			String url, String appToken) {
		this.listener = listener;

		String NAMESPACE = "http://service.LibService.newmobile.com/";
		String METHOD_NAME = "getDebts";

		List<NameValuePair> pairList = new ArrayList<NameValuePair>();
		// If encryption throws, only the stack trace is printed, and the request is sent with the
		// pairs added so far.
		try {
			String renewDebs = EncryptUtil.encrypt(username, appToken);

			pairList.add(new NameValuePair("userName", renewDebs));
			String certIdDebs = EncryptUtil.encrypt(username, appToken);
			pairList.add(new NameValuePair("certId", certIdDebs));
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
			listener.GetDebtErr(ResultParser.getErrorMessage(response, isError));
		} else {
			// Malformed JSON throws JSONException out of taskexecute before any listener call is
			// made.
			JSONObject obj = new JSONObject(response);
			ArrayList<ArrayList<KeyValue>> result = DebtListParser
					.parseListOfLists(obj);
			// A null or empty list clears the rows shown (an empty success), then is reported as
			// an error with the "暂无数据" message.
			if (result != null && result.size() > 0) {
				// Each inner list is one group of key-value pairs, handed over as DebtListParser
				// built it.
				listener.GetDebtSucess(result);
			} else {
				listener.GetDebtSucess(new ArrayList<ArrayList<KeyValue>>());
				listener.GetDebtErr("暂无数据");
			}
		}
	}

}
