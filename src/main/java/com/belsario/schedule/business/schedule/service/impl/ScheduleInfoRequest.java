/*
 * Fetches one schedule's detail from getScheduleInfo when constructed. Once okRoot accepts the
 * reply, it passes the schedule element's trimmed title, start, end and content to the listener.
 */
package com.belsario.schedule.business.schedule.service.impl;

import android.content.Context;

import com.belsario.core.data.NameValuePair;
import com.belsario.core.util.DeviceInfo;
import com.belsario.core.webservice.WebServiceBase;
import com.belsario.schedule.business.schedule.service.ScheduleInfoListener;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Element;

/**
 * <p>
 * 功能：一条日程的详情（getScheduleInfo 方法，参数 id、apptoken）。
 * <br>
 * 应答：&lt;root&gt;&lt;code&gt;1&lt;/code&gt;&lt;schedule&gt;&lt;title/&gt;&lt;startTime/&gt;&lt;endTime/&gt;
 * &lt;content/&gt;&lt;/schedule&gt;&lt;/root&gt;；失败时 code 为 0，message 为提示。
 */
public class ScheduleInfoRequest extends WebServiceBase {

	private final ScheduleInfoListener listener;

	public ScheduleInfoRequest(Context context, String id, ScheduleInfoListener listener, String url) {
		super();
		this.listener = listener;
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new NameValuePair("id", id));
		list.add(new NameValuePair("apptoken", DeviceInfo.getAppToken(context)));
		asyncConnect(ScheduleListRequest.NAMESPACE, "getScheduleInfo", url, list, context);
	}

	@Override
	public void taskexecute(String result, boolean failed) {
		String[] error = new String[1];
		Element root = ScheduleListRequest.okRoot(result, failed, error, this);
		// A reply with code 1 but no schedule element is also reported as an error. error[0] then
		// still holds what ResultParser.getErrorMessage gave for that reply.
		Element schedule = root == null ? null : root.element("schedule");
		if (schedule == null) {
			listener.onScheduleInfoError(error[0]);
		} else {
			// elementTextTrim gives null for a missing child, so any of the four strings may be
			// null.
			listener.onScheduleInfoResponse(schedule.elementTextTrim("title"), schedule.elementTextTrim("startTime"),
					schedule.elementTextTrim("endTime"), schedule.elementTextTrim("content"));
		}
	}
}
