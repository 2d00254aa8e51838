/*
 * Abstract base for SOAP calls made with ksoap2, where a subclass supplies taskexecute to receive
 * the response text and an error flag. The asyncConnect overloads store the request in fields and
 * start an AsyncConnectTask, which runs a connect method off the main thread and delivers
 * mStrResult and mBTimeOut to taskexecute on the main thread. The instance syncConnect overloads
 * do the same on the calling thread. Each path wraps the parameters in a SoapObject, posts it with
 * a 50-second timeout and turns the response into a string. loginOut and exit wipe stored session
 * data and leave the app.
 */
package com.belsario.core.webservice;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.belsario.account.session.SessionManager;
import com.belsario.core.data.BaseTask;
import com.belsario.core.data.NameValuePair;
import com.belsario.core.data.UserSession;
import com.belsario.core.util.Logger;
import com.belsario.core.util.SignUtil;
import com.belsario.core.pushmessage.PushMessageManager;

import java.io.IOException;
import java.util.List;

import org.dom4j.DocumentException;
import org.json.JSONException;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.AndroidHttpTransport;
import org.xmlpull.v1.XmlPullParserException;

/**
 * @filename WebService基类
 * @description 负责与Web Service的连接，实现异步访问网络功能
 */

public abstract class WebServiceBase extends BaseTask {
	/**
	 * Shared output of the connect methods. It is null after an IOException, holds the exception
	 * text after a parse failure, and is cleared by AsyncConnectTask once delivered.
	 */
	String mStrResult = "";// 存储返回值
	String mStrNameSpace;// 命名空间
	String mStrMethodName;// 方法名
	String mStrServiceUrl;// Web Service的访问地址
	
	/**
	 * Only the first asyncConnect overload sets this. A non-empty value routes doInBackground to
	 * the SOAP-action variant.
	 */
	String mStrSoapAction;// SOAP ACTION
	// 网络访问是否超时或出错
	boolean mBTimeOut = false;
	/**
	 * Parameters for the SOAP-action path; mListParams serves every other path.
	 */
	List<NameValuePair> mMapParamsForNet;// 用于传递给Web Service的参数

	List<NameValuePair> mListParams;// 用于传递给Web Service的参数
	/**
	 * Set only by the Context overload of asyncConnect, and used by the token-error dialog,
	 * loginOut and exit.
	 */
	Context mContext;

    /**
     * No overload resets it to false, so once set to true it stays true for later calls on this
     * object.
     */
    boolean isJZLogin= false;//是否请求金智登陆
	/**
	 * Holds the most recent task so that cancelRequest can stop it.
	 */
	private AsyncConnectTask mConnectAsyncTask = null;

	/**
	 * 异步连接
	 * @param mStrNameSpace
	 * @param mStrMethodName
	 * @param mStrServiceUrl
	 * @param mStrSoapAction
	 * @param mMapParamsForNet
	 */
	public void asyncConnect(String mStrNameSpace, String mStrMethodName,
			String mStrServiceUrl, String mStrSoapAction,
			List<NameValuePair> mMapParamsForNet) {
		// Only this overload sets mStrSoapAction. The others leave the last value in place, so the
		// path doInBackground takes can depend on earlier calls on the same object.
		this.mStrNameSpace = mStrNameSpace;
		this.mStrMethodName = mStrMethodName;
		this.mStrServiceUrl = mStrServiceUrl;
		this.mMapParamsForNet = mMapParamsForNet;
		this.mStrSoapAction = mStrSoapAction;
		this.mConnectAsyncTask = new AsyncConnectTask(this);
		this.mConnectAsyncTask.execute();
	}

	/**
	 * 异步连接
	 * @param mStrNameSpace
	 * @param mStrMethodName
	 * @param mStrServiceUrl
	 * @param mListParams
	 */
	public void asyncConnect(String mStrNameSpace, String mStrMethodName,
			String mStrServiceUrl, List<NameValuePair> mListParams) {
		this.mStrNameSpace = mStrNameSpace;
		this.mStrMethodName = mStrMethodName;
		this.mStrServiceUrl = mStrServiceUrl;
		this.mListParams = mListParams;
		this.mConnectAsyncTask = new AsyncConnectTask(this);
		this.mConnectAsyncTask.execute();
	}

