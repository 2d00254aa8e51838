/*
 * Asks getSharePersonList, sending only the app token, for the people who share schedules with the
 * current user. Each person element of an accepted reply becomes a SharePerson for the listener.
 */
package com.belsario.schedule.business.schedule.service.impl;

import android.content.Context;

import com.belsario.core.data.NameValuePair;
import com.belsario.core.util.DeviceInfo;
import com.belsario.core.webservice.WebServiceBase;
import com.belsario.schedule.business.schedule.entity.SharePerson;
import com.belsario.schedule.business.schedule.service.SharePersonListListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Element;

/**
 * <p>
 * 功能：把日程共享给当前用户的人（getSharePersonList 方法，参数 apptoken）。
 * <br>
 * 应答：&lt;root&gt;&lt;code&gt;1&lt;/code&gt;&lt;person&gt;&lt;account/&gt;&lt;name/&gt;&lt;/person&gt;...&lt;/root&gt;。
 */
public class SharePersonListRequest extends WebServiceBase {

	private final SharePersonListListener listener;

	public SharePersonListRequest(Context context, SharePersonListListener listener, String url) {
		super();
		this.listener = listener;
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new NameValuePair("apptoken", DeviceInfo.getAppToken(context)));
		asyncConnect(ScheduleListRequest.NAMESPACE, "getSharePersonList", url, list, context);
	}

	@Override
	public void taskexecute(String result, boolean failed) {
		String[] error = new String[1];
		// The shared check returns null for a transport failure, unparsable XML or a code other
		// than 1. error[0] then holds the message passed to the listener.
		Element root = ScheduleListRequest.okRoot(result, failed, error, this);
		if (root == null) {
			listener.onSharePersonListError(error[0]);
			return;
		}
		List<SharePerson> persons = new ArrayList<SharePerson>();
		// Persons keep reply order. A reply with no person elements yields an empty list, not an
		// error.
		for (Iterator<?> it = root.elementIterator("person"); it.hasNext();) {
			Element e = (Element) it.next();
			persons.add(new SharePerson(e.elementTextTrim("account"), e.elementTextTrim("name")));
		}
		listener.onSharePersonListResponse(persons);
	}
}
