/*
 * Requests the logged-in user's home page service list, which the server identifies by the app
 * token. The parsed list, or an error text, goes to an AppCenterListener. The request starts in
 * the constructor, with the context passed on to asyncConnect, and taskexecute parses the reply
 * with AppItemParser.
 */
package com.belsario.business.mh.newhomepage.task;

import android.content.Context;

import com.belsario.business.mh.appcenter.parser.AppItemParser;
import com.belsario.business.mh.appcenter.task.AppCenterListener;
import com.belsario.core.data.NameValuePair;
import com.belsario.core.util.ResultParser;
import com.belsario.core.webservice.WebServiceBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 取已登录用户首页的常用服务（MobileLoginXMLService 的 getHomepageItems 方法）。
 * 参数：apptoken（服务器据此认出用户）。
 * 应答与 getCommonService 相同（见 AppItemParser）。
 * 构造即发出请求。
 */
public class HomepageItemTask extends WebServiceBase {

	private AppCenterListener listener;

	public HomepageItemTask(Context context, AppCenterListener listener, String url, String appToken) {
		this.listener = listener;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new NameValuePair("apptoken", appToken));
		asyncConnect("http://service.login.newmobile.com/", "getHomepageItems", url, params, context);
	}

	@Override
	public void taskexecute(String result, boolean fail) {
		// A failed transport or a null reply goes to onError, with a message built from the result
		// and the failure flag, and no parsing is attempted.
		if (fail || result == null) {
			listener.onError(ResultParser.getErrorMessage(result, fail));
			return;
		}
		listener.setServices(AppItemParser.parse(result));
	}
}
