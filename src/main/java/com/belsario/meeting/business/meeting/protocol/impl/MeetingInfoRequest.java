/*
 * Sends the meeting detail call from its constructor and parses the XML reply with dom4j in
 * taskexecute. A reply counts as success only when it parses, its code is "1" and it has a meeting
 * element. Otherwise onInfoFailed gets a message built by ResultParser. On success, the personnel
 * names and the five text fields go to onInfoLoaded, with absent fields as empty strings.
 */
package com.belsario.meeting.business.meeting.protocol.impl;

import android.content.Context;

import com.belsario.core.data.NameValuePair;
import com.belsario.core.util.DeviceInfo;
import com.belsario.core.util.ResultParser;
import com.belsario.core.webservice.WebServiceBase;
import com.belsario.meeting.business.meeting.protocol.MeetingInfoCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * <p>
 * 功能：一个会议的详情（EmailInformationXMLService 的 getMeetingInfo 方法）
 * <br>
 * 参数：id、apptoken。
 * <br>
 * 应答：&lt;root&gt;&lt;code&gt;1&lt;/code&gt;&lt;meeting&gt;&lt;title/&gt;&lt;sender/&gt;&lt;meetingTime/&gt;&lt;place/&gt;&lt;content/&gt;
 * &lt;personnel&gt;&lt;name/&gt;...&lt;/personnel&gt;&lt;/meeting&gt;&lt;/root&gt;，失败时 code 为 0，message 为提示。
 */
public class MeetingInfoRequest extends WebServiceBase {

	private final MeetingInfoCallback callback;

	public MeetingInfoRequest(Context context, String id, MeetingInfoCallback callback, String url) {
		super();
		this.callback = callback;
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new NameValuePair("id", id));
		list.add(new NameValuePair("apptoken", DeviceInfo.getAppToken(context.getApplicationContext())));
		// Uses MeetingListRequest's namespace constant because both calls go to the same service.
		asyncConnect(MeetingListRequest.NAMESPACE, "getMeetingInfo", url, list, context);
	}

	@Override
	public void taskexecute(String result, boolean error) {
		Element meeting = null;
		// A transport error or a null reply skips parsing and goes straight to the failure path.
		if (!error && result != null) {
			try {
				Element root = DocumentHelper.parseText(result).getRootElement();
				if ("1".equals(root.elementTextTrim("code"))) {
					meeting = root.element("meeting");
				}
			} catch (DocumentException e) {
				// A parse error leaves meeting null, so after the exception is handled the failure
				// callback still runs.
				ResultParser.handleException(e, this);
			}
		}
		if (meeting == null) {
			callback.onInfoFailed(ResultParser.getErrorMessage(result, error));
			return;
		}
		List<String> personnel = new ArrayList<String>();
		Element names = meeting.element("personnel");
		if (names != null) {
			// Only direct "name" children are read, in document order; a personnel element without
			// any gives an empty list.
			for (Iterator<?> it = names.elementIterator("name"); it.hasNext();) {
				personnel.add(((Element) it.next()).getTextTrim());
			}
		}
		callback.onInfoLoaded(text(meeting, "title"), text(meeting, "sender"), text(meeting, "meetingTime"),
				text(meeting, "place"), text(meeting, "content"), personnel);
	}

	private static String text(Element e, String name) {
		// elementTextTrim returns null for an absent child, and this turns that into "" so callers
		// can call length() without a check.
		String s = e.elementTextTrim(name);
		return s == null ? "" : s;
	}
}
