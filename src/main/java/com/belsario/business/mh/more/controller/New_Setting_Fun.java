/*
 * Controls the new settings screen: opens the notification, account-safety, help and feedback
 * pages, runs the version check with its forced or optional prompts, logs out, and clears cached
 * data. versionCompareResponse writes updateURL and isForceUpdate, and handlerUpdate and
 * handlerCancelUpdate read them, so those handlers belong after a reply. Unlike its sibling
 * controllers, it calls addView nowhere. Its logout clears stored state without driving any header
 * callbacks.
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
import com.belsario.ResourceIds;
import com.belsario.account.session.SessionManager;
import com.belsario.business.loading.entity.VersionInfo;
import com.belsario.business.loading.service.VersionCompareCallback;
import com.belsario.business.loading.service.impl.VersionCompareTask;
import com.belsario.business.mh.LogicActivity;
import com.belsario.business.mh.more.view.AboutPage;
import com.belsario.business.mh.more.view.SuggestPage;
import com.belsario.business.mh.more.view.n_setting.N_UserAndSafeActivity;
import com.belsario.business.mh.more.view.n_setting.N_notification_Activity;
import com.belsario.contact.cache.ContactCache;
import com.belsario.contact.database.ContactDatabase;
import com.belsario.core.data.AppConfig;
import com.belsario.core.data.CacheManager;
import com.belsario.core.data.UserSession;
import com.belsario.core.pushmessage.PushMessageManager;
import com.belsario.core.util.Logger;
import com.belsario.core.util.ServerConfig;

import java.io.File;

abstract public class New_Setting_Fun extends AppBaseActivity implements VersionCompareCallback{

	/** 用户名 */
	public String userName = "";
	/** 新版本链接地址 */
	private String updateURL;
	/** 是否强制更新 */
	private boolean isForceUpdate;
	/**
	 * Starts true, so the first timeout triggers one silent checkVersion retry. It is cleared
	 * before that retry and never set again here, so later timeouts are shown as toasts.
	 */
	private boolean isReconn = true;

	/** 跳转到"新消息通知" */
	public void showCommingMsgAty() {
		Intent settingIntent = new Intent(this, N_notification_Activity.class);
		startActivity(settingIntent);
	}

	/** 跳转到"用户账户安全" */
	public void showUserAndSafeAty() {
		Intent settingIntent = new Intent(this, N_UserAndSafeActivity.class);
		startActivity(settingIntent);
	}

	/** 跳转到"帮助" */
	public void showAboutActivity() {
		Intent helpIntent = new Intent(this, AboutPage.class);
		startActivity(helpIntent);
	}

	/** 跳转到"意见反馈" */
	public void showSuggestActivity() {
		Intent suggestIntent = new Intent(this, SuggestPage.class);
		startActivity(suggestIntent);
	}

	/**
	 * 显示有新版本提示
	 */
	public abstract void showNewVersionIcoCallback();

	/**
	 * 没有新版本提示
	 */
	public abstract void noNewVersionIcoCallback();

	/**
	 * 是否更新
	 */
	private boolean isUpdate() {
		// Reads the shared flag. versionCompareResponse clears it when no update is offered, and
		// handlerCancelUpdate clears it on an optional decline.
		return AppConfig.getInstance().isNeedUpdate();
	}

	/**
	 * 进行一系列的版本信息初始化
	 */
	protected void initVerSionInfo() {
		// Call when the screen is shown, so the badge matches the shared flag.
		if (isUpdate()) {
			showNewVersionIcoCallback();
		} else {
			noNewVersionIcoCallback();
		}
	}

	/** 检查新版本 */
	protected void checkVersion() {
		// 获取手机IMEI和IMSI和系统Version
		TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		// device id
		String deviceId = tm.getDeviceId();
		// SIM id
		String iSubscriberId = tm.getSubscriberId();
		// OS version
		String iVersion = Build.VERSION.RELEASE;
		// device model
		String iUa = Build.MODEL;
		// SIM card number
		String iPhoneNumber = tm.getLine1Number();

		// Null telephony values become "" so the task never receives null.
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

		// This activity is passed as the callback. The endpoint is the configured server URL plus
		// a fixed service path.
		new VersionCompareTask(
				deviceId,
				iSubscriberId,
				iVersion,
				iUa,
				iPhoneNumber,
				"", 
				ServerConfig.getAppId(New_Setting_Fun.this),
				New_Setting_Fun.this, 
				ServerConfig.getServerUrl(this)+
				"/zfmobile_versionMB/webservice/version/VersionVerifyXmlService");
	}

	/**
	 * 版本处理返回函数
	 */
	@Override
	public void versionCompareResponse(VersionInfo versionInfo) {
		// A non-empty address from the reply becomes the stored server address for later requests.
		if (!versionInfo.getServeAddress().equals("")) {// 不为空的话有新版本的管理服务器地址
			ServerConfig.saveServeAddress(versionInfo.getServeAddress(),
					New_Setting_Fun.this);
		}
		// The prompt's "$$" markers become newlines; for example, "Fixes$$Speedups" displays on
		// two lines.
		if (versionInfo.getUpdateType() == 1) {// 强制更新
			isForceUpdate = true;
			updateURL = versionInfo.getUrl();
			comUpdateCallBack(versionInfo.getPrompt().replace("$$", "\n"));
		} else if (versionInfo.getUpdateType() == 2) {// 非强制更新
			isForceUpdate = false;
			updateURL = versionInfo.getUrl();
			unComUpdateCallBack(versionInfo.getPrompt().replace("$$", "\n"));
		} else {// 已经是最新版本
			// Any type other than 1 or 2 clears the shared flag and hides the badge.
			noUpdateCallBack();
			AppConfig.getInstance().setNeedUpdate(false);
			noNewVersionIcoCallback();
		}
	}

	/**
	 * 强制更新提示
	 * 
	 * @param des
	 *            描述文字
	 */
	public abstract void comUpdateCallBack(String des);

	/**
	 * 非强制更新提示
	 * 
	 * @param des
	 *            描述文字
	 */
	public abstract void unComUpdateCallBack(String des);

	/**
	 * 处理更新事件
	 */
	public void handlerUpdate() {
		// updateURL stays null until a reply has offered an update.
		updateVersion(updateURL);
	}

	/**
	 * 已经是最新版本
	 */
	public abstract void noUpdateCallBack();

	/**
	 * 处理稍后更新版本事件
	 */
	public void handlerCancelUpdate() {
		
		// A forced update cannot be postponed: declining ends the app. An optional decline clears
		// the flag yet shows the badge.
		if(isForceUpdate){
			killProcess();
			
		}else{
			AppConfig.getInstance().setNeedUpdate(false);
			showNewVersionIcoCallback();
		}
	}

	public void showNotUpdateToast() {
		contextUtil.showToast(this, getResources().getString(
				ResourceIds.msg_notupdatetoast));
	}

	/**
	 * 更新版本协议
	 * 
	 * @param url
	 *            更新版本协议路径
	 */
	public void updateVersion(String url) {
		Intent intent = new Intent("android.intent.action.VIEW");
		intent.setData(Uri.parse(url));
		startActivity(intent);
		// Killing its own process right after launching the viewer makes the app exit as soon as
		// the download page opens.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * 版本更新错误接口
	 * 
	 * @param msg
	 *            错误提示信息
	 */
	@Override
	public void versionCompareErr(String msg) {
		// Only the exact timeout text qualifies for the retry. Every other error is shown as a
		// toast.
		if (msg.equals("网络连接超时!") && isReconn) {
			isReconn = false;
			checkVersion();
		} else {
			contextUtil.showToast(this, msg);
		}
	}

	/**
	 * 注销
	 */
	public void loginOut() {
		// 退出登录，清除个人信息
		String userId = UserSession.getInstance().getUserId();
		// The id is read before the session is cleared, because clearUser needs it.
		SessionManager.getInstance(New_Setting_Fun.this).clearUser(userId); // 删除用户记录
		UserSession.getInstance().setLoggedIn(false); // 设置用户为注销状态
		SessionManager.getInstance(New_Setting_Fun.this).endBatch();
		SessionManager.getInstance(New_Setting_Fun.this).commit();

		UserSession.getInstance(New_Setting_Fun.this).clear();
		UserSession.getInstance().clear();

		SharedPreferences sharedEmailUnreadCount = getSharedPreferences(
				"UnreadCount", Context.MODE_PRIVATE);
		Editor editor = sharedEmailUnreadCount.edit();
		// Counters are written as 0, not removed, so readers see zero after logout.
		editor.putInt("emailUnreadCount", 0);
		editor.putInt("affairsUnreadCount", 0);
		editor.commit();
		Logger.log("MorePageFun loginOut", "清空邮件条数");

		// The refresh that follows casts the activity registered as "logic" to LogicActivity. That
		// entry must exist, or the call throws.
		PushMessageManager.clearAllMessages(getApplicationContext());
		PushMessageManager.clearMessageType("302");
		PushMessageManager.clearMessageType("306");
		PushMessageManager.clearMessageType("normal");
		Logger.log("MorePageFun loginOut", "清空通知ID");

		((LogicActivity) AppConfig.getInstance().activityManager
				.get("logic")).refreshUnreadCount();

		SharedPreferences cacheUserName = getSharedPreferences(
				"homePageLogicActivity", Context.MODE_PRIVATE);
		Editor cacheEditor = cacheUserName.edit();
		cacheEditor.putString("homePageLogicActivity", "1");
		cacheEditor.commit();
	}

	/** 删除用户缓存信息 */
	public void deleteCacheData() {
		// 清空联系人信息
		ContactCache.getInstance().getContacts().clear();
		ContactDatabase.getInstance(this).clearContacts();

		// 清除头像文件
		File file = new File(Environment.getExternalStorageDirectory()
				+ "/ydxy_avatars");
		// Only direct children of the avatar folder are deleted. A null listFiles result skips the
		// loop.
		if (file.exists()) {
			File[] subFiles = file.listFiles();
			for (int i = 0; subFiles != null && i < subFiles.length; i++) {
				subFiles[i].delete();
			}
			System.out.println("头像文件清除");
		}

		// 数据缓存清空
		CacheManager.getInstance(getApplicationContext()).clear();

		ServerConfig.clearCache(this);
	}
}
