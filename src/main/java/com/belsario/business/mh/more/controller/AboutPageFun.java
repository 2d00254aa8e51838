/*
 * Backs the About screen: opens a web address in the browser, goes back to the previous view, and
 * reads the installed app's version name. Each call reads its settings or package data fresh.
 */
package com.belsario.business.mh.more.controller;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.text.TextUtils;

import com.belsario.AppBaseActivity;
import com.belsario.ResourceIds;
import com.belsario.core.util.Logger;
import com.belsario.core.util.ServerConfig;

/**
 * <p/>
 * 
 *          关于界面控制类
 * 
 */
public class AboutPageFun extends AppBaseActivity {

	public AboutPageFun() {
		addView(this);
	}

	/** 打開網站 */
	public void openWebPage() {
		String strURL = ServerConfig.getWebAddress(AboutPageFun.this);
		String httpURL = "http://";
		Uri uri = null;
		if (TextUtils.isEmpty(strURL)) {
			strURL = getResources().getString(
					ResourceIds.str_tv_belsario_web_address_text);// 网址
			uri = Uri.parse(httpURL + strURL);
		} else {
			uri = Uri.parse(httpURL + strURL);
		}

		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	/** 返回按钮 */
	public void back() {
		backView();
	}

	/** 获取App版本 */
	public String getAppVersion() {
		String versionNumber = "";
		PackageManager pm = getPackageManager();
		PackageInfo pi;

		try {
			// If the lookup fails, the error is logged and the empty string set above is returned.
			pi = pm.getPackageInfo(getPackageName(), 0);
			versionNumber = pi.versionName; // 版本号
			return versionNumber;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			Logger.log("", e.getMessage());
		}
		return versionNumber;
	}
}
