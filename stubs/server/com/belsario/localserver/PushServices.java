/*
 * Local replacement for the campus server (not part of the app): the push history of
 * MobilePushXMLService (GetPushMsg: userName, pushType, configurationType, page, size, sign). The
 * pushes themselves go through the push service, which can't be had, so the server keeps no history:
 * a known user gets an empty page; an unknown user, a wrong sign or a page or size that is no number an
 * error.
 */
package com.belsario.localserver;

import com.belsario.core.util.SignUtil;

public class PushServices {

	public static final String PUSH_SERVICE = "MobilePushXMLService";

	private final DataSet data;

	PushServices(DataSet data) {
		this.data = data;
	}

	void registerAll(LocalServer server) {
		server.register(PUSH_SERVICE, "GetPushMsg", new SoapMethod() {
			public String call(SoapCall c) {
				if (data.user(c.param("userName")) == null) {
					return "<root>" + Services.x("code", "0") + Services.x("message", "用户不存在") + "</root>";
				}
				String signed = c.param("userName") + "&" + c.param("pushType") + "&" + c.param("configurationType");
				if (!SignUtil.sign(signed).equals(c.param("sign")) || !c.param("page").matches("\\d+") || !c.param("size").matches("\\d+")) {
					return "<root>" + Services.x("code", "0") + Services.x("message", "参数错误") + "</root>";
				}
				return "<root>" + Services.x("code", "1") + Services.x("total", "0") + "</root>";
			}
		});
	}
}