	/**
	 * 异步连接
	 * @param mStrNameSpace
	 * @param mStrMethodName
	 * @param mStrServiceUrl
	 * @param mListParams
	 * @param mContext
	 */
	public void asyncConnect(String mStrNameSpace, String mStrMethodName,
			String mStrServiceUrl, List<NameValuePair> mListParams,Context mContext) {
		this.mContext = mContext;
		this.mStrNameSpace = mStrNameSpace;
		this.mStrMethodName = mStrMethodName;
		this.mStrServiceUrl = mStrServiceUrl;
		this.mListParams = mListParams;
		this.mConnectAsyncTask = new AsyncConnectTask(this);
		this.mConnectAsyncTask.execute();
	}


    public void asyncConnect(String mStrNameSpace, String mStrMethodName,
                             String mStrServiceUrl, List<NameValuePair> mListParams,boolean isJZLogin) {
        this.mStrNameSpace = mStrNameSpace;
        this.mStrMethodName = mStrMethodName;
        this.mStrServiceUrl = mStrServiceUrl;
        this.mListParams = mListParams;
        this.isJZLogin=isJZLogin;
        this.mConnectAsyncTask = new AsyncConnectTask(this);
        this.mConnectAsyncTask.execute();
    }

	/**
	 * 取消异步连接请求
	 */
	public void cancelRequest() {
		if (mConnectAsyncTask != null) {
			// A task cancelled before it finishes gets onCancelled instead of onPostExecute, so
			// taskexecute is not called for it; true also interrupts the worker thread.
			mConnectAsyncTask.cancel(true);
		}
	}

	/**
	 * Receives true for bTimeOut after an IOException or a parse error. The result is null after
	 * an IOException or an empty response.
	 */
	public abstract void taskexecute(String result, boolean bTimeOut)
			throws DocumentException, JSONException;

	/**
	 * 执行连接
	 * @param context
	 * @param userSession
	 * @param mStrNameSpace
	 * @param mStrMethodName
	 * @param mStrServiceUrl
	 * @param mListParams
	 */
	private void excuteConnect(Context context, UserSession userSession,
			String mStrNameSpace, String mStrMethodName, String mStrServiceUrl,
			List<NameValuePair> mListParams) {
		// Reset first because the field is shared and may still hold the previous call's error.
		mBTimeOut = false;
		String token="";
		String signResult = "";
		// A name like "Query,007" carries a business code after the comma: the method becomes
		// "Query" and 007 picks the token and signing rule. With no comma, split yields one
		// element, so token and signResult stay empty.
		String[] splitName=mStrMethodName.split(",");
		if(splitName!=null&&splitName.length>1){
			mStrMethodName=splitName[0];
			
			String businessCode=splitName[1];
			
			token=userSession.getToken(context,businessCode);
			
			// Codes other than 007 and 011 get a token but no signature.
			if (businessCode.equals("007")) {
				signResult=userSession.sign(token);

			}else if(businessCode.equals("011")){
				signResult=SignUtil.sign(token);

			}
			
		}
		
		// The SOAP action is the namespace plus the method name, e.g. "ns/" + "Query" gives
		// "ns/Query".
		String strMethodPath = mStrNameSpace + mStrMethodName;

		SoapObject request = new SoapObject(mStrNameSpace, mStrMethodName);

		if (mListParams != null) {
			for (int i = 0; i < mListParams.size(); i++) {
				String paramName=mListParams.get(i).getName().toLowerCase();
				
				// Names are matched case-insensitively. A yhm, username or sid parameter sends the
				// token in place of its own value, and sign sends the signature, unless that value
				// is empty or the text "null". For example, with token "abc" a USERNAME parameter
				// is sent as "abc".
				if(("yhm".equals(paramName)||"username".equals(paramName)||"sid".equals(paramName))&&!"".equals(token)&&!"null".equals(token)){
					request.addProperty(mListParams.get(i).getName(), token);
				}else if(("sign".equals(paramName))&&!"".equals(signResult)&&!"null".equals(signResult)){
					request.addProperty(mListParams.get(i).getName(), signResult);
				}else{
					request.addProperty(mListParams.get(i).getName(), mListParams
							.get(i).getValue());
				}
			}
		}

		SoapSerializationEnvelope mEnvelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		// dotNet is false here, unlike the SOAP-action variant, which sets it to true.
		mEnvelope.dotNet = false;
		mEnvelope.setOutputSoapObject(request);

		// The timeout is in milliseconds, so 50000 is 50 seconds.
		AndroidHttpTransport ht = new AndroidHttpTransport(mStrServiceUrl, 50000);// 超时操作
		ht.debug = true;

		long start = 0;
		try {
			start = System.currentTimeMillis();
			ht.call(strMethodPath, mEnvelope);

			Object object = mEnvelope.getResponse();

			// An empty response stores null, which taskexecute then sees with bTimeOut false.
			mStrResult = (object != null) ? object.toString() : null;

		} catch (IOException e) {
			// A network failure leaves a null result with the error flag set.
			mBTimeOut = true;
			mStrResult = null;
			long end = System.currentTimeMillis();
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			mBTimeOut = true;
			// A parse failure keeps the exception text, so taskexecute gets a non-null string with
			// bTimeOut true.
			mStrResult = e.toString();
			e.printStackTrace();
		}
	}

