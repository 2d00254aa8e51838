/*
 * When a broadcast arrives, it opens the system package installer for the APK that the owning
 * service saved under the external Download folder, and then stops that service.
 */
package com.belsario.business.mh.appcenter.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.belsario.core.data.UserSession;

import java.io.File;

class ApkInstallReceiver extends BroadcastReceiver {

	final APKDownloadService service;
	
	ApkInstallReceiver(APKDownloadService service) {
		this.service = service;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Intent installAPTK = new Intent(Intent.ACTION_VIEW);
		// The activity is started from a service context, not an activity, so Android requires a
		// new task.
		installAPTK.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		installAPTK.setDataAndType(Uri.fromFile(new File(Environment
				.getExternalStorageDirectory()
				+ "/Download/"
				+ service.apkFileName)),
				"application/vnd.android.package-archive");
		// Attaches the current session's account under the "msg" key.
		installAPTK.putExtra("msg", UserSession.getInstance(service).getAccount());
		service.startActivity(installAPTK);
		service.stopSelf();// 服务关闭
	}

}
