/*
 * Controls the More screen: opens the settings, about, feedback and account pages, logs the user
 * in and out, checks for updates and wipes cached user data. Login state is held in UserSession
 * and the saved record in SessionManager. The abstract callbacks are how the subclass's widgets
 * follow that state. The version check replies asynchronously: versionCompareResponse fills
 * updateURL and isForceUpdate, which handlerUpdate and handlerCancelUpdate then act on.
 */
package com.belsario.business.mh.more.controller;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.belsario.AppBaseActivity;
import com.belsario.DrawableRes;
import com.belsario.ResourceIds;
import com.belsario.account.session.SessionManager;
import com.belsario.business.loading.entity.VersionInfo;
import com.belsario.business.loading.service.VersionCompareCallback;
import com.belsario.business.loading.service.impl.VersionCompareTask;
import com.belsario.business.mh.LogicActivity;
import com.belsario.business.mh.more.view.AboutPage;
import com.belsario.business.mh.more.view.FeedBackPage;
import com.belsario.business.mh.more.view.SettingPage;
import com.belsario.business.mh.more.view.SuggestPage;
import com.belsario.business.mh.more.view.UserInfoPage;
import com.belsario.contact.cache.ContactCache;
import com.belsario.contact.database.ContactDatabase;
import com.belsario.core.data.AppConfig;
import com.belsario.core.data.CacheManager;
import com.belsario.core.data.UserSession;
import com.belsario.core.pushmessage.PushMessageManager;
import com.belsario.core.util.Logger;
import com.belsario.core.util.ServerConfig;

import java.io.File;
import java.util.Map;
import java.util.Set;

/**
 * <p/>
 * 
 *          更多界面控制类
 * 
 */
