/*
 * Requests the notice types from the getNoticeJwType operation at the caller's url and delivers
 * the parsed NoticeType list to a NoticeTypeCallback. Only the token is sent, unencrypted;
 * construction starts the request and taskexecute handles the reply.
 */
package com.belsario.notice.business.notice.protocol.conn;

import android.content.Context;

import com.belsario.core.data.NameValuePair;
import com.belsario.core.util.Logger;
import com.belsario.core.util.ResultParser;
import com.belsario.core.webservice.WebServiceBase;
import com.belsario.notice.business.notice.entity.NoticeType;
import com.belsario.notice.business.notice.parser.NoticeTypeParser;
import com.belsario.notice.business.notice.protocol.NoticeTypeCallback;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

public class NoticeTypeTask extends WebServiceBase {
	private NoticeTypeCallback callback;
	private Context context;
	/**
	 * Holds the apptoken; it is sent as the only parameter and is not encrypted.
	 */
	private String key = null;

	public NoticeTypeTask(Context context, NoticeTypeCallback callback,
			String url,String apptoken) {
		this.context = context;
		this.callback = callback;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		this.key = apptoken;
		params.add(new NameValuePair("apptoken", key));

		asyncConnect("http://impl.service.noticelisttype.newBackMh.com",
				"getNoticeJwType", url, params, context);
	}

	@Override
	public void taskexecute(String responseStr, boolean status) {
		Logger.log("NoticeTypeConn", "response = " + responseStr);
		// A true status or a null response is reported through onError, and parsing is skipped.
		if (status || responseStr == null) {
			callback.onError(ResultParser.getErrorMessage(responseStr, status));
			return;
		}
		try {
			List<NoticeType> types = NoticeTypeParser.parseTypes(responseStr);
			callback.onSuccess(types);
		} catch (DocumentException e) {
			ResultParser.handleException(e, this);
			callback.onError(ResultParser.getErrorMessage(responseStr, status));
		} catch (Exception e) {
			ResultParser.handleException(e, this);
			callback.onError(ResultParser.getErrorMessage(responseStr, status));
		}
	}
}
