/*
 * Home-page activity base that sends three server requests and hands the results to subclass
 * hooks. The carousel and news tasks report back through this class as RecommendCallback and
 * NewsListView, and news load failures go to showToastError. The common-services task uses an
 * inline listener that forwards to showItems or showError. All three requests go to the one
 * endpoint built by serviceUrl. The class also reads screen metrics, decides whether a second back
 * press came soon enough to exit, and exits by finishing every stacked activity.
 */
package com.belsario.business.mh.newhomepage.controller;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import com.belsario.ActivityStack;
import com.belsario.business.mh.appcenter.model.AppCategory;
import com.belsario.business.mh.appcenter.task.AppCenterListener;
import com.belsario.business.mh.newhomepage.callback.NewsListView;
import com.belsario.business.mh.newhomepage.callback.RecommendCallback;
import com.belsario.business.mh.newhomepage.task.HomepageItemTask;
import com.belsario.business.mh.newhomepage.task.NewsListTask;
import com.belsario.business.mh.newhomepage.task.RecommendPageTask;
import com.belsario.core.data.AppConfig;
import com.belsario.core.util.DeviceInfo;
import com.belsario.core.util.ServerConfig;

import java.util.ArrayList;
import java.util.Date;

/**
 * 首页（旧版）的数据请求：轮播广告、首页资讯、已登录用户的常用服务；屏幕尺寸与连按两次返回退出。
 */
public abstract class N_HomePageFun extends Activity implements RecommendCallback, NewsListView {

	/** 连按两次返回键的最长间隔（毫秒） */
	private static final long BACK_INTERVAL = 2000;

	/**
	 * Built on each call from the configured server base, so a changed server setting applies to
	 * the next request.
	 */
	private String serviceUrl() {
		return ServerConfig.getServerUrl(this) + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService";
	}

	public int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/** 屏幕像素密度（dpi） */
	public int getScreenDensity(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return metrics.densityDpi;
	}

	/** 首页轮播广告（推荐位 5） */
	public void requestRecommend() {
		new RecommendPageTask("5", this, serviceUrl());
	}

	/** 首页资讯：第一个栏目的第一页 */
	public void requestNews() {
		new NewsListTask("1", "1", this, "8", serviceUrl());
	}

	/** 已登录用户的常用服务 */
	public void loadHomepage() {
		// The listener forwards the categories or the error text to the abstract hooks; the app
		// token is read from DeviceInfo at call time.
		new HomepageItemTask(this, new AppCenterListener() {
			@Override
			public void setServices(ArrayList<AppCategory> categories) {
				showItems(categories);
			}

			@Override
			public void onError(String errorInfo) {
				showError(errorInfo);
			}
		}, serviceUrl(), DeviceInfo.getAppToken(getApplicationContext()));
	}

	@Override
	public void onLoadFailed(String msg) {
		showToastError(msg);
	}

	/** 上次按返回键是否刚刚发生 */
	public boolean isRecent(Date time) {
		// Null, meaning no earlier press, gives false. A press at 10000 ms checked at 11500 ms
		// gives 1500 < 2000, true; checked at 12000 ms it gives 2000, false.
		return time != null && new Date().getTime() - time.getTime() < BACK_INTERVAL;
	}

	/** 退出应用：关闭所有界面 */
	public void restartApp() {
		AppConfig.getInstance().setExiting(true);
		ActivityStack.getInstance().finishAll();
		finish();
	}

	public abstract void showToastError(String errorText);

	public abstract void showItems(ArrayList<AppCategory> appCats);

	public abstract void showError(String errMessage);
}
