package com.belsario.business.jw.more.controller;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.belsario.AppBaseActivity;
import com.belsario.ResourceIds;
import com.belsario.business.jw.more.view.JwAboutPage;
import com.belsario.business.loading.service.VersionCompareCallback;
import com.belsario.business.loading.service.impl.VersionCompareTask;
import com.belsario.business.loading.entity.VersionInfo;
import com.belsario.business.mh.more.view.SettingPage;
import com.belsario.business.mh.more.view.UserInfoPage;
import com.belsario.contact.cache.ContactCache;
import com.belsario.contact.database.ContactDatabase;
import com.belsario.core.data.AppConfig;
import com.belsario.core.data.UserSession;
import com.belsario.core.util.ServerConfig;

/**
 * Base for the "more" screen: holds the version-check and login-state logic, while subclasses
 * supply the view changes through the abstract show and hide methods.
 */
public abstract class JwMorePageFun extends AppBaseActivity implements VersionCompareCallback {

	private String updateUrl;// Version Update Url
	private boolean forceUpdate;// If Need force update
	/**
	 * Never set to true here, so a timeout is retried only if a subclass or caller sets this
	 * first; it is cleared before the retry, so at most one retry happens.
	 */
	private boolean retryOnTimeout;// used for the retry once when time out

	public JwMorePageFun() {
		// Registers every instance with the base activity as soon as it is constructed, before
		// onCreate runs.
		addView(this);
	}

	public abstract void showAccountName();

	/**
	 * show the version update dialog for force update
	 * 
	 * @param message
	 */
	public abstract void showForceUpdateDialog(String message);

	public abstract void showLoginHint();

	/**
	 * show the version update dialog for optional update
	 * 
	 * @param message
	 */
	public abstract void showOptionalUpdateDialog(String message);

	public abstract void hideLoginHint();

