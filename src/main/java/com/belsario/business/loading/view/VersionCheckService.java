/*
 * Service that runs one version check on start, and on an update offers a dialog and downloads the
 * new package. onCreate sends the request, and versionCompareResponse saves a new server address
 * and then either stops the service or shows the dialog. Listener classes drive the dialog: a
 * forced update ends the app when refused, while an optional one just stops the service.
 * downloadApk registers a receiver for the completion broadcast before the download starts, and
 * onDestroy unregisters it.
 */
package com.belsario.business.loading.view;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import com.belsario.StyleRes;
import com.belsario.business.loading.entity.VersionInfo;
import com.belsario.business.loading.service.VersionCompareCallback;
import com.belsario.business.loading.service.impl.VersionCompareTask;
import com.belsario.business.mh.appcenter.view.APKDownloadService;
import com.belsario.core.data.AppConfig;
import com.belsario.core.util.Logger;
import com.belsario.core.util.ServerConfig;
import com.belsario.core.view.UpdateDialog;

/**
 * 启动时的版本检查：服务器有新版本时弹出更新对话框（强制更新时取消即退出应用，可选更新时取消则继续使用）；
 * 更新时把安装包下载到公共下载目录，下载完成的广播（ApkInstallReceiver）到达后打开安装界面。
 */
public class VersionCheckService extends Service implements VersionCompareCallback {

	/** 安装包下载完成的广播 */
	static final String ACTION_DOWNLOAD_COMPLETE = "com.belsario.business.loading.view.VersionCheckService.DOWNLOAD_COMPLETE";

	/** 安装包文件名（下载地址的最后一段） */
	String fileName;
	/** 安装包下载地址 */
	String updateUrl;
	/**
	 * Created only when an update is offered. dismissAndExit needs it to be non-null.
	 */
	UpdateDialog updateDialog;
	/** 强制更新 */
	boolean forceUpdate;

	/**
	 * Main-thread handler used to post the app-kill step after the dialog closes.
	 */
	private final Handler handler = new Handler();
	/**
	 * Stays null unless downloadApk ran.
	 */
	private ApkInstallReceiver installReceiver;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// 设备标识（imei、imsi、本机号码）已不再对应用开放，发空串
		new VersionCompareTask("", "", Build.VERSION.RELEASE, Build.MODEL, "", "",
				ServerConfig.getAppId(this), this,
				ServerConfig.getServerUrl(this) + "/zfmobile_versionMB/webservice/version/VersionVerifyXmlService");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The system will not restart the service once it is killed. Repeated starts send no new
		// request, because the check runs only in onCreate.
		return START_NOT_STICKY;
	}

	@Override
	public void versionCompareResponse(VersionInfo versionInfo) {
		// A non-empty server address in the reply replaces the saved one, whatever the update
		// type.
		if (versionInfo.getServeAddress() != null && !versionInfo.getServeAddress().equals("")) {
			ServerConfig.saveServeAddress(versionInfo.getServeAddress(), this);
		}
		int type = versionInfo.getUpdateType();
		// 1 means a forced update and 2 an optional one. Any other value means no update, and the
		// service stops.
		if (type != 1 && type != 2) {
			AppConfig.getInstance().setNeedUpdate(false);
			stopSelf();
			return;
		}
		AppConfig.getInstance().setNeedUpdate(true);
		forceUpdate = type == 1;
		updateUrl = versionInfo.getUrl();
		updateDialog = new UpdateDialog(this, StyleRes.MyDialog);
		updateDialog.setOnUpdateteClickListener(new UpdateClickListener(this));
		updateDialog.setUpdateDialogOnKeyDownListener(new UpdateKeyDownListener(this));
		// "$$" in the prompt marks line breaks.
		updateDialog.showUpdateDialog(versionInfo.getPrompt().replace("$$", "\n"));
	}

	@Override
	public void versionCompareErr(String err) {
		Logger.log("VersionCheckService", "版本检查失败: " + err);
		stopSelf();
	}

	/** 不更新：关闭对话框；强制更新时退出应用，否则继续使用 */
	void dismissAndExit() {
		updateDialog.OnClose();
		if (forceUpdate) {
			// Posted, so the kill step runs after the current message that closed the dialog.
			handler.post(new AppKillRunnable(this));
		} else {
			stopSelf();
		}
	}

	/** 在后台把安装包下载到公共下载目录，完成后发下载完成的广播 */
	void downloadApk(final String url) {
		// Takes everything after the last '/', so "a/b/c.apk" gives "c.apk"; a URL with no '/' is
		// used whole.
		fileName = url.substring(url.lastIndexOf('/') + 1);
		installReceiver = new ApkInstallReceiver(this);
		IntentFilter filter = new IntentFilter(ACTION_DOWNLOAD_COMPLETE);
		// RECEIVER_NOT_EXPORTED exists from API 33 and keeps the completion broadcast within this
		// app.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(installReceiver, filter, RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(installReceiver, filter);
		}
		// The receiver is already registered at this point, so a fast completion broadcast is not
		// missed.
		APKDownloadService.download(this, url, fileName, ACTION_DOWNLOAD_COMPLETE);
	}

	@Override
	public void onDestroy() {
		if (installReceiver != null) {
			unregisterReceiver(installReceiver);
		}
		super.onDestroy();
	}
}
