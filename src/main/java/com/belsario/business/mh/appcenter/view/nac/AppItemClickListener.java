/*
 * Handles taps on app-center list items, using the tapped view's tag to pick a category and the
 * row id to pick an item in it. For application items it copies the download details onto the
 * fragment, reports a visit, and launches the app named by the download tag, or else shows a
 * download prompt; everything else goes to openAppItem.
 */
package com.belsario.business.mh.appcenter.view.nac;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.belsario.StyleRes;
import com.belsario.business.Introduction.VisitStatsRequest;
import com.belsario.business.mh.appcenter.model.AppCategory;
import com.belsario.core.data.UserSession;
import com.belsario.core.util.DeviceInfo;
import com.belsario.core.util.ServerConfig;
import com.belsario.core.view.NetWorkDialog;

import java.util.ArrayList;

class AppItemClickListener implements OnItemClickListener {
    /**
     * Fragment whose fields and dialog are written here and read later by its dialog listeners.
     */
    final AppCenterFragment activity;
	private final ArrayList apps;

	AppItemClickListener(AppCenterFragment fragment, ArrayList arraylist) {
		activity = fragment;
		apps = arraylist;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
		// The adapter view's tag must be an Integer index into apps, and the row id l is cast to
		// int to give the item index.
		if (((AppCategory)apps.get((Integer)adapterview.getTag())).getItemType((int)l)
				.equals("APP_APPLICATION")) {
			activity.downloadUri = ((AppCategory) apps.get((Integer) adapterview.getTag())).getDownloadUri((int) l);
			activity.downloadTag = ((AppCategory) apps.get((Integer) adapterview.getTag())).getDownloadTag((int) l);
			activity.fileName = ((AppCategory) apps.get((Integer) adapterview.getTag())).getFileName((int) l);
			activity.apkName = ((AppCategory) apps.get((Integer) adapterview
					.getTag())).getName((int) l);
			//请求服务，记录点击次数
			try {
				// Errors from the stats request are only printed, so a failed report never stops
				// the launch or the prompt.
				new VisitStatsRequest(activity.context, 
						String.valueOf((int) l),
						DeviceInfo.getAppToken(activity.context.getApplicationContext()),
						new StringBuilder(
								String.valueOf(ServerConfig.getServerUrl(activity.context)))
								.append("/zftal-mobile/webservice/newmobile/MobileLoginXMLService")
								.toString());

			} catch (Exception e1) {
				e1.printStackTrace();
			}
			if (activity.downloadUri != null && activity.downloadTag != null && !"".equals(activity.downloadUri)
					&& !"".equals(activity.downloadTag)) {
				try {
					PackageManager packageManager = activity.context.getPackageManager();
		    		Intent intent = new Intent();
		    		// This is null when the package has no launch entry, so putExtra throws and
		    		// the catch below offers the download.
		    		intent = packageManager.getLaunchIntentForPackage(activity.downloadTag);  
		    		intent.putExtra("msg",UserSession.getInstance(activity.context).getUserInfo());
		    		activity.startActivity(intent);
		    		return;
				} catch (Exception e) {
					// 应用未安装时提示下载
					if (activity.downloadDialog == null) {
						// The dialog is built once and kept on the fragment, and later taps only
						// show it again with the new apkName.
						activity.downloadDialog = new NetWorkDialog(activity.context, StyleRes.MyDialog);
						activity.downloadDialog.setNetWorkDialogOnClickListener(activity);
						activity.downloadDialog
								.setNetWorkDialogOnKeyDownListener(activity);

						activity.downloadDialog.setSelectorText("下载", "取消");
						activity.downloadDialog
								.showNetWorkDialog("是否下载 " + activity.apkName + " ?");
					} else {
						activity.downloadDialog.showNetWorkDialog("是否下载 " + activity.apkName + " ?");
					}
					// Returning skips openAppItem, which runs only for other item types and for
					// applications lacking a download URI or tag.
					return;
				}
			}
		}
		activity.openAppItem((Integer)adapterview.getTag(), l, apps);
	}
}
