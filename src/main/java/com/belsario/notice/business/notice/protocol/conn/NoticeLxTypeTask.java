/*
 * Requests the notice types from the getNoticeLxType operation at the caller's url and passes the
 * parsed NoticeType list to a NoticeLxTypeCallback. The only parameter is the token, sent
 * unencrypted; the constructor starts the request and taskexecute handles the reply.
 */
package com.belsario.notice.business.notice.protocol.conn;

import android.content.Context;

import com.belsario.core.data.NameValuePair;
import com.belsario.core.util.Logger;
import com.belsario.core.util.ResultParser;
import com.belsario.core.webservice.WebServiceBase;
import com.belsario.notice.business.notice.entity.NoticeType;
import com.belsario.notice.business.notice.parser.NoticeTypeParser;
import com.belsario.notice.business.notice.protocol.NoticeLxTypeCallback;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

public class NoticeLxTypeTask extends WebServiceBase {
	private NoticeLxTypeCallback callback;
	private Context context;
	private String token = null;

	public NoticeLxTypeTask(Context context, NoticeLxTypeCallback callback,
			String url,String token) {
		this.context = context;
		this.callback = callback;
		this.token = token;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new NameValuePair("apptoken", this.token));
		asyncConnect("http://impl.service.noticelisttype.newBackMh.com",
				"getNoticeLxType", url, params, context);
	}

	@Override
	public void taskexecute(String responseStr, boolean status) {
		Logger.log("NoticeTypeConn", "response = " + responseStr);
		// A true status or a null response goes straight to onError without parsing.
		if (status || responseStr == null) {
			callback.onError(ResultParser.getErrorMessage(responseStr, status));
			return;
		}
		try {
			List<NoticeType> types = NoticeTypeParser
					.parseTypes(responseStr);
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
