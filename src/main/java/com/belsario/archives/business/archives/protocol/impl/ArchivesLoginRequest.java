/*
 * Checks archive permission by sending the same query as ArchivesLoader and reusing its static
 * parse. The constructor signals onLoadStarted before sending. On success, taskexecute reports the
 * parsed list and then calls onLoadEnded with an empty string. On failure it calls only
 * onLoadEnded, with the error text.
 */
package com.belsario.archives.business.archives.protocol.impl;

import android.content.Context;

import com.belsario.archives.business.archives.connect.impl.ArchivesLoader;
import com.belsario.archives.business.archives.protocol.ArchivesCallback;
import com.belsario.core.data.NameValuePair;
import com.belsario.core.webservice.WebServiceBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 进入数字档案前检查用户的权限：与 ArchivesLoader 同一请求（getArchivesList，参数 yhm 为用户号）。
 * 构造即发出请求。
 */
public class ArchivesLoginRequest extends WebServiceBase {

	private ArchivesCallback callback;

	public ArchivesLoginRequest(Context context, String userId, ArchivesCallback callback, String url, String appToken) {
		this.callback = callback;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new NameValuePair("yhm", userId));
		params.add(new NameValuePair("apptoken", appToken));
		// The start is signalled with an empty message before the request goes out.
		callback.onLoadStarted("");
		asyncConnect("http://service.login.newmobile.com/", "getArchivesList", url, params, context);
	}

	@Override
	public void taskexecute(String result, boolean fail) {
		try {
			// The callback is inside the try, so an exception thrown by onPermissionChecked also
			// reaches onLoadEnded with its text.
			callback.onPermissionChecked(ArchivesLoader.parse(result, fail));
			callback.onLoadEnded("");
		} catch (Exception e) {
			callback.onLoadEnded(e.getMessage());
		}
	}
}
