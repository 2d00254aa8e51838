/*
 * Sends the apptoken request and, when the asynchronous answer arrives in taskexecute, passes
 * AppItemParser's category list to the listener. Unlike the portal and top-type loaders, it caches
 * nothing.
 */
package com.belsario.business.mh.appcenter.connect.impl;

import android.app.Activity;

import com.belsario.business.mh.appcenter.connect.AppCenterListener;
import com.belsario.business.mh.appcenter.parser.AppItemParser;
import com.belsario.core.data.NameValuePair;
import com.belsario.core.util.Logger;
import com.belsario.core.util.ResultParser;
import com.belsario.core.webservice.WebServiceBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 取应用中心的应用列表（MobileLoginXMLService 的 getAppCenterItems 方法），按分类。
 * 参数：apptoken（登录用户得到全部应用，未登录只得到公共应用）。
 * 应答格式见 AppItemParser。构造即发出请求；失败时回调 onAppItemsLoaded(null)。
 */
public class MobileLoginLoader extends WebServiceBase {

	private AppCenterListener listener;

	public MobileLoginLoader(Activity activity, AppCenterListener listener, String url, String appToken) {
		this.listener = listener;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new NameValuePair("apptoken", appToken));
		asyncConnect("http://service.login.newmobile.com/", "getAppCenterItems", url, params, activity);
	}

	@Override
	public void taskexecute(String result, boolean fail) {
		// A failed call and a null body are handled alike. An unparsable body still reaches the
		// listener, as an empty list, because AppItemParser catches its own parse errors.
		if (fail || result == null) {
			Logger.error("MobileLoginLoader", ResultParser.getErrorMessage(result, fail));
			listener.onAppItemsLoaded(null);
			return;
		}
		listener.onAppItemsLoaded(AppItemParser.parse(result));
	}
}
