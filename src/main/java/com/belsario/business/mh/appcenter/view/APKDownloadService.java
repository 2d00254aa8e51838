package com.belsario.business.mh.appcenter.view;

import android.app.DownloadManager;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;

/**
 * 下载应用安装包：用系统下载管理器把 _uri 存到公共 Download/ 下（文件名 _fileName，缺 .apk 时补上），
 * 通知栏标题为 _apkName；下载完成后由 ApkInstallReceiver 打开安装界面并结束本服务。
 * 开始下载时发广播 com.belsario.business.mh.appcenter.view，应用中心据此刷新。
 */
public class APKDownloadService extends Service {

	String apkFileName;
	private ApkInstallReceiver receiver;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent == null || intent.getStringExtra("_uri") == null) {
			stopSelf();
			return START_NOT_STICKY;
		}
		String fileName = intent.getStringExtra("_fileName");
		apkFileName = fileName.endsWith(".apk") ? fileName : fileName + ".apk";
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(intent.getStringExtra("_uri")));
		request.setTitle(intent.getStringExtra("_apkName"));
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, apkFileName);
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		if (receiver == null) {
			receiver = new ApkInstallReceiver(this);
			registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		}
		((DownloadManager) getSystemService(DOWNLOAD_SERVICE)).enqueue(request);
		sendBroadcast(new Intent("com.belsario.business.mh.appcenter.view"));
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		super.onDestroy();
	}
}
