package com.belsario.webmodule.request;

/**
 * 通用 Web Service 请求的回调：result 为服务端返回的文本，出错或超时时为 ""。
 */
public interface ResponseListener {
	/**
	 * Failure and timeout both arrive as "", with no separate error flag.
	 */
	void response(String result);
}
