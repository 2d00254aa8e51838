/*
 * Runs one SOAP call for a WebServiceBase on a background thread and hands the outcome back on the
 * main thread. doInBackground picks one of three connect methods from the owner's fields. Those
 * methods write mStrResult and mBTimeOut, and onPostExecute reads the same fields. A result that
 * starts with "app_token" and ends with "error" raises a relogin dialog instead of reaching
 * taskexecute. On either path mStrResult is cleared afterwards.
 */
package com.belsario.core.webservice;

import android.os.AsyncTask;
import android.util.Log;

import com.belsario.core.view.AlertDialog;

/**
 * 在后台访问Web Service，并在完成后处理返回结果
 */
class AsyncConnectTask extends AsyncTask<String, Void, Boolean> {
	/**
	 * Belongs to this task, and every asyncConnect call builds a new task, so the flag limits the
	 * dialog to once per request.
	 */
	Boolean showDialog=true;
	private final String titleSafety = "安全信息";
	private final String msgRelogin = "您的帐号在另外的设备登录，请注意您的帐号安全";
	private final String btnExit = "退出";
	private final String btnRelogin = "重新登录";
	final WebServiceBase webService;

	
	AsyncConnectTask(WebServiceBase webService) {
		this.webService = webService;
	}
	
	@Override
	protected Boolean doInBackground(String... params) {
		System.out
		.println("%%%%%%%%%%%%%%-------" + webService.mStrMethodName + "-------%%%%%%%%%%%%%%");
		// isJZLogin is checked first, so it wins even when a SOAP action is set.
		if(webService.isJZLogin){
			Log.e("webserviceUtil","mStrSoapAction == null || mStrSoapAction.equals(),isJZLogin=true");
			webService.excuteJZConnect(webService.mStrNameSpace, webService.mStrMethodName,
					webService.mStrServiceUrl, webService.mListParams);
		}else if (webService.mStrSoapAction == null || webService.mStrSoapAction.equals("")) {
			Log.e("webserviceUtil","mStrSoapAction == null || mStrSoapAction.equals()");
			webService.excuteConnect(webService.mStrNameSpace, webService.mStrMethodName,
					webService.mStrServiceUrl, webService.mListParams);
		} else {
			Log.e("webserviceUtil","excuteConnect(mStrNameSpace, mStrMethodName, mStrServiceUrl,mStrSoapAction, mMapParamsForNet)");
			webService.excuteConnect(webService.mStrNameSpace, webService.mStrMethodName,
					webService.mStrServiceUrl, webService.mStrSoapAction,
					webService.mMapParamsForNet);
		}
		return null;
	}
	
	@Override
	protected void onPostExecute(Boolean aBoolean) {
		super.onPostExecute(aBoolean);
		try {
			// The dialog needs a Context, so when mContext is null even a token error falls
			// through to taskexecute.
			if (webService.mStrResult != null && webService.mStrResult.startsWith("app_token")&&webService.mStrResult.endsWith("error") && webService.mContext != null) {
				// 令牌失效：提示帐号在其他设备登录
				System.out.println(webService.mContext.toString());
				if (showDialog){
					new AlertDialog(webService.mContext)
							.builder()
							.setTitle(titleSafety)
							.setMsg(msgRelogin)
							.setNegativeButton(btnExit, new LogoutClickListener(this))
							.setPositiveButton(btnRelogin, new TokenErrClickListener(this))
							.setCancelable(false).show();
					showDialog=false;
				}
				System.out.println("*!*:"+webService.mContext.toString()+"您的安全令牌已过期，请重新登录");
				webService.mStrResult=null;
				System.gc();
			}else
				{
				webService.taskexecute(webService.mStrResult, webService.mBTimeOut);
				webService.mStrResult = null;
				System.gc();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
