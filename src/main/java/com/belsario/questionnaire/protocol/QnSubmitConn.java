/*
 * Publishes a questionnaire by sending its JSON with the account and token in a web-service call
 * that the constructor starts, then reports the outcome to QnSubmitInterface. Only a reply whose
 * code reads as 1 counts as success. Failures carry either the service's message or an error text
 * from ResultParser.
 */
package com.belsario.questionnaire.protocol;

import android.content.Context;

import com.belsario.core.data.NameValuePair;
import com.belsario.core.util.ResultParser;
import com.belsario.core.webservice.WebServiceBase;
import com.belsario.questionnaire.protocol.impl.QnSubmitInterface;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布问卷（MobileLoginXMLService 的 submitQn 方法）。
 * 参数：account、paper（问卷的 JSON：title、intro、remark、savetime、questions）、apptoken。
 * 应答：{"code":1|0,"message":"…"}，code 为 1 表示发布成功。
 * 构造即发出请求。
 */
public class QnSubmitConn extends WebServiceBase {

	private QnSubmitInterface listener;

	public QnSubmitConn(Context context, String account, String qnJson, QnSubmitInterface listener,
			String url, String appToken) {
		this.listener = listener;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new NameValuePair("account", account));
		// qnJson goes out unchanged as a single string parameter.
		params.add(new NameValuePair("paper", qnJson));
		params.add(new NameValuePair("apptoken", appToken));
		asyncConnect("http://service.login.newmobile.com/", "submitQn", url, params);
	}

	@Override
	public void taskexecute(String result, boolean fail) {
		if (fail || result == null) {
			listener.submitErr(ResultParser.getErrorMessage(result, fail));
			return;
		}
		try {
			JSONObject reply = new JSONObject(result);
			// optInt gives 0 when code is missing or not numeric, so such a reply is reported as a
			// failure with its message.
			if (reply.optInt("code") == 1) {
				listener.submitSucess();
			} else {
				listener.submitErr(reply.optString("message"));
			}
		} catch (JSONException e) {
			ResultParser.handleException(e, this);
			// A body that is not a JSON object ends here with ResultParser's message.
			listener.submitErr(ResultParser.getErrorMessage(result, fail));
		}
	}
}
