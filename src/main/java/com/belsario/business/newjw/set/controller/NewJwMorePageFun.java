/*
 * Holds the logic behind the settings screen and leaves every visual change to abstract show/hide
 * callbacks that a subclass implements. Login state comes from UserSession. Login success, logout
 * and login errors update the session singletons and then drive those callbacks. A version check
 * gathers device identifiers and starts a VersionCompareTask, whose result arrives in
 * versionCompareResponse or versionCompareErr. The response stores whether the update is forced
 * and its download URL, and handlerUpdate and handlerCancelUpdate read these later when the user
 * answers the update dialog.
 */
package com.belsario.business.newjw.set.controller;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.belsario.AppBaseActivity;
import com.belsario.DrawableRes;
import com.belsario.ResourceIds;
import com.belsario.account.session.SessionManager;
import com.belsario.business.loading.entity.VersionInfo;
import com.belsario.business.loading.service.impl.VersionCompareTask;
import com.belsario.business.loading.service.VersionCompareCallback;
import com.belsario.business.mh.LogicActivity;
import com.belsario.business.mh.more.view.SettingPage;
import com.belsario.business.mh.more.view.UserInfoPage;
import com.belsario.business.newjw.set.view.NewFeedBackPage;
import com.belsario.business.newjw.set.view.NewJwAboutPage;
import com.belsario.contact.cache.ContactCache;
import com.belsario.contact.database.ContactDatabase;
import com.belsario.core.data.AppConfig;
import com.belsario.core.data.UserSession;
import com.belsario.core.util.ServerConfig;

public abstract class NewJwMorePageFun extends AppBaseActivity implements VersionCompareCallback {

	/**
	 * Allows a single retry of checkVersion after a timeout. versionCompareErr clears it before
	 * retrying, so a second timeout shows the message instead of looping.
	 */
	private boolean isReconn;		//是否重新连接	
	/**
	 * Set by versionCompareResponse: true for update type 1 and false for type 2.
	 * handlerCancelUpdate reads it to decide between ending the process and simply declining.
	 */
	private boolean isForceUpdate;	//是否强制升级
	/**
	 * Holds null until versionCompareResponse receives update type 1 or 2. handlerUpdate passes it
	 * to updateVersion.
	 */
	private String updateURL; //升级地址
	
	/**
	 * Passes itself to the inherited addView at construction, before onCreate runs.
	 */
	public NewJwMorePageFun(){
		addView(this);
	}
	