abstract public class MorePageFun extends AppBaseActivity implements
		VersionCompareCallback {
	/**
	 * Only versionCompareErr reads it. A timeout retries just while it is true, and it is cleared
	 * first, so each setting allows one retry. Its Java default is false.
	 */
	private boolean isReconn;// 定义是否重连
	/**
	 * True after update type 1 and false after type 2. It is left unchanged when no update is
	 * offered.
	 */
	private boolean isForceUpdate;
	/**
	 * Download address from the last response that offered an update. It stays null until one
	 * arrives.
	 */
	private String updateURL;

	/** 构造函数 */
	public MorePageFun() {
		addView(this);
	}

	/** 意见反馈 */
	public void opinionFeedback() {
		Intent intent = new Intent(this, FeedBackPage.class);
		startActivity(intent);
	}

	/** 显示登陆对话框 */
	public abstract void showLogingDialogCallback();

	/** 跳转设置界面 */
	public void showSettingActivity() {
		Intent settingIntent = new Intent(this, SettingPage.class);
		startActivity(settingIntent);
	}

	/** 跳转用户账户管理界面 */
	public void accountManager() {
		if (!isLogin()) {
			showLogingDialogCallback();
		} else {
			Intent intent = new Intent(this, UserInfoPage.class);
			startActivity(intent);
		}
	}

	/** 跳转关于界面 */
	public void showAboutActivity() {
		Intent helpIntent = new Intent(this, AboutPage.class);
		startActivity(helpIntent);
	}

	/** 跳转建议界面 */
	public void showSuggestActivity() {
		Intent suggestIntent = new Intent(this, SuggestPage.class);
		startActivity(suggestIntent);
	}

	/** 使用帮助：提示此功能暂未开放 */
	public void openHelp() {
		contextUtil.showToast(this, "此功能暂未开放");
	}

	/** 注销 */
	public void loginOut() {
		// 退出登录，清除个人信息
		String userId = UserSession.getInstance().getUserId();
		// The user id is read before the session is cleared below, because clearUser needs it.
		SessionManager.getInstance(MorePageFun.this).clearUser(userId); // 删除用户记录
		UserSession.getInstance().setLoggedIn(false); // 设置用户为注销状态
		SessionManager.getInstance(MorePageFun.this).endBatch();
		SessionManager.getInstance(MorePageFun.this).commit();

		UserSession.getInstance(MorePageFun.this).clear();
		UserSession.getInstance().clear();

		// Both counters are written as 0 rather than removed, so readers see zero after logout.
		SharedPreferences sharedEmailUnreadCount = getSharedPreferences(
				"UnreadCount", Context.MODE_PRIVATE);
		Editor editor = sharedEmailUnreadCount.edit();
		editor.putInt("emailUnreadCount", 0);
		editor.putInt("affairsUnreadCount", 0);
		editor.commit();
		Logger.log("MorePageFun loginOut", "清空邮件条数");

		PushMessageManager.clearAllMessages(getApplicationContext());
		PushMessageManager.clearMessageType("302");
		PushMessageManager.clearMessageType("306");
		PushMessageManager.clearMessageType("normal");
		Logger.log("MorePageFun loginOut", "清空通知ID");

		((LogicActivity) AppConfig.getInstance().activityManager
				.get("logic")).refreshUnreadCount();

		// The header is refreshed only after the session is cleared, so getLoginUserName already
		// returns the account-manager label.
		hideClickLoginTextCallback();
		updateUserNameCallback();
		showUserIcoCallback();
		hideLoginOutButtonCallback();

		SharedPreferences cacheUserName = getSharedPreferences(
				"homePageLogicActivity", Context.MODE_PRIVATE);
		Editor cacheEditor = cacheUserName.edit();
		cacheEditor.putString("homePageLogicActivity", "1");
		cacheEditor.commit();
	}

	/** 隐藏点击登陆的文字 */
	public abstract void hideClickLoginTextCallback();

	/** 刷新登陆用户的名称 */
	public abstract void updateUserNameCallback();

	/** 显示用户头像 */
	public abstract void showUserIcoCallback();

	/** 隐藏用户头像 */
	public abstract void hideUserIcoCallback();

	/** 显示新版本提示 */
	public abstract void showNewVersionIcoCallback();

	/** 隐藏新版本提示 */
	public abstract void hideNewVersionIcoCallback();

	/** 隐藏注销按钮 */
	public abstract void hideLoginOutButtonCallback();

	/** 显示点击登陆文字的提示 */
	public abstract void showClickLoginTextCallback();

	/** 显示注销按钮 */
	public abstract void showLoginOutButtonCallback();

	/** 获取用户名 */
	public String getLoginUserName() {
		return isLogin() ? UserSession.getInstance().getUserName()
				: getResources().getString(ResourceIds.str_tv_accountmanager);
	}

	/** 获取用户图标 */
	public int getLogingUserIco() {
		return DrawableRes.ico_user;
	}

	/** 获取登录状态 */
	public boolean isLogin() {
		return UserSession.getInstance(this).isLoggedIn();
	}

	/** 是否更新 */
	public boolean isUpdate() {
		return AppConfig.getInstance().isNeedUpdate();
	}

	public void initLoginUserInfo() {
		// Each branch sets the widgets from the current login state. The new-version badge is set
		// independently of login.
		if (isLogin()) {
			updateUserNameCallback();
			hideClickLoginTextCallback();
			showUserIcoCallback();
			showLoginOutButtonCallback();
		} else {
			showClickLoginTextCallback();
			hideUserIcoCallback();
			hideLoginOutButtonCallback();
		}
		if (isUpdate()) {
			showNewVersionIcoCallback();
		} else {
			hideNewVersionIcoCallback();
		}
	}

	/** 用户密码错误 */
	public void loginErr(String msg) {
		// msg is ignored; the toast always shows the fixed login-error resource.
		contextUtil.showToast(this, getResources().getString(
				ResourceIds.msg_login_error_text));
		loginErrCallback();
	}

	public void loginSucces(String msg) {
		// The session is marked logged in first, so isLogin already returns true in the callbacks
		// below.
		UserSession.getInstance(this).setLoggedIn(true);

		SessionManager.getInstance(MorePageFun.this).beginBatch();
		// msg must look like "name#id". For "u1#42", saveUser gets 42 first and u1 third, and the
		// session name becomes u1. A msg without "#" throws ArrayIndexOutOfBoundsException.
		SessionManager.getInstance(MorePageFun.this).saveUser(
				msg.split("#")[1],
				"",
				msg.split("#")[0],
				UserSession.getInstance(MorePageFun.this).getPassword(),
				"",
				"",
				"",
				"",
				"",
				"", // 省略个人信息
				"", "", "", "");
		UserSession.getInstance(MorePageFun.this).setUserName(
				msg.split("#")[0]);
		SessionManager.getInstance(MorePageFun.this).endBatch();

		// Extras are copied into the stored record and committed only when the session has some.
		// With null extras, commit is not called here.
		Map<String, String> extras = UserSession.getInstance(this).getExtras();
		if (extras != null) {
			Set<String> keys = extras.keySet();
			for (String key : keys) {
				SessionManager.getInstance(MorePageFun.this).putExtra(key,
						extras.get(key));
			}
			SessionManager.getInstance(MorePageFun.this).commit();
		}
		// The refresh below casts the activity registered as "logic" to LogicActivity. That entry
		// must exist, or the call throws.
		updateUserNameCallback();
		hideClickLoginTextCallback();
		showUserIcoCallback();
		showLoginOutButtonCallback();

		// 刷新首页邮件未读条数
		((LogicActivity) AppConfig.getInstance().activityManager
				.get("logic")).refreshUnreadCount();

		// 记录密码对应的 key 值
		ServerConfig.saveUserKey(ServerConfig.getKeyPrefix(this)
				+ UserSession.getInstance(this).getUserId());
	}

	/** 用户密码错误 */
	public abstract void loginErrCallback();

	/** 检查新版本 */
	public void checkVersion() {
		// Any null identifier becomes "" so the task receives only non-null strings. These
		// telephony getters require the phone-state permission.
		TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		
		String deviceId = tm.getDeviceId();		     // IMEI device id
		
		String iSubscriberId = tm.getSubscriberId();   // SIM id
		
		String iVersion = Build.VERSION.RELEASE;       // OS version
		String iUa = Build.MODEL;					   // device model
		String iPhoneNumber = tm.getLine1Number();     // SIM card number

		if (deviceId == null) {
			deviceId = "";
		}
		if (iSubscriberId == null) {
			iSubscriberId = "";
		}
		if (iVersion == null) {
			iVersion = "";
		}
		if (iUa == null) {
			iUa = "";
		}
		if (iPhoneNumber == null) {
			iPhoneNumber = "";
		}

		// This activity is passed as the callback, so the reply arrives in versionCompareResponse
		// or versionCompareErr.
		new VersionCompareTask(
				deviceId,
				iSubscriberId,
				iVersion,
				iUa,
				iPhoneNumber,
				"", 
				ServerConfig.getAppId(MorePageFun.this),
				MorePageFun.this, 
				ServerConfig.getServerUrl(this)+ "/zfmobile_versionMB/webservice/version/VersionVerifyXmlService");
	}

	/** 版本对比回调 */
	@Override
	public void versionCompareResponse(VersionInfo versionInfo) {
		// A non-empty server address in the reply replaces the stored one. getServeAddress must
		// not return null.
		if (!versionInfo.getServeAddress().equals("")) {
			ServerConfig.saveServeAddress(versionInfo.getServeAddress(),
					MorePageFun.this);
		}
		// Type 1 forces an update, type 2 offers one, and any other value means up to date. "$$"
		// in the prompt becomes a newline, so "a$$b" shows two lines.
		if (versionInfo.getUpdateType() == 1) {
			isForceUpdate = true;
			updateURL = versionInfo.getUrl();
			// 强制更新
			comUpdateCallBack(versionInfo.getPrompt().replace("$$", "\n"));
		} else if (versionInfo.getUpdateType() == 2) {
			isForceUpdate = false;
			updateURL = versionInfo.getUrl();
			// 非强制更新
			unComUpdateCallBack(versionInfo.getPrompt().replace("$$", "\n"));
		} else {
			// The need-update flag is cleared, so isUpdate returns false at the next
			// initLoginUserInfo.
			noUpdateCallBack();
			AppConfig.getInstance().setNeedUpdate(false);
			hideNewVersionIcoCallback();
		}
	}

	public void handlerUpdate() {
		updateVersion(updateURL);

	}

	public abstract void comUpdateCallBack(String des);

	public abstract void unComUpdateCallBack(String des);

	public void handlerCancelUpdate() {
	
		// Declining a forced update ends the app. Declining an optional one clears the flag but
		// still shows the badge.
		if(isForceUpdate){
			killProcess();
			
		}else{
			AppConfig.getInstance().setNeedUpdate(false);
			showNewVersionIcoCallback();
		}
		
	}

	public abstract void noUpdateCallBack();

	/** 更新系统版本 */
	public void updateVersion(String url) {
		// The process is killed right after the viewer starts, so nothing after updateVersion
		// runs.
		Intent intent = new Intent("android.intent.action.VIEW");
		intent.setData(Uri.parse(url));
		startActivity(intent);
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public void showNotUpdateToast() {
		contextUtil.showToast(this, getResources().getString(
				ResourceIds.msg_notupdatetoast));

	}

	public void showCheckVersionFailToast() {
		contextUtil.showToast(this, getResources().getString(
				ResourceIds.msg_checkversionfail));

	}

	@Override
	public void versionCompareErr(String msg) {
		// Any message other than the exact timeout text, or a timeout with isReconn false, is
		// shown as a toast.
		if (msg.equals("网络连接超时!") && isReconn) {
			isReconn = false;
			checkVersion();
		} else {
			contextUtil.showToast(this, msg);
		}

	}

	/** 删除用户缓存信息 */
	public void deleteCacheData() {
		// 清空联系人信息
		ContactCache.getInstance().getContacts().clear();
		ContactDatabase.getInstance(this).clearContacts();

		// 清除头像文件
		File file = new File(Environment.getExternalStorageDirectory()
				+ "/ydxy_avatars");
		// Only files directly inside the avatar folder are deleted; the folder itself is kept. A
		// null listFiles result simply skips the loop.
		if (file.exists()) {
			File[] subFiles = file.listFiles();
			for (int i = 0; subFiles != null && i < subFiles.length; i++) {
				subFiles[i].delete();
			}
			System.out.println("头像文件清除");
		}

		// 数据缓存清空
		CacheManager.getInstance(getApplicationContext()).clear();

		ServerConfig.clearCache(MorePageFun.this);
	}

}
