/*
 * Requests the reader's reservation arrivals as soon as the object is constructed, sending the
 * encrypted user name as both userName and certId plus the plain token. taskexecute sends null or
 * error replies to getPregArrivalsErr. Otherwise it parses the JSON body with
 * PreArrivalBook.parseList and delivers a non-empty list through getPregArrivalsSucess.
 */
package com.belsario.book.net;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.belsario.book.model.PreArrivalBook;
import com.belsario.core.data.NameValuePair;
import com.belsario.core.util.EncryptUtil;
import com.belsario.core.util.ResultParser;
import com.belsario.core.webservice.WebServiceBase;

public class PregArrivalsTask extends WebServiceBase{

	/**
	 * Package-private, unlike the private listener fields of the sibling tasks, so other classes
	 * in this package can read or replace it.
	 */
	PregArrivalsListener listener;

	public PregArrivalsTask(Context context, PregArrivalsListener listener,
			String userName, String url, String appToken) {
		this.listener = listener;

		String NAMESPACE = "http://service.LibService.newmobile.com/";
		String METHOD_NAME = "getPregArrivals";

		List<NameValuePair> pairList = new ArrayList<NameValuePair>();
		// An encrypt failure is only printed, and asyncConnect still runs with the pairs added
		// before the exception.
		try {
			String renewPER = EncryptUtil.encrypt(userName, appToken);
	
			pairList.add(new NameValuePair("userName", renewPER));
			String certidPER = EncryptUtil.encrypt(userName, appToken);
			pairList.add(new NameValuePair("certId", certidPER));
			pairList.add(new NameValuePair("apptoken", appToken));
		} catch (Exception e) {
			e.printStackTrace();
		}
		asyncConnect(NAMESPACE, METHOD_NAME, url, pairList, context);
		
	}

	@Override
	public void taskexecute(String response, boolean isError)
			throws JSONException {
		if (response == null || isError) {
			listener.getPregArrivalsErr(ResultParser.getErrorMessage(
					response, isError));
		} else {
			// A reply that is not a JSON object throws JSONException out of taskexecute, and no
			// listener method runs.
			JSONObject obj = new JSONObject(response);
			ArrayList<PreArrivalBook> result = PreArrivalBook.parseList(obj);
			// An empty or null result clears the rows shown (an empty success), then the "暂无数据" error.
			if (result != null && result.size() > 0) {
				listener.getPregArrivalsSucess(result);
			} else {
				listener.getPregArrivalsSucess(new ArrayList<PreArrivalBook>());
				listener.getPregArrivalsErr("暂无数据");
			}
		}
	}
}