	/**
	 * 建议使用该方法
	 * @param mStrNameSpace
	 * @param mStrMethodName
	 * @param mStrServiceUrl
	 * @param mStrSoapAction
	 * @param mListParams
	 */
	final void excuteConnect(String mStrNameSpace, String mStrMethodName,
			String mStrServiceUrl, String mStrSoapAction,
			List<NameValuePair> mListParams) {
		mBTimeOut = false;

		SoapObject request = new SoapObject(mStrNameSpace, mStrMethodName);

		if (mListParams != null) {
			for (int i = 0; i < mListParams.size(); i++) {

				request.addProperty(mListParams.get(i).getName(), mListParams.get(i)
						.getValue());
			}
		}
		// The envelope field is cleared in finally, so each call here builds a fresh one.
		if (envelope == null) {
			envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		}
		// dotNet is true here, while the other paths use false or the caller's flag.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		AndroidHttpTransport ht = new AndroidHttpTransport(mStrServiceUrl, 50000);// 超时操作
		ht.debug = true;

		long start = 0;

		try {
			start = System.currentTimeMillis();

			// Posts with the caller's SOAP action rather than the namespace plus the method name.
			ht.call(mStrSoapAction, envelope);

			// If the response is null, mStrResult keeps whatever it held before this call.
			if (envelope.getResponse() != null) {
				Object object = envelope.getResponse();

				mStrResult = (object != null) ? object.toString() : null;
				Log.e("devlog webserviceutil444 mStrResult", mStrResult);
			}

		} catch (IOException e) {
			mBTimeOut = true;
			mStrResult = null;
			long end = System.currentTimeMillis();
			Log.e("webserviceutil", "err =" + e.toString() + "/time ="
					+ (end - start));
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			mBTimeOut = true;
			mStrResult = e.toString();
			Log.e("webserviceutil", "err =" + e.toString());
			e.printStackTrace();
		} finally {
			envelope = null;
		}
	}

	private SoapSerializationEnvelope envelope = null;

	/**
	 * 建议使用该方法
	 * @param mStrNameSpace
	 * @param mStrMethodName
	 * @param mStrServiceUrl
	 * @param mListParams
	 */
	final void excuteConnect(String mStrNameSpace, String mStrMethodName,
			String mStrServiceUrl, List<NameValuePair> mListParams) {
		mBTimeOut = false;
		// Same action rule as the token-aware variant, but the method name is used whole, so a
		// name like "Query,007" is sent unsplit.
		String strMethodPath = mStrNameSpace + mStrMethodName;

		SoapObject request = new SoapObject(mStrNameSpace, mStrMethodName);

		if (mListParams != null) {
			for (int i = 0; i < mListParams.size(); i++) {
				request.addProperty(mListParams.get(i).getName(), mListParams.get(i)
						.getValue());
			}
		}
		SoapSerializationEnvelope mEnvelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		mEnvelope.dotNet = false;
		mEnvelope.setOutputSoapObject(request);

		AndroidHttpTransport ht = new AndroidHttpTransport(mStrServiceUrl, 50000);// 超时操作
		ht.debug = true;

		long start = 0;
		try {
			start = System.currentTimeMillis();
			ht.call(strMethodPath, mEnvelope);

			Object object = mEnvelope.getResponse();

			mStrResult = (object != null) ? object.toString() : null;

			Log.e("devlog Object", "webserviceUtil: " + mStrResult);
		} catch (IOException e) {
			mBTimeOut = true;
			mStrResult = null;
			long end = System.currentTimeMillis();
			Log.e("webserviceutil", "err =" + e.toString() + "/time ="
					+ (end - start));
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			mBTimeOut = true;
			mStrResult = e.toString();
			Log.e("webserviceutil", "err =" + e.toString());
			e.printStackTrace();
		}
	}