	/**
	 * go to the given url and kill the current process
	 * 
	 * @param url
	 */
	public void openUpdateUrl(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		startActivity(intent);
		// The process is killed right after the view intent is sent, so no code after this call in
		// the app runs; callers must not expect to continue.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public abstract void showNewVersionIcon();

	public abstract void hideNewVersionIcon();

	public abstract void showUserIcon();

	public abstract void hideUserIcon();

	public abstract void showLoginOutButton();

	public abstract void hideLoginOutButton();

	public abstract void logout();

	/**
	 * show the message for telling the user that he is in the lastest version
	 */
	public abstract void showNoUpdateMessage();

	/**
	 * refresh the login state of the app
	 */
	public void refreshLoginState() {
		// Logged-out branch leaves the account name untouched, so it keeps whatever text it last
		// showed.
		if (isLoggedIn()) {
			showAccountName();
			hideLoginHint();
			showUserIcon();
			showLoginOutButton();
		} else {
			showLoginHint();
			hideUserIcon();
			hideLoginOutButton();
		}
	}

	/**
	 * refresh the visibility of new version icon based on the appConfig
	 */
	public void refreshVersionIcon() {
		// 显示新版本Icon
		if (hasNewVersion()) {
			showNewVersionIcon();
		} else {
			hideNewVersionIcon();
		}
	}

	/**
	 * execute a task to check for new appVersion
	 */
	public void requestVersionInfo() {
		// Null device values become empty strings before the task is built, so the request never
		// carries a null field.
		String imei = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE))
				.getDeviceId();
		String imsi = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE))
				.getSubscriberId();
		String os = android.os.Build.VERSION.RELEASE;
		String model = android.os.Build.MODEL;
		String phoneNum = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE))
				.getLine1Number();
		imei = imei == null ? "" : imei;
		imsi = imsi == null ? "" : imsi;
		os = os == null ? "" : os;
		model = model == null ? "" : model;
		phoneNum = phoneNum == null ? "" : phoneNum;
		// The task is created but not stored; its result comes back through versionCompareResponse
		// or versionCompareErr on this activity.
		new VersionCompareTask(imei, imsi, os, model,
				phoneNum, "", ServerConfig.getClientVersion(this), this,
				ServerConfig.getServerUrl(this)
						+ "/zfmobile_versionMB/webservice/version/VersionVerifyXmlService");
	}

	/**
	 * show no new version toast
	 */
	public void showNoUpdateToast() {
		contextUtil.showToast(this,
				this.getResources().getString(ResourceIds.msg_notupdatetoast));
	}

	public void onAccountManagerClick() {
		if (!isLoggedIn()) {
			logout();
		} else {
			startActivity(new Intent(this, UserInfoPage.class));
		}
	}

	public void onFeedbackClick() {
		showUnavailableToast();
	}

	public void openAboutPage() {
		startActivity(new Intent(this, JwAboutPage.class));
	}

	public void openSettingPage() {
		startActivity(new Intent(this, SettingPage.class));
	}

	public void onHelpClick() {
		showUnavailableToast();
	}

	private void showUnavailableToast() {
		Toast.makeText(this, "此功能暂未开放", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Returns an empty string for a logged-in user with no nickname, and the account-manager label
	 * when logged out.
	 */
	public String getAccountName() {
		String accountName = null;
		if (isLoggedIn()) {
			accountName = "";
			if (!UserSession.getInstance().getNickName().equals("")) {
				accountName = UserSession.getInstance().getNickName();
			}
		} else {
			accountName = this.getResources().getString(
					ResourceIds.str_tv_accountmanager);
		}
		return accountName;
	}

	public boolean isLoggedIn() {
		return UserSession.getInstance(this).isLogin();
	}

	@Override
	public void versionCompareErr(String err) {
		// Matches only this exact timeout message text; any other error, or a second timeout, is
		// shown as a toast.
		if (err.equals("网络连接超时!") && retryOnTimeout) {
			retryOnTimeout = false;
			requestVersionInfo();
		} else {
			contextUtil.showToast(this, err);
		}
	}

	@Override
	public void versionCompareResponse(VersionInfo versionInfo) {
		// An empty service url keeps the saved server url unchanged.
		if (!versionInfo.getServeAddress().equals("")) {// Save the service Url if not empty
			ServerConfig.saveServerUrl(versionInfo.getServeAddress(), this);
		}
		// Update type 1 forces an update, 2 offers an optional one, and any other value counts as
		// up to date. In the message, "$$" stands for a line break.
		if (versionInfo.getUpdateType() == 1) {// Need force update
			forceUpdate = true;
			updateUrl = versionInfo.getUrl();
			showForceUpdateDialog(versionInfo.getPrompt().replace("$$", "\n"));
		} else if (versionInfo.getUpdateType() == 2) {// Need manual update
			forceUpdate = false;
			updateUrl = versionInfo.getUrl();
			showOptionalUpdateDialog(versionInfo.getPrompt().replace("$$", "\n"));
		} else {
			showNoUpdateMessage();
			// Up to date, so the update flag is cleared and the new-version icon is hidden.
			AppConfig.getInstance().setNeedUpdate(false);
			hideNewVersionIcon();
		}
	}

	/**
	 * @return If there is a new version of the App
	 */
	public boolean hasNewVersion() {
		return AppConfig.getInstance().isNeedUpdate();
	}

	/**
	 * Clear cache
	 */
	public void clearCache() {
		// 清空联系人缓存
		ContactCache.getInstance().getContacts().clear();
		ContactDatabase.getInstance(this).clearAll();
		ServerConfig.clearCachedData(this);
	}

	/**
	 * Go to the update Url and force kill the current process
	 */
	public void startUpdate() {
		// Uses the url from the last update response; it stays null if no update response has
		// arrived yet.
		openUpdateUrl(updateUrl);
	}

	public void handleCancelUpdate() {
		// Cancelling a forced update ends the app. Cancelling an optional one clears the flag but
		// still shows the new-version icon.
		if (forceUpdate) {
			killProcess();
		} else {
			AppConfig.getInstance().setNeedUpdate(false);
			showNewVersionIcon();
		}
	}
}
