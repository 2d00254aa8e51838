/*
 * Turns a notice-list XML response into an ApiResult of NoticeItems and picks the parsing path by
 * a platform string, which the constructor sets from currentServer, falling back to preServer.
 * fetchNotices first calls checkResult, which runs the inherited checkResponse and then a
 * platform-specific check. Only when that succeeds does it parse, with
 * NoticeXmlParser.parseNotices or, for dpm_yx and dpm_lx, with parseItems, which reads item
 * elements instead of notice elements. When ServerConfig reports app type "1", the platform is
 * ignored and notices are parsed with parseNotices.
 */
package com.belsario.af.service;

import android.content.Context;

import com.belsario.af.ApiResult;
import com.belsario.af.BaseRequest;
import com.belsario.af.XmlDocument;
import com.belsario.af.model.NoticeItem;
import com.belsario.core.util.ServerConfig;

import org.dom4j.DocumentException;
import org.dom4j.Element;

public class NoticeService extends BaseRequest {
	private String platform = "dpm_standard";
	Context context;
	
	public NoticeService(String preServer, String currentServer,Context co) {
		super();
		this.context=co;
		// A null or empty currentServer keeps preServer; if that is null as well, the platform
		// becomes null, every platform comparison fails and the default branches run.
		this.setPlatform(this.firstNonEmpty(preServer, currentServer));
	}	

	/**
	 * Marks the result successful and passes on the page's merged item list.
	 */
	private ApiResult<NoticeItem> wrapNotices(NoticePage aPage) {
		ApiResult<NoticeItem> noticeResult = new ApiResult<NoticeItem>();
		noticeResult.setSuccess(true);
		noticeResult.setList(aPage.getItems());
		return noticeResult;
	}

	// currentServer不为空时返回它，否则返回preServer
  	public static  String firstNonEmpty(String preServer, String currentServer) {
		if (currentServer == null || "".equals(currentServer)) {
			return preServer;
		}
		return currentServer;
	}

	private ApiResult<NoticeItem> loadNotices(String aString) {
		return parseNoticeXml(aString);
	}

	 private ApiResult<?> loadOaResult(String
	 aString) {
		 return this.parseResultInfo(aString);
	 }

	/**
	 * Checks only that the response is non-empty: null or "" gives a failure with code "1",
	 * anything else a success with code "0".
	 */
	private ApiResult<?> checkJwResult(String aString) {
		if (aString == null || "".equals(aString)) {
			return new ApiResult<NoticeItem>(false, "fail", "1", null);
		}
		return new ApiResult<NoticeItem>(true, "ok", "0", null);
	}

	/**
	 * Malformed XML is caught and leaves the result null, so the caller gets null rather than a
	 * failed ApiResult.
	 */
	private ApiResult<NoticeItem> parseNoticeResponse(String aString) {

		ApiResult<NoticeItem> result = null;

		try {
			NoticePage page = NoticeXmlParser.parseNotices(aString);
			result = wrapNotices(page);

		} catch (DocumentException e) {

		}

		return result;
	}
	// 客户端类型为"1"时使用
	private ApiResult<NoticeItem> loadNoticeResponse(String aString) {
		return this.parseNoticeResponse(aString);
	}
	private ApiResult<NoticeItem> parseNoticeXml(String aString) {

		ApiResult<NoticeItem> result = null;

		try {
			NoticePage page = NoticeXmlParser.parseNotices(aString);
			result = wrapNotices(page);

		} catch (DocumentException e) {

		}

		return result;
	}

	/**
	 * A root element named ResultInfo is read as a server-reported error, with its message and
	 * code copied (a missing one becomes ""); any other root means success. Empty input is
	 * reported as a timeout with code "-1", and if XmlDocument.parse gives null the result stays
	 * null. The document is released after reading.
	 */
	private ApiResult<?> parseResultInfo(String aString) {
		ApiResult<?> result = null;

		if (aString != null && !"".equals(aString)) {
			XmlDocument doc = XmlDocument.parse(aString);
			if (doc != null) {
				Element root = doc.getRoot();
				if (root != null
						&& "ResultInfo".equals(root.getName())) {
					String message = root.elementText("message");
					message = (message == null) ? "" : message;

					String code = root.elementText("code");
					code = (code == null) ? "" : code;

					result = new ApiResult<NoticeItem>(false, message, code, null);
				} else {
					result = new ApiResult<NoticeItem>(true, "ok", "0", null);
				}

				XmlDocument.release(doc);
			}
		} else {
			result = new ApiResult<NoticeItem>(false, "连接超时！", "-1", null);
		}

		return result;
	}

