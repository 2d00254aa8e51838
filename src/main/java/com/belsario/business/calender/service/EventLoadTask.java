/*
 * Fetches the school calendar through WebServiceBase and turns the XML reply into EventRecord
 * terms. The constructor sends the request. asyncConnect later calls taskexecute with the reply
 * text or a failure flag, and taskexecute then reports either an error message or the parsed list
 * to the listener.
 */
package com.belsario.business.calender.service;

import android.content.Context;

import com.belsario.business.calender.model.EventRecord;
import com.belsario.business.calender.service.listener.EventsListener;
import com.belsario.core.data.NameValuePair;
import com.belsario.core.util.ResultParser;
import com.belsario.core.webservice.WebServiceBase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * 取校历（MobileLoginXMLService 的 getSchoolCalendar 方法）。
 * 参数：date（yyyy-MM-dd）、deviceId。
 * 应答：&lt;root&gt;&lt;term xn="学年" xq="学期" start="开学日" end="期末日"/&gt;…&lt;/root&gt;，含 date 所在学年的各学期。
 * 构造即发出请求。
 */
public class EventLoadTask extends WebServiceBase {

	private EventsListener listener;

	public EventLoadTask(Context context, EventsListener listener, String date, String url, String deviceId) {
		this.listener = listener;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new NameValuePair("date", date));
		params.add(new NameValuePair("deviceId", deviceId));
		// The first argument is the service namespace and the second the remote method name.
		asyncConnect("http://service.login.newmobile.com/", "getSchoolCalendar", url, params, context);
	}

	@Override
	public void taskexecute(String result, boolean fail) {
		// A null reply is treated like a failed call.
		if (fail || result == null) {
			listener.showMessage(ResultParser.getErrorMessage(result, fail));
			return;
		}
		ArrayList<EventRecord> records = new ArrayList<EventRecord>();
		try {
			Element root = DocumentHelper.parseText(result).getRootElement();
			// Only direct children named term are read. A root with none gives an empty list,
			// which still reaches onEventsLoaded.
			for (Iterator<?> it = root.elementIterator("term"); it.hasNext();) {
				Element e = (Element) it.next();
				// dom4j's attributeValue returns null for a missing attribute, so that field of
				// the record is null.
				records.add(new EventRecord(e.attributeValue("xn"), e.attributeValue("xq"), e.attributeValue("start"), e.attributeValue("end")));
			}
		} catch (DocumentException e) {
			ResultParser.handleException(e, this);
			// A reply that cannot be parsed is reported through the same message path as a failed
			// call.
			listener.showMessage(ResultParser.getErrorMessage(result, fail));
			return;
		}
		listener.onEventsLoaded(records);
	}
}
