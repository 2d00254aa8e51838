package com.belsario.core.util;

import com.belsario.core.webservice.WebServiceBase;

/**
 * 把一次失败的Web Service调用翻译成给用户看的提示文字，并记录解析异常。
 */
public class ResultParser {

	/** 传输失败（IOException，结果为 null）：调用方据此文字重试 */
	public static final String MSG_TIMEOUT = "网络连接超时!";
	/** 返回内容无法解析（XmlPullParserException 的文字或格式不对的数据） */
	public static final String MSG_PARSE_ERROR = "数据解析出错!";
	/** 调用成功但服务器没有返回数据 */
	public static final String MSG_NO_DATA = "服务器未返回数据!";

	/**
	 * @param response 返回的原始结果（IOException 时为 null，解析异常时为异常文字）
	 * @param isError  传输是否出错
	 */
	public static String getErrorMessage(String response, boolean isError) {
		if (isError) {
			return response == null ? MSG_TIMEOUT : MSG_PARSE_ERROR;
		}
		return response == null ? MSG_NO_DATA : MSG_PARSE_ERROR;
	}

	/**
	 * 返回结果解析失败时调用：记录是哪个请求、什么异常。
	 */
	public static void handleException(Exception e, WebServiceBase task) {
		String name = task == null ? "" : task.getClass().getSimpleName();
		Logger.error("ResultParser", name + " 解析返回数据失败: " + e);
	}
}