	private ApiResult<NoticeItem> loadXgNotices(String aString) {
		return parseNoticeXml(aString);
	}

	private ApiResult<?> loadXgResult(String aString) {
		return this.parseResultInfo(aString);
	}

	private ApiResult<NoticeItem> parseItemList(String aString) {

		ApiResult<NoticeItem> result = null;
		try {
			NoticePage page = NoticeXmlParser.parseItems(aString);
			result = wrapNotices(page);
		} catch (DocumentException e) {

		}

		return result;
	}

	private ApiResult<?> loadPtResult(String aString) {
		return this.parseResultInfo(aString);
	}

	private ApiResult<NoticeItem> loadItemList(String aString) {
		return this.parseItemList(aString);
	}

	private ApiResult<?> loadYxResult(String aString) {
		return this.loadPtResult(aString);
	}

	private ApiResult<NoticeItem> loadNoticesDefault(String aString) {
		return parseNoticeXml(aString);
	}

	private ApiResult<?> loadDefaultResult(String aString) {

		return this.parseResultInfo(aString);
	}

	@Override
	protected ApiResult<?> checkResult(String aString) {
		// The platform-specific check runs only after checkResponse succeeds; otherwise its
		// result, possibly null, is returned unchanged. dpm_jw only checks for non-empty text, and
		// every other platform goes through parseResultInfo.
		ApiResult<?> result = checkResponse(aString);
		if (result != null && result.isSuccess()) {
			if ("dpm_oa".equals(this.platform)) {
				result = loadOaResult(aString);
			} else if ("dpm_jw".equals(this.platform)) {
				result = this.checkJwResult(aString);
			} else if ("dpm_pt".equals(this.platform)) {
				result = this.parseResultInfo(aString);
			} else if ("dpm_xg".equals(this.platform)) {
				result = loadXgResult(aString);
			} else if ("dpm_yx".equals(this.platform)) {
				result = this.loadPtResult(aString);
			} else if ("dpm_lx".equals(this.platform)) {
				result = loadYxResult(aString);
			} else {
				result = loadDefaultResult(aString);
			}
		}

		return result;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public ApiResult<NoticeItem> fetchNotices(String aXmlString) {

		ApiResult<?> result = this.checkResult(aXmlString);
		if (result != null && result.isSuccess()) {// xml正确返回才解析
			// 客户端类型为"1"时不按平台区分
			if("1".equals(ServerConfig.getAppType(this.context))){
				result = this.loadNoticeResponse(aXmlString);
			} else{	
			// dpm_yx and dpm_lx expect item elements; every other platform, unknown ones included,
			// expects notice elements.
			if ("dpm_oa".equals(this.platform)) {
				result = loadNotices(aXmlString);
			} else if ("dpm_jw".equals(this.platform)) {
				result = loadNotices(aXmlString);
			} else if ("dpm_pt".equals(this.platform)) {
				result = this.parseNoticeXml(aXmlString);
			} else if ("dpm_xg".equals(this.platform)) {
				result = this.loadXgNotices(aXmlString);
			} else if ("dpm_yx".equals(this.platform)) {
				result = this.parseItemList(aXmlString);
			} else if ("dpm_lx".equals(this.platform)) {
				result = this.loadItemList(aXmlString);
			} else {
				result = this.loadNoticesDefault(aXmlString);
			}
			}
		}

		// On a failed check, the check result itself is returned through an unchecked cast,
		// carrying its message and code; a null result stays null.
		return (ApiResult<NoticeItem>) result;
	}

}
