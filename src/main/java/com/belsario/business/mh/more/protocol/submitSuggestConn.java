/*
 * Sends a feedback text with the device id to the submitSuggest web service and reports a single
 * yes or no to the listener. The constructor builds the two parameters and starts the asynchronous
 * call at once, so creating the object is the request. WebServiceBase later hands the raw reply to
 * taskexecute, which reads the code element of the XML root.
 */
package com.belsario.business.mh.more.protocol;

import android.content.Context;

import com.belsario.core.data.NameValuePair;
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
 * 功能：提交意见建议（IWSSerService 的 submitSuggest 方法）
 * <br>
 * 参数：content（意见内容）、deviceId。
 * <br>
 * 应答：&lt;root&gt;&lt;code&gt;1|0&lt;/code&gt;&lt;message/&gt;&lt;/root&gt;，code 为 1 表示提交成功。
 */
public class submitSuggestConn extends WebServiceBase {

	/**
	 * Each call of taskexecute reports to this listener exactly once, with true or false.
	 */
	private IsubmitSuggestConn listener;

	/**
	 * The request is sent from the constructor.
	 */
	public submitSuggestConn(String content, Context context, IsubmitSuggestConn listener,
			String url, String deviceId) {
		super();
		this.listener = listener;
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new NameValuePair("content", content));
		list.add(new NameValuePair("deviceId", deviceId));
		asyncConnect("http://service.iws.newmobile.com/", "submitSuggest", url, list);
	}

	@Override
	public void taskexecute(String result, boolean error) {
		Logger.log("submitSuggestConn", result);
		// A transport error or a null reply counts as a failed submission, so the listener gets
		// false and no parsing is tried.
		if (error || result == null) {
			listener.suggestInfoResponse(false);
			return;
		}
		try {
			Element root = DocumentHelper.parseText(result).getRootElement();
			// Only a trimmed code of exactly "1" means success. A missing code element gives null,
			// which matches nothing, so it reports false, the same as "0".
			listener.suggestInfoResponse("1".equals(root.elementTextTrim("code")));
		} catch (DocumentException e) {
			ResultParser.handleException(e, this);
			listener.suggestInfoResponse(false);
		}
	}
}
