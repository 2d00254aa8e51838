/*
 * Base activity for about pages. getVersionName reads versionName from the PackageManager entry
 * for this app's own package. The constructor registers each instance through addView.
 */
package com.belsario.business.oa.about.controller;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

import com.analytics.agent.ActivityTracker;
import com.belsario.AppBaseActivity;
import com.belsario.core.util.Logger;

public class OaAboutFun extends AppBaseActivity 
{
	public OaAboutFun()
	{
		addView(this);
	}
	/**
	 * 获取版本号
	 */
	public String getVersionName() 
	{
		// Returned unchanged when the lookup throws, so a failure yields an empty version label.
		String versionName = "";
		PackageManager pm = getPackageManager();
		try 
		{
			PackageInfo mInfo = pm.getPackageInfo(getPackageName(), 0);
			versionName = mInfo.versionName;
		}
		catch (NameNotFoundException e)
		{
			ActivityTracker.reportError(this, e);
			e.printStackTrace();
			Logger.log("", e.getMessage());
		}
		return versionName;
	}
}
