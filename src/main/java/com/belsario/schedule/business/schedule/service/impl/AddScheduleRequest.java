/*
 * Sends a new schedule to addSchedule as soon as it is built, using the app token from DeviceInfo.
 * On reply it hands the verdict of the shared okRoot check to the listener.
 */
package com.belsario.schedule.business.schedule.service.impl;

import android.content.Context;

import com.belsario.core.data.NameValuePair;
import com.belsario.core.util.DeviceInfo;
import com.belsario.core.webservice.WebServiceBase;
import com.belsario.schedule.business.schedule.service.AddScheduleListener;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 功能：为当前用户新建一条日程（addSchedule 方法）。
 * <br>
 * 参数：title、content、startTime、endTime（"yyyy-MM-dd HH:mm"）、apptoken。
 * <br>
 * 应答：&lt;root&gt;&lt;code&gt;1|0&lt;/code&gt;&lt;message/&gt;&lt;/root&gt;。
 */
public class AddScheduleRequest extends WebServiceBase {

	private final AddScheduleListener listener;

	public AddScheduleRequest(Context context, String title, String content, String startTime, String endTime,
			AddScheduleListener listener, String url) {
		super();
		this.listener = listener;
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new NameValuePair("title", title));
		list.add(new NameValuePair("content", content));
		list.add(new NameValuePair("startTime", startTime));
		list.add(new NameValuePair("endTime", endTime));
		list.add(new NameValuePair("apptoken", DeviceInfo.getAppToken(context)));
		// Uses the same namespace as ScheduleListRequest and passes the context on to the
		// connection.
		asyncConnect(ScheduleListRequest.NAMESPACE, "addSchedule", url, list, context);
	}

	@Override
	public void taskexecute(String result, boolean failed) {
		String[] error = new String[1];
		// Any reply whose code is 1 counts as success, and nothing else in it is read. Otherwise
		// error[0] holds either ResultParser's message or the reply's own message element.
		if (ScheduleListRequest.okRoot(result, failed, error, this) == null) {
			listener.onAddScheduleError(error[0]);
		} else {
			listener.onAddScheduleSuccess();
		}
	}
}
