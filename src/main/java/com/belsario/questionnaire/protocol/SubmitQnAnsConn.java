/*
 * Sends a questionnaire's answers to the submitQnAnswer web method as soon as it is constructed.
 * WebServiceBase later hands the reply to taskexecute, which calls back through
 * SubmitQnAnsInterface.
 */
package com.belsario.questionnaire.protocol;

import android.content.Context;

import com.belsario.core.data.NameValuePair;
import com.belsario.core.util.ResultParser;
import com.belsario.core.webservice.WebServiceBase;
import com.belsario.questionnaire.protocol.impl.SubmitQnAnsInterface;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交问卷答案（MobileLoginXMLService 的 submitQnAnswer 方法）。
 * 参数：account、answers（[{"key":题目编号,"value":答案},…]）、apptoken。
 * 应答：{"code":1|0,"message":"…"}，code 为 1 表示已记录。
 * 构造即发出请求。
 */
public class SubmitQnAnsConn extends WebServiceBase {

	private SubmitQnAnsInterface listener;

	public SubmitQnAnsConn(Context context, String account, String answersJson, SubmitQnAnsInterface listener,
			String url, String token) {
		this.listener = listener;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new NameValuePair("account", account));
		params.add(new NameValuePair("answers", answersJson));
		params.add(new NameValuePair("apptoken", token));
		asyncConnect("http://service.login.newmobile.com/", "submitQnAnswer", url, params);
	}

	@Override
	public void taskexecute(String result, boolean fail) {
		try {
			// Success needs three things: no transport failure, a non-null reply, and a JSON
			// object whose code is 1. optInt reads a missing code as 0, so a reply like
			// {"message":"ok"} counts as an error.
			if (!fail && result != null && new JSONObject(result).optInt("code") == 1) {
				listener.submitAsSuccess();
				return;
			}
		} catch (JSONException e) {
			ResultParser.handleException(e, this);
		}
		// Reached on failure, on a code other than 1, and after a JSON parse error has gone to
		// ResultParser, so each of those paths ends in submitAsErr.
		listener.submitAsErr();
	}
}
