/*
 * Each start reads the download address and file name from the intent, registers a package-private
 * completion receiver once, and starts a background thread that streams the file into the public
 * Download folder. It then broadcasts a start notice at once. When the thread finishes, it
 * broadcasts the completion action limited to this package, and the receiver built with this
 * service handles it. A failed download logs and stops the service, and onDestroy unregisters the
 * receiver.
 */
package com.belsario.business.mh.appcenter.view;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;

import com.belsario.core.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载应用安装包：在后台把 _uri 存到公共 Download/ 下（文件名 _fileName，缺 .apk 时补上；_apkName 为应用名），
 * 完成后发下载完成的广播，ApkInstallReceiver 收到后打开安装界面并结束本服务。
 * 开始下载时发广播 com.belsario.business.mh.appcenter.view，应用中心据此刷新。
 */
public class APKDownloadService extends Service {

	/** 安装包下载完成的广播 */
	static final String ACTION_DOWNLOAD_COMPLETE = "com.belsario.business.mh.appcenter.view.APKDownloadService.DOWNLOAD_COMPLETE";

	String apkFileName;
	private ApkInstallReceiver receiver;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Without an intent or a download address there is nothing to do. START_NOT_STICKY keeps
		// the system from restarting the service later with a null intent.
		if (intent == null || intent.getStringExtra("_uri") == null) {
			stopSelf();
			return START_NOT_STICKY;
		}
		String fileName = intent.getStringExtra("_fileName");
		// Example: "report" becomes "report.apk", while "report.apk" is kept as it is.
		apkFileName = fileName.endsWith(".apk") ? fileName : fileName + ".apk";
		// The receiver is registered only on the first start of this instance, so repeated starts
		// share one receiver and onDestroy has exactly one to unregister.
		if (receiver == null) {
			receiver = new ApkInstallReceiver(this);
			IntentFilter filter = new IntentFilter(ACTION_DOWNLOAD_COMPLETE);
			// From API 33 a runtime receiver must declare whether it is exported. The completion
			// broadcast is sent within this package, so it is registered as not exported.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED);
			} else {
				registerReceiver(receiver, filter);
			}
		}
		download(this, intent.getStringExtra("_uri"), apkFileName, ACTION_DOWNLOAD_COMPLETE);
		// This is sent as soon as the thread is started, not when the download finishes.
		sendBroadcast(new Intent("com.belsario.business.mh.appcenter.view").setPackage(getPackageName()));
		return START_NOT_STICKY;
	}

	/** 在后台把文件下载到公共下载目录，完成后发 action 广播（下载失败时服务停止） */
	public static void download(final Service service, final String url, final String fileName, final String action) {
		new Thread() {
			@Override
			public void run() {
				try {
					File dir = new File(Environment.getExternalStorageDirectory() + "/Download/");
					dir.mkdirs();
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					// Only the connect phase is limited, to 5 seconds; no read timeout is set
					// here.
					conn.setConnectTimeout(5000);
					InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(new File(dir, fileName));
					byte[] buffer = new byte[20 * 1024];
					int len;
					while ((len = in.read(buffer)) != -1) {
						out.write(buffer, 0, len);
					}
					out.close();
					in.close();
					// Sent only after every byte read has been written and both streams are
					// closed.
					service.sendBroadcast(new Intent(action).setPackage(service.getPackageName()));
				} catch (Exception e) {
					Logger.log("APKDownloadService", "下载失败: " + e);
					// Stopping the service leads to onDestroy, which unregisters the receiver.
					service.stopSelf();
				}
			}
		}.start();
	}

	@Override
	public void onDestroy() {
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		super.onDestroy();
	}
}
