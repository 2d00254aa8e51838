/*
 * Sends one card-history query to the getOneCardDetail web method as soon as it is constructed,
 * and turns the XML reply into OneCardDetail objects for the listener. Every outcome ends in
 * exactly one listener call: onDetailError for a failed call, an error code or unparsable XML,
 * onDetailEmpty when no msg element arrives, and otherwise onDetailsLoaded with the whole page.
 */
package com.belsario.onecard.callback.conn;

import android.content.Context;

import com.belsario.core.data.NameValuePair;
import com.belsario.core.util.DeviceInfo;
import com.belsario.core.util.ResultParser;
import com.belsario.core.webservice.WebServiceBase;
import com.belsario.onecard.callback.OneCardDetailListener;
import com.belsario.onecard.model.OneCardDetail;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * 一卡通流水的一页：type "1" 消费、"0" 充值、"" 全部；page 从 1 起，每页 pageSize 条；
 * 可限定日期 begin..end（yyyy-MM-dd）。
 */
public class OneCardDetailConn extends WebServiceBase {

	private final OneCardDetailListener listener;

	public OneCardDetailConn(Context context, OneCardDetailListener listener, String type, String ocid, int page, int pageSize, String url) {
		// Leaves begin and end empty, so no date limit is sent.
		this(context, listener, type, ocid, page, pageSize, url, "", "");
	}

	public OneCardDetailConn(Context context, OneCardDetailListener listener, String type, String ocid, int page, int pageSize, String url,
			String begin, String end) {
		this.listener = listener;
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new NameValuePair("type", type));
		list.add(new NameValuePair("ocid", ocid));
		list.add(new NameValuePair("page", String.valueOf(page)));
		list.add(new NameValuePair("size", String.valueOf(pageSize)));
		list.add(new NameValuePair("begin", begin));
		list.add(new NameValuePair("end", end));
		list.add(new NameValuePair("apptoken", DeviceInfo.getAppToken(context)));
		asyncConnect("http://service.login.newmobile.com/", "getOneCardDetail", url, list, context);
	}

	@Override
	public void taskexecute(String result, boolean error) throws DocumentException {
		// A transport failure or a missing body goes straight to the listener without parsing.
		if (error || result == null) {
			listener.onDetailError(ResultParser.getErrorMessage(result, error));
			return;
		}
		ArrayList<OneCardDetail> details = new ArrayList<OneCardDetail>();
		try {
			Document document = new SAXReader().read(new StringReader(result));
			Element root = document.getRootElement();
			// A code of "0" marks an error reply; its message text is passed on and no rows are
			// read.
			if ("0".equals(root.elementText("code"))) {
				listener.onDetailError(root.elementText("message"));
				return;
			}
			for (Element msg : root.elements("msg")) {
				OneCardDetail detail = new OneCardDetail();
				// A msg lacking a child element leaves that field null.
				detail.month = msg.elementText("month");
				detail.time = msg.elementText("time");
				detail.value = msg.elementText("value");
				detail.place = msg.elementText("place");
				detail.balance = msg.elementText("balance");
				details.add(detail);
			}
		} catch (DocumentException e) {
			// Malformed XML is reported through ResultParser and then to the listener, so the
			// DocumentException this method declares does not escape from here.
			ResultParser.handleException(e, this);
			listener.onDetailError(ResultParser.getErrorMessage(result, false));
			return;
		}
		if (details.isEmpty()) {
			listener.onDetailEmpty();
		} else {
			listener.onDetailsLoaded(details);
		}
	}
}
