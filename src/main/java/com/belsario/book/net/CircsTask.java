/*
 * Requests the reader's current loans as soon as the object is constructed, sending the encrypted
 * user name as both userName and certId, plus the plain token. taskexecute sends null or error
 * replies to getCircsErr. Otherwise it parses the JSON body with BorrowedBook.parseList and
 * delivers a non-empty list through getCircsSucess.
 */
package com.belsario.book.net;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.belsario.book.model.BorrowedBook;
import com.belsario.core.data.NameValuePair;
import com.belsario.core.util.EncryptUtil;
import com.belsario.core.util.ResultParser;
import com.belsario.core.webservice.WebServiceBase;

public class CircsTask extends WebServiceBase {
	private CircsListener listener;
	
	public CircsTask(Context context, CircsListener listener, String userName,
			String url, String appToken) {
		this.listener = listener;
		
		String NAMESPACE = "http://service.LibService.newmobile.com/";
		String METHOD_NAME = "getCircs";
		
		List<NameValuePair> pairList = new ArrayList<NameValuePair>();
		// An encrypt failure only prints the stack trace, and the request is still sent with
		// whatever pairs were added before it.
		try {
			String renewUser = EncryptUtil.encrypt(userName, appToken);
			pairList.add(new NameValuePair("userName", renewUser));
			String certidUser = EncryptUtil.encrypt(userName, appToken);
			pairList.add(new NameValuePair("certId", certidUser));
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
			listener.getCircsErr(ResultParser.getErrorMessage(
					response, isError));
		} else {
			// A body that is not a JSON object throws JSONException out of taskexecute, and in
			// that case neither listener method is called.
			JSONObject obj = new JSONObject(response);
			ArrayList<BorrowedBook> result = BorrowedBook.parseList(obj);
			// An empty or null list clears the rows shown (an empty success), then getCircsErr("暂无数据").
			if (result != null && result.size() > 0) {
				listener.getCircsSucess(result);
			} else {
				listener.getCircsSucess(new ArrayList<BorrowedBook>());
				listener.getCircsErr("暂无数据");
			}
		}
	}

}
