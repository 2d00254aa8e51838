/*
 * Fetches the portal app list, writes the raw XML to the cache and then delivers the parsed
 * categories. Failures go to onPortalInfoFailed with a message built by ResultParser. The cache
 * holds the raw answer, so anything that reads it back must parse it again.
 */
package com.belsario.business.mh.appcenter.connect.impl;

import android.app.Activity;

import com.belsario.business.mh.appcenter.connect.AppCenterErrorListener;
import com.belsario.business.mh.appcenter.parser.AppItemParser;
import com.belsario.core.data.CacheManager;
import com.belsario.core.data.NameValuePair;
import com.belsario.core.util.ResultParser;
import com.belsario.core.webservice.WebServiceBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 取门户的应用列表：与 MobileLoginLoader 同一方法（getAppCenterItems，参数 apptoken），
 * 应答存入缓存 "PortalItemDataListConn"。构造即发出请求。
 */
public class PortalInfoLoader extends WebServiceBase {

	private AppCenterErrorListener listener;
	private Activity activity;

	public PortalInfoLoader(Activity activity, AppCenterErrorListener listener, String url, String appToken) {
		this.listener = listener;
		this.activity = activity;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new NameValuePair("apptoken", appToken));
		asyncConnect("http://service.login.newmobile.com/", "getAppCenterItems", url, params, activity);
	}

	@Override
	public void taskexecute(String result, boolean fail) {
		if (fail || result == null) {
			listener.onPortalInfoFailed(ResultParser.getErrorMessage(result, fail));
			return;
		}
		// The cache is written before parsing, so even a body that AppItemParser cannot read
		// replaces the previously cached list.
		CacheManager.getInstance(activity).put("PortalItemDataListConn", result);
		listener.onPortalItemsLoaded(AppItemParser.parse(result));
	}
}