	/**
	 * 金智单点登录
	 * @param mStrNameSpace
	 * @param mStrMethodName
	 * @param mStrServiceUrl
	 * @param mListParams
	 */
	final void excuteJZConnect(String mStrNameSpace, String mStrMethodName,
			String mStrServiceUrl, List<NameValuePair> mListParams) {

        Log.e("devlog","金智单点登录开始");
        mBTimeOut = false;

        // Keeps only the part before the first comma, so "Login,007" calls Login. The business
        // code is dropped and no token or signature is applied.
        String[] splitName=mStrMethodName.split(",");
        if(splitName!=null&&splitName.length>0){
            mStrMethodName=splitName[0];
        }

		String strMethodPath = mStrNameSpace + mStrMethodName;

		SoapObject request = new SoapObject(mStrNameSpace, mStrMethodName);

		if (mListParams != null) {
			for (int i = 0; i < mListParams.size(); i++) {
				request.addProperty(mListParams.get(i).getName(), mListParams.get(i)
						.getValue());
			}
		}
		SoapSerializationEnvelope mEnvelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		mEnvelope.dotNet = false;
		mEnvelope.setOutputSoapObject(request);

		AndroidHttpTransport ht = new AndroidHttpTransport(mStrServiceUrl, 50000);// 超时操作
		ht.debug = true;

		long start = 0;
		try {
			start = System.currentTimeMillis();
			ht.call(strMethodPath, mEnvelope);

			Object object = mEnvelope.getResponse();

			mStrResult = (object != null) ? object.toString() : null;
            Log.e("devlog","金智单点登录结果:"+mStrResult);
		} catch (IOException e) {
			Log.e("devlog","金智单点登录结果 IOException:"+e.toString());
			mBTimeOut = true;
			mStrResult = null;
			long end = System.currentTimeMillis();
			Log.e("webserviceutil", "err =" + e.toString() + "/time ="
					+ (end - start));
			e.printStackTrace();
		} catch (XmlPullParserException e) {
            Log.e("devlog","金智单点登录结果 XmlPullParserException:"+e.toString());
			mBTimeOut = true;
			mStrResult = e.toString();
			Log.e("webserviceutil", "err =" + e.toString());
			e.printStackTrace();
		}
	}

