/*
 * Requests the sub-types under a given top-level notice type and reports them through a
 * NoticeTypeCallback. The constructor builds the service address and calls requestNoticeTypes,
 * which encrypts the parameters and starts an asynchronous call. taskexecute parses the reply with
 * a TabService and makes exactly one success or failure call. It differs from the top-level type
 * request in three ways: it sends the parent type id, calls a different method name, and gives the
 * stored context to the TabService before parsing.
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
 * 公告类型
 * */
public class NoticeTypeTask extends WebServiceBase{

	/**
	 * Kept from construction because taskexecute hands it to the TabService when the reply
	 * arrives.
	 */
	private Context context = null;
	private NoticeTypeCallback callback = null;
	
	public NoticeTypeTask(Context context, NoticeTypeCallback callback, String toptype , String apptoken){
		this.callback = callback;
		this.context = context;
		String userName = UserSession.getInstance().getUserName();
		String role = UserSession.getInstance().getRole();
		String url = ServerConfig.getServerUrl(context) + "/zftal-mobile/webservice/newBackMh/BackMhNoticeListTypeXMLService";
		requestNoticeTypes(userName,role,toptype, url,apptoken, context);
	}

	private void requestNoticeTypes(String userName,String role, String toptype,
			String url,String apptoken, Context context) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		String sign = UserSession.getInstance().getSign(userName);
		try {
			params.add(new NameValuePair("userName",EncryptUtil.encrypt(userName,apptoken)));
			params.add(new NameValuePair("role",EncryptUtil.encrypt(role,apptoken)));
			// The top-level type whose sub-types are being asked for, encrypted like the other
			// values.
			params.add(new NameValuePair("parentTypeId",EncryptUtil.encrypt(toptype,apptoken)));
			params.add(new NameValuePair("bak",EncryptUtil.encrypt("",apptoken)));
			params.add(new NameValuePair("sign",EncryptUtil.encrypt(sign,apptoken)));
			params.add(new NameValuePair("apptoken",apptoken));
		} catch (Exception e) {
			e.printStackTrace();
		}
		asyncConnect("http://service.noticelisttype.newBackMh.com/", "getNoticeListNewTableType", url, params, context);
	}

	@Override
	public void taskexecute(String result, boolean isTimeOut) {
		// Outcome mapping: a null parse result gives an empty failure message, an unsuccessful
		// result forwards the server's message, and a timeout sends a fixed text.
		if (!isTimeOut){
			TabService tabService = new TabService();
			// The context must be set on the service before parseTabs is called.
			tabService.setContext(this.context);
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
