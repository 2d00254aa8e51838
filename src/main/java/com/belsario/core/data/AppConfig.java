/*
 * Holds process-wide runtime state in one lazily created singleton. It covers screen size and
 * image scale, the update, exit-tip and exiting flags, the affairs-refresh flag, and the handles
 * used when the user leaves the app. Nothing is persisted, so all of it resets when the process
 * restarts.
 */
package com.belsario.core.data;

import android.app.NotificationManager;
import android.content.Intent;

import com.belsario.ActivityStack;

/**
 * 应用运行期的全局状态（单例，只在内存中）。
 * activityManager 是按名字登记界面的表（ActivityStack），
 * 首页中枢 LogicActivity 以 "logic" 登记其中。
 */
public class AppConfig {

	private static AppConfig instance;

	/** 用户离开应用时启动的后台服务 */
	public Intent serviceIntent;
	public NotificationManager notificationManager;

	/**
	 * The same ActivityStack singleton that UserSession.register pushes activities into.
	 */
	public final ActivityStack activityManager = ActivityStack.getInstance();

	private int screenWidth;
	public int screenHeight;
	/** 屏幕宽度档位 1-4 */
	public int screenLevel;
	/** 图片占屏幕宽度的比例 */
	private double imageScale = 1.0;

	/** 有新版本 */
	private boolean needUpdate;
	/** "再按一次退出" 的提示已显示 */
	private boolean exitTipShown;
	private boolean exiting;
	/** 事务列表需要刷新（提交意见后置位，列表读后复位） */
	public boolean refreshAffairs;

	/**
	 * Synchronized so that two threads cannot create two instances.
	 */
	public static synchronized AppConfig getInstance() {
		if (instance == null) {
			instance = new AppConfig();
		}
		return instance;
	}

	public int getScreenWidth() { return screenWidth; }
	public void setScreenWidth(int screenWidth) { this.screenWidth = screenWidth; }
	public double getImageScale() { return imageScale; }

	public boolean isNeedUpdate() { return needUpdate; }
	public void setNeedUpdate(boolean needUpdate) { this.needUpdate = needUpdate; }

	public boolean isExitTipShown() { return exitTipShown; }
	public void setExitTipShown(boolean exitTipShown) { this.exitTipShown = exitTipShown; }
	public void setExiting(boolean exiting) { this.exiting = exiting; }

	/** 请求参数 strKey：当前账号的签名 */
	public String getStrKey() {
		// Recomputed on every call from the current user name, so it follows account changes.
		UserSession session = UserSession.getInstance();
		return session.getStrKey(session.getUserName());
	}
}
