/*
 * Asks the login web service for a user's picture path and reports the result through
 * AvatarCallback. The constructor encrypts the user name with the app token and starts the request
 * to imgUrl; taskexecute turns the reply into a path with AvatarUrlParser or into a failure
 * message.
 */
package com.belsario.business.mh.myportal.remote;

import android.content.Context;

import com.belsario.business.mh.myportal.remote.callback.AvatarCallback;
import com.belsario.core.data.NameValuePair;
import com.belsario.core.util.EncryptUtil;
import com.belsario.core.util.ResultParser;
import com.belsario.core.webservice.WebServiceBase;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

/**
 * 获取照片的路径
 * 
 */
public class AvatarConn extends WebServiceBase {

	AvatarCallback callback;

	public AvatarConn(Context context, String username,
			AvatarCallback callback, String imgUrl, String apptoken) {
		this.callback = callback;
		
		List<NameValuePair> list = new ArrayList<NameValuePair>();

		// If encryption throws, the trace is printed and the request is still sent with whatever
		// parameters were added before the exception.
		try {
			list.add(new NameValuePair("userName", EncryptUtil.encrypt(username,
					apptoken)));
			list.add(new NameValuePair("apptoken", apptoken));
		} catch (Exception e) {
			e.printStackTrace();
		}
		asyncConnect("http://service.login.newmobile.com/",
				"getMyPicturePath", imgUrl, list, context);
	}

	@Override
	public void taskexecute(String result, boolean error)
			throws DocumentException {
		if (!error && result != null) {// webservice请求成功
			if (result != null) {
				String avatarPath = AvatarUrlParser.parseAvatarPath(result);
				if (avatarPath != null) {
					callback.onSuccess(avatarPath);
				} else {
					callback.onFailure("找不到图片");
				}
			}
		} else {
			// Reached on an error or a null result; ResultParser supplies the message text.
			callback.onFailure(ResultParser.getErrorMessage(result, error));
			return;
		}
	}
}
