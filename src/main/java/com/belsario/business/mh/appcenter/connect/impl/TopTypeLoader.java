/*
 * Fetches the top-level categories, parses them with AppTopTypeParser and caches the raw answer
 * only after the listener has accepted the parsed list. Transport failures and parse errors both
 * end in onTopTypeFailed, each with its own message.
 */
package com.belsario.business.mh.appcenter.connect.impl;

import android.app.Activity;

import com.belsario.business.mh.appcenter.connect.TopTypeListener;
import com.belsario.business.mh.appcenter.parser.AppTopTypeParser;
import com.belsario.core.data.CacheManager;
import com.belsario.core.data.NameValuePair;
import com.belsario.core.util.ResultParser;
import com.belsario.core.webservice.WebServiceBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 取应用中心的大类（MobileLoginXMLService 的 getAppTopType 方法）。参数：apptoken。
 * 应答格式见 AppTopTypeParser，存入缓存 "AppCenterTopTypeConn" 后交给 onCachedTopTypesLoaded。构造即发出请求。
 */
public class TopTypeLoader extends WebServiceBase {

	private TopTypeListener listener;
	private Activity activity;

	public TopTypeLoader(Activity activity, TopTypeListener listener, String url, String appToken) {
		this.listener = listener;
		this.activity = activity;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new NameValuePair("apptoken", appToken));
		asyncConnect("http://service.login.newmobile.com/", "getAppTopType", url, params, activity);
	}

	@Override
	public void taskexecute(String result, boolean fail) {
		if (fail || result == null) {
			listener.onTopTypeFailed(ResultParser.getErrorMessage(result, fail));
			return;
		}
		// The catch also covers exceptions thrown inside the listener. A failing callback is
		// therefore reported as a parse error, and the response is not cached.
		try {
			listener.onCachedTopTypesLoaded(AppTopTypeParser.parse(result));
		} catch (Exception e) {
			ResultParser.handleException(e, this);
			listener.onTopTypeFailed(ResultParser.MSG_PARSE_ERROR);
			return;
		}
		// Reached only after a successful parse and callback, so unreadable answers never
		// overwrite the cached categories.
		CacheManager.getInstance(activity).put("AppCenterTopTypeConn", result);
	}
}
