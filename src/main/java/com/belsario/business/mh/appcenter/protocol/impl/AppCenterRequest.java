/*
 * First of two lookup requests. It fetches a page code and passes it to loadUrl, reading the key
 * with AppCenterUrlRequest.field.
 */
package com.belsario.business.mh.appcenter.protocol.impl;

import android.app.Activity;

import com.belsario.business.mh.appcenter.protocol.AppCenterCallback;
import com.belsario.core.data.NameValuePair;
import com.belsario.core.util.ResultParser;
import com.belsario.core.webservice.WebServiceBase;

import java.util.ArrayList;


/**
 * 取学校概况页面的编号（MobileLoginXMLService 的 getSchoolIntroCode 方法，无参数）。
 * 应答：&lt;root&gt;&lt;key/&gt;&lt;/root&gt;，交给 loadUrl。构造即发出请求。
 */
public class AppCenterRequest extends WebServiceBase {

	private AppCenterCallback callback;

	public AppCenterRequest(Activity activity, AppCenterCallback callback, String url) {
		this.callback = callback;
		asyncConnect("http://service.login.newmobile.com/", "getSchoolIntroCode", url, new ArrayList<NameValuePair>(), activity);
	}

	@Override
	public void taskexecute(String result, boolean fail) {
		// Null covers a transport failure, a missing or empty key and unparsable XML, so every one
		// of these ends in onError.
		String key = AppCenterUrlRequest.field(result, fail, "key");
		if (key == null) {
			callback.onError(ResultParser.getErrorMessage(result, fail));
		} else {
			callback.loadUrl(key);
		}
	}
}
