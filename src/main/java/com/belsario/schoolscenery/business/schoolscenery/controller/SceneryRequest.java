/*
 * Each instance is one call to MobileLoginXMLService, sent from its constructor, and the list flag
 * decides whether the reply goes to onSceneryListReply or onSceneryTypesReply on the
 * SchoolSceneryFun that created it. Both package constructors funnel into the private one, which
 * adds the app token and connects.
 */
package com.belsario.schoolscenery.business.schoolscenery.controller;

import com.belsario.core.data.NameValuePair;
import com.belsario.core.util.DeviceInfo;
import com.belsario.core.util.ServerConfig;
import com.belsario.core.webservice.WebServiceBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 校园风景的请求（MobileLoginXMLService）：getSceneryType 取风景类型；
 * getSceneryList（参数 typeId、pageindex 从 1 起、size）取一页风景。构造即发出请求，应答交回 SchoolSceneryFun。
 */
class SceneryRequest extends WebServiceBase {

	private final SchoolSceneryFun fun;
	private final boolean list;

	/** 风景类型 */
	SceneryRequest(SchoolSceneryFun fun) {
		this(fun, "getSceneryType", new ArrayList<NameValuePair>(), false);
	}

	/** 一个类型的第 page 页风景 */
	SceneryRequest(SchoolSceneryFun fun, String typeId, int page, int size) {
		this(fun, "getSceneryList", pageParams(typeId, page, size), true);
	}

	private SceneryRequest(SchoolSceneryFun fun, String method, List<NameValuePair> params, boolean list) {
		this.fun = fun;
		this.list = list;
		// params must be mutable; both callers pass a fresh ArrayList.
		params.add(new NameValuePair("apptoken", DeviceInfo.getAppToken(fun.getApplicationContext())));
		asyncConnect("http://service.login.newmobile.com/", method,
				ServerConfig.getServerUrl(fun) + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService", params, fun);
	}

	private static List<NameValuePair> pageParams(String typeId, int page, int size) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new NameValuePair("typeId", typeId));
		params.add(new NameValuePair("pageindex", String.valueOf(page)));
		// Sent as text, e.g. page 2 and size 6 become "2" and "6".
		params.add(new NameValuePair("size", String.valueOf(size)));
		return params;
	}

	@Override
	public void taskexecute(String result, boolean fail) {
		// Set once in the constructor, so each reply reaches the handler for the method that was
		// called.
		if (list) {
			fun.onSceneryListReply(result, fail);
		} else {
			fun.onSceneryTypesReply(result, fail);
		}
	}
}