	/**
	 * 同步访问网络，注意：有网络不通时，会长时间堵塞线程
	 */
	public void syncConnect(Context context,UserSession userSession,String mStrNameSpace, String mStrMethodName,
			String mStrServiceUrl, List<NameValuePair> mListParams) {
		// Runs the token-aware private variant on the calling thread, then passes the result
		// straight to taskexecute. Exceptions from taskexecute are printed, not thrown, and unlike
		// the async path mStrResult is not cleared afterwards.
		this.mStrNameSpace = mStrNameSpace;
		this.mStrMethodName = mStrMethodName;
		this.mStrServiceUrl = mStrServiceUrl;
		this.mListParams = mListParams;
		excuteConnect(context,userSession,mStrNameSpace, mStrMethodName, mStrServiceUrl,
				mListParams);
		try {
			taskexecute(mStrResult, mBTimeOut);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 同步访问网络，注意：有网络不通时，会长时间堵塞线程
	 * 
	 * @param mStrNameSpace
	 * @param mStrMethodName
	 * @param mStrServiceUrl
	 * @param mListParams
	 */
	public void syncConnect(String mStrNameSpace, String mStrMethodName,
			String mStrServiceUrl, List<NameValuePair> mListParams) {
		// Same as the overload above, but with the plain variant and no token handling.
		this.mStrNameSpace = mStrNameSpace;
		this.mStrMethodName = mStrMethodName;
		this.mStrServiceUrl = mStrServiceUrl;
		this.mListParams = mListParams;
		excuteConnect(mStrNameSpace, mStrMethodName, mStrServiceUrl,
				mListParams);
		try {
			taskexecute(mStrResult, mBTimeOut);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 同步访问网络，注意：有网络不通时，会长时间堵塞线程
	 * @param mStrNameSpace
	 * @param mStrMethodName
	 * @param mStrServiceUrl
	 * @param mListParams
	 * @param isDotNet
	 * @return
	 */
	public static String syncConnect(String mStrNameSpace,
			String mStrMethodName, String mStrServiceUrl,
			List<NameValuePair> mListParams, boolean isDotNet) {
		// Touches no fields and never calls taskexecute. Any IOException or parse failure is
		// swallowed, so null means either a failure or an empty response.
		String result = null;
		String strMethodPath = mStrNameSpace + mStrMethodName;
		SoapObject request = new SoapObject(mStrNameSpace, mStrMethodName);
		if (mListParams != null) {
			for (int i = 0; i < mListParams.size(); i++) {
				request.addProperty(mListParams.get(i).getName(), mListParams.get(i)
						.getValue());
			}
		}
		SoapSerializationEnvelope mEnvelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		// The caller chooses the dotNet encoding.
		mEnvelope.dotNet = isDotNet;
		mEnvelope.setOutputSoapObject(request);

		AndroidHttpTransport ht = new AndroidHttpTransport(mStrServiceUrl, 50000);// 超时操作
		ht.debug = true;

		try {
			ht.call(strMethodPath, mEnvelope);
			Object object = mEnvelope.getResponse();
			result = (object != null) ? object.toString() : null;
		} catch (IOException e) {
		} catch (XmlPullParserException e) {
		}

		return result;
	}

    /**
     * 回到桌面并退出程序
     */
    public void exit() {
        // Above API level 7 it sends the user to the home screen and ends the process. Older
        // levels ask ActivityManager to restart the package instead.
        if (Build.VERSION.SDK_INT > 7) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            // NEW_TASK is needed because mContext need not be an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
            System.exit(0);
        } else {
            ActivityManager manager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
            manager.restartPackage(mContext.getPackageName());
        }
    }

    /**
     * 退出登陆
     */

    public void loginOut(){
        // Read first so the matching stored session is removed before the session objects are
        // cleared.
        String sessionId=UserSession.getInstance().getSessionId();
        SessionManager.getInstance(mContext).removeSession(sessionId);
        UserSession.getInstance().setLogin(false);
        SessionManager.getInstance(mContext).clearLoginInfo();
        SessionManager.getInstance(mContext).clearUserInfo();
        // getInstance is called both with and without a Context, and each result is cleared.
        UserSession.getInstance(mContext).clear();
        UserSession.getInstance().clear();

        SharedPreferences mysharePreferences = mContext.getSharedPreferences("UnreadCount", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mysharePreferences.edit();
        // Both unread counters are reset to zero, and commit writes them synchronously.
        editor.putInt("emailUnreadCount", 0);
        editor.putInt("affairsUnreadCount", 0);
        editor.commit();
        Logger.log("MorePageFun loginOut", "清空邮件条数");
        // Called once with the Context before the static clearState calls.
        PushMessageManager.getInstance(mContext);
        PushMessageManager.clearState("302");//清空推送的公文通知状态
        PushMessageManager.clearState("306");//清空推送的待办事项状态
        PushMessageManager.clearState("normal");//清空推送的ID
        Logger.log("MorePageFun loginOut", "清空通知ID");
        //定义一个SharedProferences标志，用于判断进入哪个首页界面
        SharedPreferences mysharePreferencesHome = mContext.getSharedPreferences("homePageLogicActivity", Context.MODE_PRIVATE);
        SharedPreferences.Editor editorhome = mysharePreferencesHome.edit();
        editorhome.putString("homePageLogicActivity", "1");
        editorhome.commit();
    }

}
