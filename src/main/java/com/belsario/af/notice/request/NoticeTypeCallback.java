package com.belsario.af.notice.request;

import com.belsario.af.model.TabName;
import com.belsario.core.webservice.WebServiceBase;

import java.util.List;

/**
 * 公告类型
 * */
public interface NoticeTypeCallback {

	/**
	 * 请求成功
	 * @param sender 请求的task
	 * @param list 服务返回的数据
	 * */
	public void onTypeRequestSucceeded(WebServiceBase sender, List<TabName> list);
	
	/**
	 * 请求失败
	 * @param sender 请求的task
	 * @param msg 失败信息
	 * */
	public void onTypeRequestFailed(WebServiceBase sender,String msg);
	
}
