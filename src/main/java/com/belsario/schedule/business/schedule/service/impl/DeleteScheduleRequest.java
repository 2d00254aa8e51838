/*
 * Asks deleteSchedule to remove one or more schedules, sent as one comma-joined id list when
 * constructed. It reports the shared okRoot verdict to the listener.
 */
package com.belsario.schedule.business.schedule.service.impl;

import android.content.Context;
import android.text.TextUtils;

import com.belsario.core.data.NameValuePair;
import com.belsario.core.util.DeviceInfo;
import com.belsario.core.webservice.WebServiceBase;
import com.belsario.schedule.business.schedule.service.DeleteScheduleListener;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 功能：删除当前用户自己的日程（deleteSchedule 方法，参数 ids（逗号分隔）、apptoken）。
 * <br>
 * 应答：&lt;root&gt;&lt;code&gt;1|0&lt;/code&gt;&lt;message/&gt;&lt;/root&gt;。
 */
public class DeleteScheduleRequest extends WebServiceBase {

	private final DeleteScheduleListener listener;

	public DeleteScheduleRequest(Context context, String[] ids, DeleteScheduleListener listener, String url) {
		super();
		this.listener = listener;
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		// Ids {"7", "9"} are sent as the single value "7,9".
		list.add(new NameValuePair("ids", TextUtils.join(",", ids)));
		list.add(new NameValuePair("apptoken", DeviceInfo.getAppToken(context)));
		asyncConnect(ScheduleListRequest.NAMESPACE, "deleteSchedule", url, list, context);
	}

	@Override
	public void taskexecute(String result, boolean failed) {
		String[] error = new String[1];
		// A null root means a transport failure, unparsable XML or a code other than 1. In each
		// case error[0] carries the text the listener receives.
		if (ScheduleListRequest.okRoot(result, failed, error, this) == null) {
			listener.onDeleteScheduleError(error[0]);
		} else {
			listener.onDeleteScheduleSuccess();
		}
	}
}
