/*
 * Handles taps in the app grid. The grid's tag selects a category in appGroups, and the item id
 * selects an app within it. For "APP_APPLICATION" entries it copies the name, package, URL and
 * title into the page's fields and tries to launch the installed package. If the launch fails, it
 * shows a download dialog, whose buttons the page handles using those same fields. Every tap is
 * then also passed to page.openAppItem.
 */
package com.belsario.business.newjw.appcenter.view;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.AdapterView;

import com.belsario.StyleRes;
import com.belsario.business.mh.appcenter.model.AppCategory;
import com.belsario.core.view.NetWorkDialog;

import java.util.ArrayList;

/**
 * 
 * @描述: 应用groups集合监听器 
 */
class AppItemClickListener implements AdapterView.OnItemClickListener{
	final NewJwAppCenterPage page;
	private final ArrayList appGroups;
	
	/**
	 * 构造函数
	 */
	AppItemClickListener(NewJwAppCenterPage page,ArrayList appGroups){
		this.page=page;
		this.appGroups=appGroups;
	}
	
	/**
	 * 应用groups集合监听器重写方法
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The parent's tag must be an Integer index into appGroups, and the id is used as an item
		// index. NewJwAppCenterPage sets the tag to 0 with a single merged category.
		if (((AppCategory)appGroups.get(((Integer)parent.getTag()))).getType(
				((int) id)).equals("APP_APPLICATION")) {
			page.appName = ((AppCategory)appGroups.get(((Integer)parent.getTag()))).getAppName(((int) id));
			page.appPackage = ((AppCategory)appGroups.get(((Integer)parent.getTag()))).getPackageName(((int) id));
			page.appUrl = ((AppCategory)appGroups.get(((Integer)parent.getTag()))).getAppUrl(((int) id));
			page.appTitle = ((AppCategory)appGroups.get(((Integer)parent.getTag()))).getTitle(((int) id));
		} else {
			// Only the name and package are cleared for other types, which is enough to skip the
			// launch below. appUrl and appTitle keep their previous values.
			page.appName = null;
			page.appPackage = null;
		}
		
		if (page.appName != null && page.appPackage != null && !"".equals(page.appName) && !"".equals(page.appPackage) ){
			// getLaunchIntentForPackage returns null when no launch intent exists for the package.
			// Any exception in this block is treated as the app not being installed.
			try{
				PackageManager packageManager = page.getPackageManager();
				Intent intent = new Intent();
				intent = packageManager.getLaunchIntentForPackage(page.appPackage);
				page.startActivity(intent);
			}catch (Exception e) {
				// The dialog is created once and then reused for later taps.
				if(page.networkDialog==null){
					// 加载是否打开网络的界面对话框
					page.networkDialog = new NetWorkDialog(page,StyleRes.MyDialog);
					page.networkDialog.setNetWorkDialogOnClickListener(page);
					page.networkDialog.setNetWorkDialogOnKeyDownListener(page);
					page.networkDialog.setSelectorText("下载", "取消");
				}
				// 应用未安装时提示下载
				page.networkDialog.showNetWorkDialog("是否下载 " + page.appTitle + " ?");
			}
		}
		
		// openAppItem only acts on APP_SERVICE and WEB_SERVICE types, so launched applications
		// trigger nothing more there.
		page.openAppItem(((Integer)parent.getTag()), id,appGroups);
	}

}
