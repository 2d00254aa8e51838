package com.belsario.book.net;

/**
 * ResponseCallback
 * 被外部调用,网络请求的回调
 */
public interface ResponseCallback {

	/**
	 * 请求结果返回函数
	 * @param response 返回值
	 */
	void response(String response);
	
}
