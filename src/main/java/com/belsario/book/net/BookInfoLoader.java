/*
 * Fetches the signed-in reader's loan information through one shared loader object. getInstance
 * creates the loader lazily. Only while the loader is idle does it store the context and listener,
 * mark itself busy and start requestBookInfo. A call made while a request is in flight gets the
 * same instance back, and neither a new request nor the new listener takes effect. The
 * asynchronous reply arrives in taskexecute, which sets idle again and hands the listener either
 * the parsed loan messages or an error message.
 */
package com.belsario.book.net;

import android.content.Context;

import com.belsario.book.parser.LoanMessageParser;
import com.belsario.core.data.AppConfig;
import com.belsario.core.data.NameValuePair;
import com.belsario.core.data.UserSession;
import com.belsario.core.util.Logger;
import com.belsario.core.util.ResultParser;
import com.belsario.core.util.ServerConfig;
import com.belsario.core.webservice.WebServiceBase;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

/**
 * BookInfoLoader
 * 获取读者借阅的信息
 */
public class BookInfoLoader extends WebServiceBase {
	/**
	 * Static and never cleared in this class, so every caller shares one loader.
	 */
	private static BookInfoLoader instance = null;
	private BookInfoListener listener = null;
	private Context context = null;

	/**
	 * False from the moment getInstance starts a request until taskexecute receives its reply;
	 * while false, getInstance starts nothing.
	 */
	private boolean idle = true;

	public static BookInfoLoader getInstance(Context context, BookInfoListener listener) {
		if (instance == null) {
			instance = new BookInfoLoader();
		}
		if (instance.idle) {
			instance.context = context;
			instance.listener = listener;
			instance.idle = false;
			instance.requestBookInfo();
		}
		return instance;
	}

	/**
	 * requestBookInfo
	 * 开启网络请求,获得结果在taskexecute中调用
	 */
	private void requestBookInfo() {
		List<NameValuePair> pairList = new ArrayList<NameValuePair>();
		pairList.clear();
		pairList.add(new NameValuePair("username", UserSession.getInstance().getUserName()));
		pairList.add(new NameValuePair("strKey", AppConfig.getInstance().getStrKey()));
		// The user name and key are read from the session and config singletons at request time,
		// and the server base comes from ServerConfig for the stored context.
		asyncConnect("http://imp.service.book.sjzx.com/", "jyxxb", ServerConfig.getServerUrl(context) + "/zftal-mobile/webservice/sjzx/BookXMLService", pairList);
	}

	@Override
	public void taskexecute(String response, boolean isError) {
		Logger.log("OneCardBalanceConn", "response = " + response);
		// Set before any listener call, so a listener may call getInstance from inside its
		// callback and start a fresh request.
		idle = true;
		// Error and null responses both go to bookInfoErr; parse failures are handed to
		// ResultParser and then to bookInfoErr.
		if (isError || response == null) {
			listener.bookInfoErr(ResultParser.getErrorMessage(response, isError));
			return;
		}
		try {
			listener.bookInfoResponse(LoanMessageParser.parseMessages(response));
		} catch (DocumentException e) {
			ResultParser.handleException(e, this);
			listener.bookInfoErr(ResultParser.getErrorMessage(response, isError));
		} catch (Exception e) {
			ResultParser.handleException(e, this);
			listener.bookInfoErr(ResultParser.getErrorMessage(response, isError));
		}
	}
}
