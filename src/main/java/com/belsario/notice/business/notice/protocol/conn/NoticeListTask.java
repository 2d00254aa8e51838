/*
 * Fetches a list of notices whose request shape, server operation and parser all depend on
 * pageType, and delivers a NoticePage to a NoticeListCallback. The constructor stores pageType,
 * listType and the token, then sends one of five requests; taskexecute switches on the same
 * pageType to choose a parser, tags the page with listType and, for types 3 and up, with the
 * hasMore flag. Type 2 also caches first-page results in a file named educNoticeList under the
 * account's notice cache directory. Every parameter except apptoken is encrypted with the token.
 */
package com.belsario.notice.business.notice.protocol.conn;

import android.content.Context;

import com.belsario.core.data.NameValuePair;
import com.belsario.core.data.UserSession;
import com.belsario.core.util.EncryptUtil;
import com.belsario.core.util.Logger;
import com.belsario.core.util.ResultParser;
import com.belsario.core.util.ServerConfig;
import com.belsario.core.util.SignUtil;
import com.belsario.core.webservice.WebServiceBase;
import com.belsario.notice.business.notice.entity.NoticePage;
import com.belsario.notice.business.notice.parser.NoticeListParser;
import com.belsario.notice.business.notice.protocol.NoticeListCallback;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

public class NoticeListTask extends WebServiceBase {
	private Context context;
	private String listType;
	/**
	 * Selects both the request built in the constructor and the parser in taskexecute, so the two
	 * switches must be kept in step.
	 */
	private int pageType;
	private NoticeListCallback callback;
	/**
	 * Copied onto pages of type 3 and above; for types 1 and 2 the page keeps whatever value its
	 * parser set.
	 */
	private boolean hasMore;
	private String key = null;

