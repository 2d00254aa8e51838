/*
 * Fetches one notice's detail from a web service, hands the parsed NoticeItem to a
 * NoticeInfoCallback and caches the raw response on disk. The constructor picks the request from
 * ServerConfig.getServiceType: when it is "1" it sends an id to one fixed server path, otherwise
 * requestNoticeInfo posts to the caller's location and records noticeType. taskexecute later
 * repeats the same service-type test and uses noticeType to choose a parser, calls the callback,
 * then rewrites the cache file named in the constructor. Every parameter except apptoken is
 * encrypted with key, so key is stored before either request is built.
 */
package com.belsario.notice.business.notice.protocol.conn;

import android.content.Context;

import com.belsario.core.data.NameValuePair;
import com.belsario.core.data.UserSession;
import com.belsario.core.util.EncryptUtil;
import com.belsario.core.util.Logger;
import com.belsario.core.util.ResultParser;
import com.belsario.core.util.ServerConfig;
import com.belsario.core.webservice.WebServiceBase;
import com.belsario.notice.business.notice.entity.NoticeItem;
import com.belsario.notice.business.notice.parser.NoticeParser;
import com.belsario.notice.business.notice.protocol.NoticeInfoCallback;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

public class NoticeInfoTask extends WebServiceBase {
	private NoticeInfoCallback callback;
	private String key = null;
	private Context context;
	/**
	 * Cache file name: noticeId with every space and colon replaced by a dash, so "a b:c" becomes
	 * "a-b-c".
	 */
	private String cacheName;
	/**
	 * Parsed from the type argument in requestNoticeInfo; it stays 0 on the service-type "1" path,
	 * where taskexecute does not read it.
	 */
	private int noticeType;

	public NoticeInfoTask(Context context, String noticeId,
			NoticeInfoCallback callback,String kind,String noticeType,String location,String key) {
		this.callback = callback;
		this.key = key;
		this.context = context;

		
		// 缓存文件名
		cacheName = noticeId.replaceAll(" ", "-").replaceAll(":", "-");
		String dir = ServerConfig.getCacheRoot(context) + UserSession.getInstance(context).getAccount() + "/notice/";

		// Service type "1" sends only the account, the notice id and the sign; kind, noticeType
		// and location are then ignored.
		if("1".equals(ServerConfig.getServiceType(context))){
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			String uri = ServerConfig.getServerUrl(context)
					+ "/zftal-mobile/webservice/oa/EmailInformationXMLService";//查询邮件信息
			String sign=UserSession.getInstance().getSign(UserSession.getInstance().getAccount());
			try {
				params.add(new NameValuePair("yhm", EncryptUtil.encrypt( UserSession.getInstance().getAccount(),key)));
				params.add(new NameValuePair("id", EncryptUtil.encrypt( String.valueOf(noticeId),key)));	
		        params.add(new NameValuePair("sign", EncryptUtil.encrypt( sign,key)));
				params.add(new NameValuePair("apptoken", key));
			} catch (Exception e) {
				e.printStackTrace();
			}
			asyncConnect("http://service.oa.com/", "getNoticeInfo", uri, params,context);
		}else{
			requestNoticeInfo(noticeId,noticeType,kind,location);
		}
	}

	private void requestNoticeInfo(String noticeId,String type,String kind,String location) {
		// A non-numeric type throws NumberFormatException out of the constructor before any
		// request is sent.
		this.noticeType=Integer.parseInt(type);
		String sign=UserSession.getInstance().getSign(UserSession.getInstance().getAccount());
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		String bak = UserSession.getInstance().getBak();
		try {
			params.add(new NameValuePair("userName", EncryptUtil.encrypt( UserSession.getInstance().getAccount(),key)));
			params.add(new NameValuePair("noticeId", EncryptUtil.encrypt( String.valueOf(noticeId),key)));
			params.add(new NameValuePair("notictype", EncryptUtil.encrypt( type,key)));
			params.add(new NameValuePair("type", EncryptUtil.encrypt( kind,key)));
			params.add(new NameValuePair("count", EncryptUtil.encrypt("0" ,key)));
			params.add(new NameValuePair("sign", EncryptUtil.encrypt( sign,key)));
			params.add(new NameValuePair("bak", EncryptUtil.encrypt( bak,key)));
			params.add(new NameValuePair("apptoken", key));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		asyncConnect("http://service.oa.zhInterface.com/", "getNoticeInfo", location, params,context);
	}

	@Override
	public void taskexecute(String responseStr, boolean status) {
		Logger.log("Result","response=" + responseStr);
		// A true status is treated as failure, as is a null response; either way only onError runs
		// and nothing is parsed or cached.
		if (status || responseStr == null) {
			callback.onError(ResultParser.getErrorMessage(responseStr, status));
			return;
		}
		try {
			NoticeItem entity = null;
			if("1".equals(ServerConfig.getServiceType(context))){
				entity = NoticeParser.parseJwNotice(responseStr);
			}else{
				// Types 3, 4 and 5 share one parser; any other value leaves entity null, and
				// onSuccess then receives null.
				switch (noticeType) {
				case 1:
					entity = NoticeParser.parseOaNotice(responseStr);
					break;
				case 2:
					entity = NoticeParser.parseJwNotice(responseStr);
					break;
				case 3:
					entity = NoticeParser.parseXgNotice(responseStr);
					break;
				case 4:
					entity = NoticeParser.parseXgNotice(responseStr);
					break;
				case 5:
					entity = NoticeParser.parseXgNotice(responseStr);
					break;
				}
			}
			// The callback fires before caching, so an exception while reading or writing the
			// cache lands in the catch blocks and onError runs after onSuccess.
			callback.onSuccess(entity);
			String dir = ServerConfig.getCacheRoot(context)
					+ UserSession.getInstance(context).getAccount() + "/notice/";
			if (ServerConfig.fileExists(dir, cacheName)) {
				String cacheData = ServerConfig.readFile(dir, cacheName);
				// The old file is removed only when readFile returns non-null; writeFile then
				// stores the full raw response.
				if (cacheData != null)
					ServerConfig.deleteFile(dir, cacheName);
			}
			ServerConfig.writeFile(dir, cacheName, responseStr);
		} catch (DocumentException e) {
			ResultParser.handleException(e, this);
			callback.onError(ResultParser.getErrorMessage(responseStr, status));
		} catch (Exception e) {
			ResultParser.handleException(e, this);
			callback.onError(ResultParser.getErrorMessage(null, status));
		}
	}
}
