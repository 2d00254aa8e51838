/*
 * Runs one generic request at a time for any namespace, method and URL. getInstance stores the
 * call's settings and starts asyncConnect only when the shared instance is idle; otherwise it
 * returns the busy instance unchanged. taskexecute hands the reply string to the ResponseCallback
 * unless the request was cancelled. cancelRequest marks the current object cancelled and drops the
 * static reference, so the next getInstance builds a new object.
 */
package com.belsario.book.net;

import android.content.Context;

import java.util.List;

import com.belsario.core.data.NameValuePair;
import com.belsario.core.webservice.WebServiceBase;

/**
 * CommonRequest
 * 被调用,反馈请求结果
 */
public class CommonRequest extends WebServiceBase {

	private static CommonRequest instance = null;
	private ResponseCallback listener = null;
	private Context context = null;
	private String namespace = "";
	private String url = "";
	private String methodName = "";
	private List<NameValuePair> pairList = null;

	private boolean idle = true;
	/**
	 * Set only by cancelRequest and never reset, so a cancelled object never calls its listener
	 * again.
	 */
	private boolean cancelled = false;

	/**
	 * getInstance
	 * 生成new实例或者返回已经存在的实例
	 * 
	 * @param context
	 * 应用context
	 * @param listener
	 * 结果回调函数
	 * @param namespace
	 * @param url
	 *            请求URL
	 * @param methodName
	 *            方法名
	 * @param list
	 *            List<NameValuePair>
	 */
	public static CommonRequest getInstance(Context context, ResponseCallback listener, String namespace,
			String url, String methodName, List<NameValuePair> list) {
		if (instance == null) {
			instance = new CommonRequest();
		}
		if (instance.idle) {
			instance.context = context;
			instance.listener = listener;
			instance.namespace = namespace;
			instance.url = url;
			instance.methodName = methodName;
			instance.pairList = list;
			instance.idle = false;
			instance.startRequest();
		}
		return instance;
	}
	
	
	/**
	 * 开启网络请求,获得结果在taskexecute中调用
	 */
	private void startRequest() {
		asyncConnect(namespace, methodName, url, pairList);
	}

	@Override
	public void cancelRequest() {
		cancelled = true;
		idle = true;
		// A late reply reaches only the abandoned object, where cancelled suppresses the callback,
		// while new requests go through a fresh instance.
		instance = null;
		// 不终止网络请求的回调线程，由回调方法中的条件判断进行控制
		super.cancelRequest();

	}

	@Override
	public void taskexecute(String response, boolean isError) {

		if (!cancelled) {
			// Cleared before the callback so the callback can chain another getInstance call on
			// this same instance.
			idle = true;
			// 出错时改为空字符串回传
			if (response == null || isError) {
				response = "";
			}
			listener.response(response);
		}
	}
	
	/**
	 * Private, so instances come only from getInstance.
	 */
	private CommonRequest(){}

}
