/*
 * Keeps one shared object that starts an asynchronous web service call through the base class and
 * passes the result to a listener. request() stores the call's settings and connects only while no
 * call is in progress. taskexecute() marks the object idle again and hands the listener the
 * result, or an empty string on null or timeout.
 */
package com.belsario.webmodule.request;

import android.content.Context;

import com.belsario.core.data.NameValuePair;
import com.belsario.core.webservice.WebServiceBase;

import java.util.List;

public class WebServiceRequest extends WebServiceBase{
	 private static WebServiceRequest instance = null;
	    private ResponseListener listener = null;
		private Context context = null;
		private String url = "";
		private String methodName = "";
		private String namespace = "";
		private List<NameValuePair> params = null;
	    private WebServiceRequest() {}
	    private boolean idle = true;
	    private boolean cancelled = false;
	    public static WebServiceRequest request(Context context,
	    		ResponseListener listener,String url, final String methodName, final String namespace, final List<NameValuePair> params) {
	        if (instance == null) {
	            instance = new WebServiceRequest();
	        }
	        // While a call is running, a new request changes nothing and returns the busy
	        // instance, so this caller's listener is never told.
	        if (instance.idle) {
	        	instance.context = context;
	        	instance.listener = listener;
	        	instance.url = url;
	        	instance.methodName = methodName;
	        	instance.namespace = namespace;
	        	instance.params = params;
	            instance.idle = false;
	            instance.doConnect();
	        }
	        return instance;
	    }
	    private void doConnect() {
	    	asyncConnect(this.namespace,this.methodName,this.url,this.params);
	    }
	    @Override
	    public void cancelRequest() {
	        cancelled = true;
	        idle = true;
	        // This object stays cancelled, so the next request() must build a fresh instance.
	        instance = null;
	        super.cancelRequest();
	    }
		@Override
		public void taskexecute(String result, boolean isTimeOut) {
			 // 连接被取消后就不再做任何处理了
	        if (cancelled) {
	            return;
	        }
	        idle = true;
	        if (result == null || isTimeOut) {
	        	result = "";
	        }
	        listener.response(result);
		}
}
