/*
 * Requests one page of notices from a fixed server path and hands the parsed NoticeItem list to a
 * DataCallback. The constructor builds the request at once with the session's user name and role,
 * a toptype of "1" and a type of "90", so creating the object is what starts the call. Every value
 * except apptoken is encrypted with key, and any encryption failure propagates out of the
 * constructor as one of its declared exceptions. taskexecute turns the response into an ApiResult
 * through NoticeService and routes it to onSuccess or onError.
 */
package com.belsario.notice.business.notice.protocol.conn;

import android.content.Context;
import android.text.TextUtils;

import com.belsario.af.ApiResult;
import com.belsario.af.model.NoticeItem;
import com.belsario.af.service.NoticeService;
import com.belsario.core.data.NameValuePair;
import com.belsario.core.data.UserSession;
import com.belsario.core.util.EncryptUtil;
import com.belsario.core.util.ResultParser;
import com.belsario.core.util.ServerConfig;
import com.belsario.core.webservice.WebServiceBase;
import com.belsario.notice.business.notice.protocol.DataCallback;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class NoticeListPageTask extends WebServiceBase {
	private Context context;
	private DataCallback callback;

	public NoticeListPageTask(Context context, DataCallback callback,
			int start, int count, String key)throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		this.callback = callback;
		this.context = context;
		sendNoticeList(UserSession.getInstance(context).getUserName(), UserSession.getInstance().getRole(),"1", "90", start,count, 
				ServerConfig.getServerUrl(context)
						+ "/zftal-mobile/webservice/zhInterface/MobileInterfaceXMLService",key);
	}

	private void sendNoticeList( String user_name,  String role, String top,
			String type, int start,int count, String url,String key)throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new NameValuePair("userName", EncryptUtil.encrypt( user_name,key)));
		params.add(new NameValuePair("role", EncryptUtil.encrypt( role,key)));
		params.add(new NameValuePair("type", EncryptUtil.encrypt( type,key)));
		// start and count are sent as decimal strings, e.g. start 20 and count 10 become "20" and
		// "10" before encryption.
		params.add(new NameValuePair("start", EncryptUtil.encrypt( String.valueOf(start),key)));
		params.add(new NameValuePair("size", EncryptUtil.encrypt( String.valueOf(count),key)));
		
        // The sign is derived from the same user name that goes out as userName.
        String mima = UserSession.getInstance().getSign(user_name);
		params.add(new NameValuePair("sign", EncryptUtil.encrypt( mima,key)));
		params.add(new NameValuePair("toptype", EncryptUtil.encrypt( top,key)));
		String bak = UserSession.getInstance().getBak();
		params.add(new NameValuePair("bak", EncryptUtil.encrypt( bak,key)));
		params.add(new NameValuePair("apptoken", key));

		// This asyncConnect call passes no context, unlike the other tasks in this package.
		asyncConnect("http://service.oa.zhInterface.com/", "getNoticeList", url, params);
	}

	@Override
	public void taskexecute(String responseStr, boolean status) {
		// An empty or null response, or a true status, ends here with onError and skips
		// NoticeService.
		if (TextUtils.isEmpty(responseStr) || status) {
			callback.onError(ResultParser.getErrorMessage(responseStr, status));
			return;
		}

		// A new NoticeService is built for each response; parsing and checking of the body happen
		// inside fetchNotices.
		NoticeService service = new NoticeService("dpm_oa","dpm_oa", context);
		service.setPlatform("dpm_oa");
		ApiResult<NoticeItem> apiResult = service.fetchNotices(responseStr);

		// A failed result (a ResultInfo error or a failed check) goes to onError with its message.
		if (apiResult != null && apiResult.isSuccess()) {
			callback.onSuccess(apiResult.getData());
		} else {
			// A null result yields an empty message rather than null.
			String msg = apiResult == null ? "" : apiResult.getMessage();
			callback.onError(msg);
		}
	}
}
