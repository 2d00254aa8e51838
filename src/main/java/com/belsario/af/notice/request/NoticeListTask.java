/*
 * Fetches one page of notices of a chosen type and reports them through a NoticeListCallback. The
 * constructor picks a service by the configured service type. Type "1" builds its encrypted
 * parameters inline. Any other value goes through requestNoticeList, which also sends role, top
 * type and bak, and shifts the page index by one. taskexecute parses the reply with a
 * NoticeService built from the parse methods of both tabs, so topType, type and context are kept
 * in fields until the reply arrives. cancelRequest sets a flag so that a reply handled afterwards
 * is dropped without reaching the callback.
 */
package com.belsario.af.notice.request;

import android.content.Context;

import com.belsario.af.ApiResult;
import com.belsario.af.model.NoticeItem;
import com.belsario.af.model.TabName;
import com.belsario.af.service.NoticeService;
import com.belsario.core.data.NameValuePair;
import com.belsario.core.data.UserSession;
import com.belsario.core.util.EncryptUtil;
import com.belsario.core.util.ServerConfig;
import com.belsario.core.webservice.WebServiceBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告列表
 * 
 * */
public class NoticeListTask extends WebServiceBase {

	private NoticeListCallback callback = null;
	private Context context = null;
	private TabName topType = null;
	private TabName type = null;
	/**
	 * Set by cancelRequest and checked by taskexecute before the callback is used.
	 */
	private boolean cancelled = false;
	/**
	 * Set at the start of taskexecute, before the cancel check, so it also records a reply or
	 * timeout that arrives after cancelling.
	 */
	private boolean finished = false;
	/**
	 * These two are updated only on the non-"1" path, where pageIndex holds the shifted value
	 * actually sent. On the "1" path they stay 0 and 17.
	 */
	private int pageIndex = 0;
	private int pageSize = 17;
	
	public NoticeListTask(Context context, NoticeListCallback callback, TabName topType, TabName type, int pageIndex, int pageSize,String apptoken){
		this.callback = callback;
		this.context = context;
		this.topType = topType;
		this.type = type;
		
		// Both tabs are dereferenced here, so topType and type must be non-null.
		String toptype = this.topType.type;
		String userName = UserSession.getInstance().getUserName();
		String typeId = this.type.type;
		String url = null;
		
		if("1".equals(ServerConfig.getServiceType(context))){
			url = ServerConfig.getServerUrl(context) + "/zftal-mobile/webservice/oa/EmailInformationXMLService";
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			try {
				params.add(new NameValuePair("yhm",EncryptUtil.encrypt(userName,apptoken)));
				params.add(new NameValuePair("type",EncryptUtil.encrypt(typeId,apptoken)));
				// On this path start is the caller's pageIndex unchanged, e.g. 0 for the first
				// page.
				params.add(new NameValuePair("start",EncryptUtil.encrypt(String.valueOf(pageIndex),apptoken)));
				params.add(new NameValuePair("size",EncryptUtil.encrypt(String.valueOf(pageSize),apptoken)));
				String sign = UserSession.getInstance().getSign(userName);
				params.add(new NameValuePair("sign",EncryptUtil.encrypt(sign,apptoken)));
				params.add(new NameValuePair("apptoken",apptoken));
			} catch (Exception e) {
				e.printStackTrace();
			}
			asyncConnect("http://service.oa.com/", "getNoticeList", url, params, context);
		}else{
			String role = UserSession.getInstance().getRole();
			url = ServerConfig.getServerUrl(context) + "/zftal-mobile/webservice/zhInterface/MobileInterfaceXMLService";
			// Shifted by one for this service: a caller's page 0 is sent as start 1, and page 2 as
			// start 3.
			this.pageIndex = pageIndex + 1;
			this.pageSize = pageSize;
			requestNoticeList(userName,role,toptype,typeId, this.pageIndex,this.pageSize,url,context,apptoken);
		}
	}

	/**
	 * Builds the parameter list for the non-"1" service, adding role, top type and the session's
	 * bak to the user, type, paging and sign values. All values except apptoken are encrypted, and
	 * the request is sent under its own namespace.
	 */
	private void requestNoticeList(String userName,String role,String toptype,String typeId,
			int pageIndex, int pageSize,String url,Context context,String apptoken) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		try {
			params.add(new NameValuePair("userName",EncryptUtil.encrypt(userName,apptoken)));
			params.add(new NameValuePair("role",EncryptUtil.encrypt(role,apptoken)));
			params.add(new NameValuePair("type",EncryptUtil.encrypt(typeId,apptoken)));
			params.add(new NameValuePair("start",EncryptUtil.encrypt(String.valueOf(pageIndex),apptoken)));
			params.add(new NameValuePair("size",EncryptUtil.encrypt(String.valueOf(pageSize),apptoken)));
			String sign = UserSession.getInstance().getSign(userName);
			params.add(new NameValuePair("sign",EncryptUtil.encrypt(sign,apptoken)));
			params.add(new NameValuePair("toptype",EncryptUtil.encrypt(toptype,apptoken)));
			String bak = UserSession.getInstance().getBak();
			params.add(new NameValuePair("bak",EncryptUtil.encrypt(bak,apptoken)));
			params.add(new NameValuePair("apptoken",apptoken));
		} catch (Exception e) {
			e.printStackTrace();
		}
		asyncConnect("http://service.oa.zhInterface.com/", "getNoticeList", url, params, context);
	}

	public boolean isCancelled(){
		return cancelled;
	}
	
	/**
	 * The flag is set before the base cancel runs, so taskexecute finds it already set if it runs
	 * afterwards.
	 */
	@Override
	public void cancelRequest(){
		cancelled = true;
		super.cancelRequest();
	}
	
	@Override
	public void taskexecute(String result, boolean isTimeOut) {
		finished = true;
		if (isCancelled()){
			return;
		}
		if (isTimeOut){
			this.callback.onNoticeListFailed(this, "连接超时!");
		}else{
			// The parser is chosen from the parse method of both the top tab and the sub tab,
			// together with the stored context.
			NoticeService noticeService = new NoticeService(topType.dataParseMethod,type.dataParseMethod, context);
			ApiResult<NoticeItem> rs = noticeService.fetchNotices(result);
			if (rs != null && rs.isSuccess()){
				this.callback.onNoticeListLoaded(this, rs.getList());
			}else{
				// A null result gives an empty message; an unsuccessful one forwards the server's
				// message.
				String msg = rs == null ? "" : rs.getMessage();
				this.callback.onNoticeListFailed(this, msg);
			}
		}
	}
}