	private void showNoOpenToast(){
		Toast.makeText(this, "此功能暂未开放", Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * 账户管理
	 */
	public void accountManager() {
		// A logged-out user is sent to the subclass's login flow instead of the user info page.
		if(!isLogin()){
			showLogingDialogCallback();
		}else{
			Intent userInfoActivity = new Intent(this,UserInfoPage.class);
			startActivity(userInfoActivity);
		}
	}
	
	/**
	 * 检测版本
	 */
	public void checkVersion(){
		String strIMEI = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		String strIMSI = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
		String strOsVersion = Build.VERSION.RELEASE;
		String strModel = Build.MODEL;
		String strPhone = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
		// TelephonyManager and Build values can be null, for example with no SIM or no stored
		// number, so each is replaced by an empty string before it reaches the task.
		strIMEI = strIMEI == null ? "" : strIMEI;
		strIMSI = strIMSI == null ? "" : strIMSI;
		strOsVersion = strOsVersion == null ? "" : strOsVersion;
		strModel = strModel == null ? "" : strModel;
		strPhone = strPhone == null ? "" : strPhone;
		// The task reports through this object as VersionCompareCallback. The endpoint is the
		// ServerConfig base URL plus a fixed service path.
		new VersionCompareTask(strIMEI, strIMSI, strOsVersion, strModel, strPhone,"", ServerConfig.getChannel(this),this,ServerConfig.getBaseUrl(this)+"/zfmobile_versionMB/webservice/version/VersionVerifyXmlService");
	}
	
	
	/**
	 * 删除本地缓存数据
	 * @Description: 清空联系人缓存和本地数据库
	 */
	public void deleteCacheData() {
		// Clears three layers in turn: the in-memory contact list, the contacts in the local
		// database, and the ServerConfig cache.
		ContactCache.getInstance().getContacts().clear();
		ContactDatabase.getInstance(this).clearContacts();
		ServerConfig.clearCache(this);
	}
	
	
	/**
	 * 获取登录用户名
	 */
	public String getLoginUserName(){
		String userName = "";
		if(isLogin()){
			// When logged in with an empty stored name, the result stays empty. The account label
			// is used only when logged out.
			if (!UserSession.getInstance().getUserName().equals("")){
				userName = UserSession.getInstance().getUserName();
			}
		}else{
			userName = getResources().getString(ResourceIds.str_tv_accountmanager);
		}
		return userName;
	}
	/**
	 * 获取登录用户头像ico
	 */
	public int getLogingUserIco(){
		// Returns the same drawable whatever the login state.
		int userIcoRes = DrawableRes.ico_user;
		return userIcoRes;
	}
	/**
	 * 取消升级
	 */
	public void handlerCancelUpdate(){
		// A forced update cannot be declined: cancelling ends the process. For an optional update,
		// the global need-update flag is cleared and the subclass callback is called.
		if(isForceUpdate){
			killProcess();
		}else{
			AppConfig.getInstance().setNeedUpdate(false);
			showNewVersionIcoCallback();
		}
	}
	/**
	 * 升级链接处理
	 */
	public void handlerUpdate(){
		 // Depends on versionCompareResponse having stored updateURL. The update dialog that leads
		 // here is shown only from that response.
		 updateVersion(updateURL);
	}
	/**
	 * 初始化登录用户数据
	 */
	public void initLoginUserInfo(){
		// The two branches set every header element for the current state, so calling this
		// repeatedly is harmless.
		if(isLogin()){
			updateUserNameCallback();
			hideClickLoginTextCallback();
			showUserIcoCallback();
			showLoginOutButtonCallback();
		}else{
			showClickLoginTextCallback();
			hideUserIcoCallback();
			hideLoginOutButtonCallback();
		}
	}

	/**
	 * 初始化刷新信息
	 */
	public void initUpdateInfo(){
		// The badge follows the global AppConfig flag, which other code and versionCompareResponse
		// can change.
		if(isUpdate()){
			showNewVersionIcoCallback();
		}else{
			hideNewVersionIcoCallback();
		}
	}
	/**
	 * 判断是否登录
	 */
	public boolean isLogin(){
		return UserSession.getInstance(this).isLoggedIn();
	}
	/**
	 * 判断是否更新
	 */
	public boolean isUpdate() {
		return AppConfig.getInstance().isNeedUpdate(); 
	}
	
	/**
	 * 登录异常
	 */
	public void loginErr(String message) {
		// Shows a fixed login-error text from resources, then lets the subclass reset its state.
		contextUtil.showMessage(this, getResources().getString(ResourceIds.msg_login_error_text));
		loginErrCallback();
	}
	
	/**
	 * 登录异常callback
	 */
	public abstract void loginErrCallback();
	
	/**
	 * 登录退出
	 */
	public void loginOut() {
		// Clears both session stores: SessionManager's user info and session, and UserSession
		// through both of its getInstance forms. It then zeroes the stored unread email count.
		SessionManager.getInstance(this).clearUserInfo();
		SessionManager.getInstance(this).clearSession();
		UserSession.getInstance(this).clearSession();
		UserSession.getInstance().clearSession();
		SharedPreferences emailCountPreferences = getSharedPreferences(
				"emailUnreadCount", 0);
		SharedPreferences.Editor emailCountEditor = emailCountPreferences
				.edit();
		emailCountEditor.putInt("emailUnreadCount", 0);
		// commit writes synchronously, so the stored zero is in place before refreshUnreadCount is
		// called below.
		emailCountEditor.commit();
		((LogicActivity) AppConfig.getInstance().activityManager
				.get("logic")).refreshUnreadCount();
		hideClickLoginTextCallback();
		updateUserNameCallback();
		showUserIcoCallback();
		hideLoginOutButtonCallback();
	}
	/**
	 * 登录成功
	 */
	public void loginSucces(String responseInfo) {
		// Requires responseInfo to contain at least one '#'. Part 0 is the user name and part 1 is
		// the first saveUserInfo argument. For example, "alice#X" stores the name "alice" and
		// passes "X".
		UserSession.getInstance(this).setLoggedIn(true);
		SessionManager.getInstance(this).clearUserInfo();
		SessionManager.getInstance(this).saveUserInfo(responseInfo.split("#")[1], "",
				responseInfo.split("#")[0], UserSession.getInstance(this).getUserId(), "", "", "", "",
				"", "", "","","","");
		UserSession.getInstance(this).setUserName(responseInfo.split("#")[0]);
		updateUserNameCallback();
		hideClickLoginTextCallback();
		showUserIcoCallback();
		showLoginOutButtonCallback();
		((LogicActivity) AppConfig.getInstance().activityManager
				.get("logic")).refreshUnreadCount();
		// Appends the current session id to the stored key. For example, key "k" and session "s1"
		// save "ks1".
		ServerConfig.saveUserKey(ServerConfig.getUserKey(this)+UserSession.getInstance(this).getSessionId());
	}
	/**
	 * 不需要升级，显示消息
	 */
	public abstract void noUpdateCallBack();
	
	/**
	 * 资讯反馈
	 */
	public void opinionFeedback() {
		Intent feedBackActivity = new Intent(this,NewFeedBackPage.class);
		startActivity(feedBackActivity);
	}
	
	/**
	 * 显示关于内容
	 */
	public void showAboutActivity(){
		Intent aboutActivity = new Intent(this,NewJwAboutPage.class);
		startActivity(aboutActivity);
	}

	/**
	 * 检测版本失败
	 */
	public void showCheckVersionFailToast() {
		contextUtil.showMessage(this, getResources().getString(ResourceIds.msg_checkversionfail));
	}
	
	/**
	 * 显示点击登录callckback
	 */
	public abstract void showClickLoginTextCallback();
	
	/**
	 * 显示帮助信息
	 */
	public void showHelpActivity(){
		showNoOpenToast();
	}
	
	/**
	 * 显示退出登录callback
	 */
	public abstract void showLoginOutButtonCallback();
	/**
	 * 显示登录页面
	 */
	public abstract void showLogingDialogCallback();
	/**
	 * 显示新ico提示
	 */
	public abstract void showNewVersionIcoCallback();
	
	/**
	 * 不需要升级，Toast提示
	 */
	public void showNotUpdateToast() {
		contextUtil.showMessage(this, getResources().getString(ResourceIds.msg_notupdatetoast));
	}
	
	/**
	 * 显示设置更多内容
	 */
	public void showSettingActivity(){
		Intent settingActivity = new Intent(this,SettingPage.class);
		startActivity(settingActivity);
	}
	
	/**
	 * 显示登录用户头像callback
	 */
	public abstract void showUserIcoCallback();
	public abstract void unComUpdateCallBack(String content);
	
	/**
	 * 显示更新用户名称callback
	 */
	public abstract void updateUserNameCallback();
	
	
	/**
	 * 安装新版本
	 */
	public void updateVersion(String strTempPath) {
		// ACTION_VIEW hands the URL to whatever app handles it. The process is then killed at
		// once, so the app exits while that app opens.
		Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
		intent.setData(android.net.Uri.parse(strTempPath));
		startActivity(intent);
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	/**
	 * 版本检查异常
	 */
	@Override
	public void versionCompareErr(String errorMessage) {
		// Retries only for this exact timeout text and only while isReconn is set. Every other
		// error is shown to the user.
		if (errorMessage.equals("网络连接超时!") && isReconn) {
			isReconn = false;
			checkVersion();
			return;
		}
		contextUtil.showMessage(this, errorMessage);
	}
	
	/**
	 * 版本信息比较
	 */
	@Override
	public void versionCompareResponse(VersionInfo objVersionInfo) {
		// A non-empty server address in the response replaces the stored one before the update
		// decision is made.
		if (!objVersionInfo.getServeAddress().equals(""))
			ServerConfig.saveServeAddress(objVersionInfo.getServeAddress(),this);
		// Update type 1 is forced, type 2 is optional, and any other value means no update. "$$"
		// in the prompt marks a line break, so "Fixes$$Speed" shows as two lines.
		if (objVersionInfo.getUpdateType() == 1) {
			isForceUpdate = true;
			updateURL = objVersionInfo.getUrl();
			String strMessage = objVersionInfo.getPrompt().replace("$$", "\n");
			comUpdateCallBack(strMessage);
		} else if (objVersionInfo.getUpdateType() == 2) {
			isForceUpdate = false;
			updateURL = objVersionInfo.getUrl();
			String strMessage = objVersionInfo.getPrompt().replace("$$", "\n");
			unComUpdateCallBack(strMessage);
		} else {
			// With no update, the user is told, the global flag is cleared and the badge is
			// hidden.
			noUpdateCallBack();
			AppConfig.getInstance().setNeedUpdate(false);
			hideNewVersionIcoCallback();
		}
	}
	public abstract void comUpdateCallBack(String content);

	public abstract void hideLoginOutButtonCallback();

	public abstract void hideNewVersionIcoCallback();
	
	public abstract void hideClickLoginTextCallback();
	public abstract void hideUserIcoCallback();
}
