package com.belsario.af.notice.request;

import com.belsario.af.model.NoticeItem;
import com.belsario.core.webservice.WebServiceBase;

import java.util.List;

/**
 * 公告列表
 * */
public interface NoticeListCallback {

	/**
	 * 访问成功
	 * */
	public void onNoticeListLoaded(WebServiceBase sender, List<NoticeItem> list);
	
	/**
	 * 访问失败
	 * */
	public void onNoticeListFailed(WebServiceBase service, String msg);
}