	/**
	 * @param context
	 * @param pageType
	 *            页面类型 pageType 1 信息通知公告(OA) 2 教务通知公告 3 校工学校主页的通知公告 4 学生学校主页的通知公告
	 *            5 老师学校主页的通知公告
	 * @param callback
	 */
	public NoticeListTask(Context context, int start, int count,
			NoticeListCallback callback, String type, String location,
			boolean more, int pageType, String apptoken) {
		this.context = context;
		this.callback = callback;
		this.listType = type;
		this.pageType = pageType;
		this.key = apptoken;
		// Only values 1 to 5 send a request; any other pageType sends nothing from here.
		switch (pageType) {
		case 1:
			List<NameValuePair> params = new ArrayList<NameValuePair>();

			try {
				params.add(new NameValuePair("yhm", EncryptUtil.encrypt( UserSession.getInstance()
						.getAccount(),key)));
				params.add(new NameValuePair("type", EncryptUtil.encrypt( type,key)));
				// Only type 1 sends the caller's start and count; types 3 to 5 always ask for 16
				// items at pageIndex 0, and type 2 sends a count of 0.
				params.add(new NameValuePair("start", EncryptUtil.encrypt( String.valueOf(start),key)));
				params.add(new NameValuePair("size", EncryptUtil.encrypt( String.valueOf(count),key)));
				params.add(new NameValuePair("sign", EncryptUtil.encrypt( UserSession.getInstance().getAccountSign(),key)));
				params.add(new NameValuePair("apptoken", key));
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			asyncConnect("http://service.oa.com/", "getNoticeList", location,
					params, context);
			break;
		case 2:
			List<NameValuePair> jwParams = new ArrayList<NameValuePair>();
			String yhm = UserSession.getInstance(context).getAccount();
			String[] ss = "GetPostList".split(",");
			if (ss != null && ss.length > 1) {
				String methodName = ss[0];
				String date = ss[1];
				yhm = UserSession.getInstance().resolveUserName(date);
			}
			try {
				// Type 2 sends the user name, role, a count of 0 and a strKey derived from the
				// same user name, with no sign parameter.
				jwParams.add(new NameValuePair("userName", EncryptUtil.encrypt( yhm,key)));
				jwParams.add(new NameValuePair("role", EncryptUtil.encrypt(
						UserSession.getInstance(context).getRole(), key)));
				jwParams.add(new NameValuePair("count", EncryptUtil.encrypt( String.valueOf(0),key)));
				jwParams.add(new NameValuePair("strKey", EncryptUtil.encrypt(UserSession.getInstance(context)
						.getStrKey(yhm),key)));
				jwParams.add(new NameValuePair("apptoken", key));
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			asyncConnect("http://service.jw.com/", "GetPostList", location,
					jwParams, context);
			break;
		case 3:
			List<NameValuePair> indexCView = new ArrayList<NameValuePair>();
			String yhm5 = UserSession.getInstance(context).getAccount();
			try {
				indexCView.add(new NameValuePair("userName", EncryptUtil.encrypt( yhm5,key)));
				indexCView.add(new NameValuePair("yhlx", EncryptUtil.encrypt(UserSession.getInstance(context).getRole(),key)));
				// Type 3 also sends the role as yhlx and a type of "-1"; type 4 sends neither, and
				// type 5 sends only yhlx.
				indexCView.add(new NameValuePair("type", EncryptUtil.encrypt( "-1",key)));
				indexCView.add(new NameValuePair("num", EncryptUtil.encrypt( "16",key)));
				// Types 3 to 5 sign with SignUtil.sign on the account, while type 1 uses the
				// session's account sign.
				indexCView.add(new NameValuePair("sign", EncryptUtil.encrypt( SignUtil.sign(yhm5),key)));
				indexCView.add(new NameValuePair("pageIndex", EncryptUtil.encrypt( "0",key)));
				indexCView.add(new NameValuePair("apptoken", key));
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			asyncConnect("http://service.xg.xg.com", "getLastNoticeList",
					location, indexCView, context);
			break;
		case 4:
			List<NameValuePair> indexSView = new ArrayList<NameValuePair>();
			String yhm4 = UserSession.getInstance(context).getAccount();
			try {
				indexSView.add(new NameValuePair("userName", EncryptUtil.encrypt( yhm4,key)));
				indexSView.add(new NameValuePair("num", EncryptUtil.encrypt( "16",key)));
				indexSView.add(new NameValuePair("sign", EncryptUtil.encrypt(SignUtil.sign(yhm4),key)));
				indexSView.add(new NameValuePair("pageIndex",EncryptUtil.encrypt( "0",key)));
				indexSView.add(new NameValuePair("apptoken", key));
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			asyncConnect("http://service.xg.xg.com", "getYxTzggTeaList",
					location, indexSView, context);
			break;
		case 5:
			List<NameValuePair> indexTView = new ArrayList<NameValuePair>();
			String yhm3 = UserSession.getInstance(context).getAccount();
			try {
				indexTView.add(new NameValuePair("userName", EncryptUtil.encrypt( yhm3,key)));
				indexTView.add(new NameValuePair("yhlx", EncryptUtil.encrypt( UserSession.getInstance(context).getRole(),key)));
				indexTView.add(new NameValuePair("num", EncryptUtil.encrypt( "16",key)));
				indexTView.add(new NameValuePair("sign", EncryptUtil.encrypt( SignUtil.sign(yhm3),key)));
				indexTView.add(new NameValuePair("pageIndex", EncryptUtil.encrypt("0",key)));
				indexTView.add(new NameValuePair("apptoken", key));
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			asyncConnect("http://service.xg.xg.com", "getLxtzggList",
					location, indexTView, context);
			break;
		default:
			break;
		}
		// Stored for taskexecute, which copies it onto pages of type 3 and above.
		this.hasMore = more;
	}

	/**
	 * Every failure path in taskexecute reaches the callback through this method.
	 */
	protected void reportError(String result) {
		callback.onError(result);
	}

	/*******************
	 * response for webservices
	 **************************/
	@Override
	public void taskexecute(String responseStr, boolean status) {
		Logger.log("NoticeListConn", "response = " + responseStr);
		// A true status or a null response is reported as an error without parsing.
		if (status || responseStr == null) {
			reportError(ResultParser.getErrorMessage(responseStr, status));
			return;
		}

		try {
			switch (pageType) {
			case 1:
				NoticePage page1 = NoticeListParser.parseNoticeList(responseStr);
				page1.setListType(listType);
				callback.onSuccess(page1);
				break;
			case 2:
				NoticePage page2 = NoticeListParser.parseJwNoticeList(responseStr);
				page2.setListType(listType);
				// 增加缓存
				String dir2 = ServerConfig.getCacheRoot(context)
						+ UserSession.getInstance().getAccount() + "/notice/";

				boolean cacheExists = false;
				if (ServerConfig.fileExists(dir2, "educNoticeList")) {
					cacheExists = true;
				}
				// With a cache file present, an empty page is not delivered, so the caller gets no
				// callback at all for that response; without a cache every parsed page is
				// delivered.
				if (cacheExists) {
					if (page2.getCount() > 0) {
						callback.onSuccess(page2);
					}
				} else {
					callback.onSuccess(page2);
				}

				// Only first pages with items are cached: page 1 with 10 items replaces the file,
				// while page 2, or page 1 with 0 items, leaves it unchanged.
				if (page2.getPageIndex() <= 1 && page2.getCount() > 0) {
					// The old file is deleted only when its content is not empty; writeFile then
					// stores the raw response.
					if (cacheExists && !"".equals(ServerConfig.readFile(dir2, "educNoticeList"))) {
						ServerConfig.deleteFile(dir2,"educNoticeList");
					}
					ServerConfig.writeFile(dir2,"educNoticeList", responseStr);
				}

				break;
			case 3:
				NoticePage page3 = NoticeListParser.parseNoticeList(responseStr);
				page3.setListType(listType);
				if (hasMore) {
					page3.setHasMore(true);
				} else {
					page3.setHasMore(false);
				}
				callback.onSuccess(page3);
				break;
			case 4:
				NoticePage page4 = NoticeListParser.parseTzggList(responseStr);
				page4.setListType(listType);
				if (hasMore) {
					page4.setHasMore(true);
				} else {
					page4.setHasMore(false);
				}
				callback.onSuccess(page4);
				break;
			// Type 5 and any other unmatched pageType use the same parser as type 4.
			default:
				NoticePage page5 = NoticeListParser.parseTzggList(responseStr);
				page5.setListType(listType);
				if (hasMore) {
					page5.setHasMore(true);
				} else {
					page5.setHasMore(false);
				}
				callback.onSuccess(page5);
				break;
			}
		} catch (DocumentException e) {
			ResultParser.handleException(e, this);
			Logger.log("xyz", "NoticeListConn DocumentException"+ e.getMessage());
			// The exception's own message is reported rather than a ResultParser message, so the
			// callback can receive null.
			reportError(e.getMessage());
		} catch (Exception e) {
			ResultParser.handleException(e, this);
			Logger.log("xyz", "NoticeListConn Exception"+ e.getMessage());
			reportError(e.getMessage());
		}
	}
}
