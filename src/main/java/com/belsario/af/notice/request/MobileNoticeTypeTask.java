/*
 * Requests the top-level notice types for the current session user and passes the parsed list to a
 * NoticeTypeCallback. The constructor builds the service address from the configured server URL
 * and calls requestMobileNoticeTypes. That method encrypts each parameter with the app token and
 * starts an asynchronous call. taskexecute then receives the raw reply text or a timeout flag and
 * turns it into exactly one success or failure call. Because the request is sent from inside the
 * constructor, the callback has to be passed in ready to use.
 */
package com.belsario.af.notice.request;

import android.content.Context;

import com.belsario.af.ApiResult;
import com.belsario.af.model.TabName;
import com.belsario.af.service.TabService;
import com.belsario.core.data.NameValuePair;
import com.belsario.core.data.UserSession;
import com.belsario.core.util.EncryptUtil;
import com.belsario.core.util.ServerConfig;
import com.belsario.core.webservice.WebServiceBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告一级分类
 * 
 * */
public class MobileNoticeTypeTask extends WebServiceBase {

	/**
	 * Set first in the constructor, before the request is started from that same constructor.
	 */
	private NoticeTypeCallback callback = null;
	
	public MobileNoticeTypeTask(Context context, NoticeTypeCallback callback,String apptoken){
		this.callback = callback;
		String userName = UserSession.getInstance().getUserName();
		String role = UserSession.getInstance().getRole();
		String url = ServerConfig.getServerUrl(context) + "/zftal-mobile/webservice/newBackMh/BackMhNoticeListTypeXMLService";
		requestMobileNoticeTypes(userName, role, url,context,apptoken);
	}

	private void requestMobileNoticeTypes(String userName,String role,String url,Context context,String apptoken) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		String sign = UserSession.getInstance().getSign(userName);
		// Every value is encrypted with apptoken as the second argument, and apptoken itself is
		// added unencrypted.
		try {
			params.add(new NameValuePair("userName",EncryptUtil.encrypt(userName,apptoken)));
			params.add(new NameValuePair("role",EncryptUtil.encrypt(role,apptoken)));
			params.add(new NameValuePair("bak",EncryptUtil.encrypt("",apptoken)));
			params.add(new NameValuePair("sign",EncryptUtil.encrypt(sign,apptoken)));
			params.add(new NameValuePair("apptoken",apptoken));
		} catch (Exception e) {
			e.printStackTrace();
		}
		asyncConnect("http://service.noticelisttype.newBackMh.com/","getMobileBackMhNewNoticeListType", url, params,context);
	}

	@Override
	public void taskexecute(String result, boolean isTimeOut) {
		// A reply that parses to null or to an unsuccessful result is reported as a failure. A
		// null result gives an empty message; otherwise the server's message is passed on. A
		// timeout sends a fixed timeout text instead.
		if (!isTimeOut){
			TabService tabService = new TabService();
			ApiResult<TabName> rs = tabService.parseTabs(result);
			if (rs == null){
				this.callback.onTypeRequestFailed(this, "");
				return;
			}
			if (rs.isSuccess()){
				this.callback.onTypeRequestSucceeded(this, rs.getList());
			}else{
				this.callback.onTypeRequestFailed(this, rs.getMessage());
			}
		}else{
			this.callback.onTypeRequestFailed(this, "连接超时！");
		}
	}
}
