package com.belsario.business.mh.more.protocol;

/**
 * 功能：提交意见建议的回调
 */
public interface IsubmitSuggestConn {

	/**
	 * @param su 服务器是否已收下这条意见
	 */
	void suggestInfoResponse(boolean su);
}
