/*
 * Fetches one page of questionnaires to fill in through a web-service call that the constructor
 * starts, and reports back through GetQnListInterface. taskexecute sorts the reply. A transport
 * failure, a null result, a JSON object or an unparsable body becomes an error. An array is parsed
 * into QnAsLocal records, and an empty array means there is no more data.
 */
package com.belsario.questionnaire.protocol;

import android.content.Context;

import com.belsario.core.data.NameValuePair;
import com.belsario.core.util.ResultParser;
import com.belsario.core.webservice.WebServiceBase;
import com.belsario.questionnaire.data.QnAsLocal;
import com.belsario.questionnaire.protocol.impl.GetQnListInterface;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 取一页待填写的问卷（MobileLoginXMLService 的 getQnList 方法）。
 * 参数：account、page（从 1 起）、size、apptoken。
 * 应答：问卷的 JSON 数组（QnAsLocal.parser 读取），空数组表示没有更多；出错时为 {"message":"…"}。
 * 构造即发出请求。
 */
public class GetQnListConn extends WebServiceBase {

	private GetQnListInterface listener;

	public GetQnListConn(Context context, GetQnListInterface listener, String account, String page,
			String size, String url, String appToken) {
		// Stored before the request starts so that taskexecute has a listener to report to.
		this.listener = listener;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new NameValuePair("account", account));
		params.add(new NameValuePair("page", page));
		params.add(new NameValuePair("size", size));
		params.add(new NameValuePair("apptoken", appToken));
		asyncConnect("http://service.login.newmobile.com/", "getQnList", url, params);
	}

	@Override
	public void taskexecute(String result, boolean fail) {
		if (fail || result == null) {
			listener.getQnListErr(ResultParser.getErrorMessage(result, fail));
			return;
		}
		ArrayList<QnAsLocal> list;
		try {
			// nextValue reads only the first JSON value. A JSON object is taken as the error form,
			// and anything else goes on to the list parser.
			Object reply = new JSONTokener(result).nextValue();
			if (reply instanceof JSONObject) {
				// optString gives "" when the reply has no message.
				listener.getQnListErr(((JSONObject) reply).optString("message"));
				return;
			}
			list = QnAsLocal.parser(result);
		} catch (JSONException e) {
			ResultParser.handleException(e, this);
			listener.getQnListErr(ResultParser.getErrorMessage(result, fail));
			return;
		} catch (RuntimeException e) {
			ResultParser.handleException(e, this);
			listener.getQnListErr(ResultParser.getErrorMessage(result, fail));
			return;
		}
		// An empty array, for example a page past the last, ends paging through noMoreData instead
		// of an empty success.
		if (list.isEmpty()) {
			listener.noMoreData();
		} else {
			listener.getQnListSucess(list);
		}
	}
}
