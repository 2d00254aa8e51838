/*
 * Asks for one page of the current user's meetings of one type, sending the call from its
 * constructor. It turns the XML reply into a MeetingListResult for the callback. Every outcome
 * reports the page number given at construction, so the caller can tell which page a reply is for.
 */
package com.belsario.meeting.business.meeting.protocol.impl;

import android.content.Context;

import com.belsario.core.data.NameValuePair;
import com.belsario.core.util.Logger;
import com.belsario.core.util.ResultParser;
import com.belsario.core.webservice.WebServiceBase;
import com.belsario.meeting.business.meeting.data.MeetingItem;
import com.belsario.meeting.business.meeting.data.MeetingListResult;
import com.belsario.meeting.business.meeting.protocol.MeetingListCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * <p>
 * 功能：当前用户（由 apptoken 认出）某类会议的一页（EmailInformationXMLService 的 getMeetingList 方法）
 * <br>
 * 参数：meetingType、page（从 1 起）、size、apptoken。
 * <br>
 * 应答：&lt;root&gt;&lt;code&gt;1&lt;/code&gt;&lt;meetingType/&gt;&lt;total/&gt;&lt;meeting&gt;&lt;id/&gt;&lt;title/&gt;&lt;meetingTime/&gt;&lt;/meeting&gt;...&lt;/root&gt;，
 * 失败时 code 为 0，message 为提示。
 */
public class MeetingListRequest extends WebServiceBase {

	/**
	 * MeetingInfoRequest also uses this namespace for its call.
	 */
	public static final String NAMESPACE = "http://service.oa.com/";

	private final MeetingListCallback callback;
	/**
	 * Kept only so it can be echoed back in each callback.
	 */
	private final int page;

	/**
	 * The request is sent from the constructor; the context gets the "logged in elsewhere" dialog.
	 */
	public MeetingListRequest(Context context, int meetingType, int page, int size, MeetingListCallback callback,
			String url, boolean showLoading, String deviceId) {
		super();
		this.callback = callback;
		this.page = page;
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new NameValuePair("meetingType", String.valueOf(meetingType)));
		list.add(new NameValuePair("page", String.valueOf(page)));
		list.add(new NameValuePair("size", String.valueOf(size)));
		// The caller supplies the token as deviceId, and it is sent to the server as apptoken.
		list.add(new NameValuePair("apptoken", deviceId));
		asyncConnect(NAMESPACE, "getMeetingList", url, list, context);
	}

	@Override
	public void taskexecute(String result, boolean error) {
		// The raw reply, possibly null, is logged before any checks.
		Logger.log("MeetingListRequest", result);
		// On a transport failure, the message comes from ResultParser rather than from the reply
		// body.
		if (error || result == null) {
			callback.onLoadFailed(ResultParser.getErrorMessage(result, error), page);
			return;
		}
		try {
			Element root = DocumentHelper.parseText(result).getRootElement();
			// A code other than "1", or a missing code, fails with the reply's own message
			// element, which is null when that element is absent.
			if (!"1".equals(root.elementTextTrim("code"))) {
				callback.onLoadFailed(root.elementTextTrim("message"), page);
				return;
			}
			MeetingListResult data = new MeetingListResult();
			data.setMeetingType(root.elementTextTrim("meetingType"));
			data.setTotal(root.elementTextTrim("total"));
			List<MeetingItem> items = new ArrayList<MeetingItem>();
			// Each direct meeting child becomes one item, in reply order; a reply with none still
			// succeeds with an empty list.
			for (Iterator<?> it = root.elementIterator("meeting"); it.hasNext();) {
				Element e = (Element) it.next();
				items.add(new MeetingItem(e.elementTextTrim("id"), e.elementTextTrim("title"), e.elementTextTrim("meetingTime")));
			}
			data.setItems(items);
			callback.onDataLoaded(data, page);
		} catch (DocumentException e) {
			ResultParser.handleException(e, this);
			// Malformed XML is reported as a failure for the same page after ResultParser has
			// handled the exception.
			callback.onLoadFailed(ResultParser.getErrorMessage(result, error), page);
		}
	}
}
