/*
 * Loads one category's apps. It first checks the answer for the code 0 error form, then caches the
 * raw XML under a key per category and delivers the parsed list. Error answers and unparsable
 * bodies are shown through showMessage and are never cached.
 */
package com.belsario.business.mh.appcenter.service.request;

import android.app.Activity;

import com.belsario.business.mh.appcenter.parser.AppItemParser;
import com.belsario.business.mh.appcenter.service.AppCenterView;
import com.belsario.core.data.CacheManager;
import com.belsario.core.data.NameValuePair;
import com.belsario.core.util.ResultParser;
import com.belsario.core.webservice.WebServiceBase;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * 取一个大类的应用（MobileLoginXMLService 的 getAppItemsByType 方法）。
 * 参数：lxdm（大类编号）、apptoken。应答格式见 AppItemParser；大类不存在时
 * &lt;root&gt;&lt;code&gt;0&lt;/code&gt;&lt;message/&gt;&lt;/root&gt;。
 * 应答存入缓存 "AppItemTypeDataListConn"+大类编号。构造即发出请求。
 */
public class AppItemsLoader extends WebServiceBase {

	private AppCenterView view;
	private Activity activity;
	private String appCode;

	public AppItemsLoader(Activity activity, AppCenterView view, String appCode, String url, String appToken) {
		this.view = view;
		this.activity = activity;
		this.appCode = appCode;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new NameValuePair("lxdm", appCode));
		params.add(new NameValuePair("apptoken", appToken));
		asyncConnect("http://service.login.newmobile.com/", "getAppItemsByType", url, params, activity);
	}

	@Override
	public void taskexecute(String result, boolean fail) {
		if (fail || result == null) {
			view.showMessage(ResultParser.getErrorMessage(result, fail));
			return;
		}
		try {
			Element root = DocumentHelper.parseText(result).getRootElement();
			// Only the exact code 0 means failure. A normal list has no root code element, so
			// elementTextTrim yields null and the check passes.
			if ("0".equals(root.elementTextTrim("code"))) {
				view.showMessage(root.elementTextTrim("message"));
				return;
			}
		} catch (Exception e) {
			// A parse failure is logged through ResultParser and shown with its generic
			// parse-error text.
			ResultParser.handleException(e, this);
			view.showMessage(ResultParser.MSG_PARSE_ERROR);
			return;
		}
		// With appCode "3" the key becomes AppItemTypeDataListConn3, so each category keeps its
		// own cached copy.
		CacheManager.getInstance(activity).put("AppItemTypeDataListConn" + appCode, result);
		view.onAppItemsLoaded(AppItemParser.parse(result));
	}
}
