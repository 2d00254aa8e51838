/*
 * Second lookup step. It sends the code, reads the url element from the answer and compares it
 * with the last cached url. The cache is updated on every successful answer, but the callback
 * fires only when the url differs, which includes the first time, when nothing is cached yet.
 */
package com.belsario.business.mh.appcenter.protocol.impl;

import android.app.Activity;

import com.belsario.business.mh.appcenter.protocol.AppCenterCallback;
import com.belsario.core.data.CacheManager;
import com.belsario.core.data.NameValuePair;
import com.belsario.core.util.ResultParser;
import com.belsario.core.webservice.WebServiceBase;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * 按编号取页面地址（MobileLoginXMLService 的 getUrlByCode 方法，参数 code）。
 * 应答：&lt;root&gt;&lt;url/&gt;&lt;/root&gt;；编号不存在时 &lt;root&gt;&lt;code&gt;0&lt;/code&gt;&lt;message/&gt;&lt;/root&gt;。
 * 地址存入缓存 "UrlConn"；与原先缓存的不同时交给 onUrlReceived（相同的页面已按缓存显示）。构造即发出请求。
 */
public class AppCenterUrlRequest extends WebServiceBase {

	private AppCenterCallback callback;
	private Activity activity;

	public AppCenterUrlRequest(Activity activity, AppCenterCallback callback, String url, String key) {
		this.callback = callback;
		this.activity = activity;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new NameValuePair("code", key));
		asyncConnect("http://service.login.newmobile.com/", "getUrlByCode", url, params, activity);
	}

	/** 应答里 name 元素的文字；失败、出错应答或无法解析时为 null */
	static String field(String result, boolean fail, String name) {
		// Returns null before parsing when the call failed, so callers need only one null check.
		if (fail || result == null) {
			return null;
		}
		try {
			Element root = DocumentHelper.parseText(result).getRootElement();
			String value = root.elementTextTrim(name);
			// Blank text counts as absent. In the not-found answer the url element is missing
			// altogether, so it also gives null.
			return value == null || value.length() == 0 ? null : value;
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public void taskexecute(String result, boolean fail) {
		String url = field(result, fail, "url");
		if (url == null) {
			callback.onError(ResultParser.getErrorMessage(result, fail));
			return;
		}
		CacheManager cache = CacheManager.getInstance(activity);
		// Read before the put: comparing after writing would always match and suppress every
		// callback.
		String cached = cache.get("UrlConn");
		cache.put("UrlConn", url);
		if (!url.equals(cached)) {
			// 与缓存相同的地址页面已经用过
			callback.onUrlReceived(url);
		}
	}
}
