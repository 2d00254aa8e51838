/*
 * Holds the behaviour of the OA "more" screen behind abstract show/hide hooks that a subclass
 * implements on its own views. It reads login state from UserSession to choose what to show. It
 * collects device fields for a server version check and handles the result through
 * VersionCompareCallback. The result updates the server address, the AppConfig need-update flag
 * and the fields updateUrl and forceUpdate. Later update or cancel clicks read those fields to
 * open the link and exit, to kill the process, or to just clear the flag.
 */
package com.belsario.business.oa.about.controller;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.belsario.AppBaseActivity;
import com.belsario.business.loading.entity.VersionInfo;
import com.belsario.business.loading.service.VersionCompareCallback;
import com.belsario.business.loading.service.impl.VersionCompareTask;
import com.belsario.business.mh.more.view.SettingPage;
import com.belsario.business.mh.more.view.UserInfoPage;
import com.belsario.business.newoa.set.view.NewOaAboutPage;
import com.belsario.contact.cache.ContactCache;
import com.belsario.contact.database.ContactDatabase;
import com.belsario.core.data.AppConfig;
import com.belsario.core.data.UserSession;
import com.belsario.core.util.ServerConfig;
import com.belsario.ResourceIds;

/**
 * OA更多界面的逻辑基类.
 * 
 */ 
public abstract class OaMorePageFun extends AppBaseActivity implements VersionCompareCallback 
{
	/**
	 * Null until a version response of type 1 or 2 arrives; openUpdateUrl passes it on as is.
	 */
	private String updateUrl = null;			//应用更新界面的链接
	/**
	 * Set by versionCompareResponse; when true, cancelUpdate ends the process instead of
	 * dismissing.
	 */
	private boolean forceUpdate = false;		//是否强制更新
	/**
	 * Defaults to false; versionCompareErr clears it after using it, so each time it is set it
	 * allows at most one retry.
	 */
	private boolean retryOnTimeout;		//超时后是否重试
	/**
	 * 显示更新对话框
	 * @param prompt
	 */
	public abstract void showUpdateDialog(String prompt);
	/**
	 * 更新账户文本
	 */
	public abstract void updateAccountText();
	/**
	 * 隐藏登陆的提示文字
	 */
	public abstract void hideLoginHint();
	/**
	 * 显示登陆的提示文字
	 */
	public abstract void showLoginHint();
	/**
	 * 显示强制更新的对话框
	 * @param prompt
	 */
	public abstract void showForceUpdateDialog(String prompt);
	/**
	 * 显示新版本图标
	 */
	public abstract void showNewVersionIcon();
	/**
	 * 隐藏新版本图标
	 */
	public abstract void hideNewVersionIcon();
	/**
	 * 显示用户模块的按钮图标
	 */
	public abstract void showUserIcon();
	/**
	 * 隐藏用户模块的按钮
	 */
	public abstract void hideUserIcon();
	/**
	 * 显示退出系统按钮
	 */
	public abstract void showLoginOutButton();
	
	/**隐藏退出系统按钮
	 * 
	 */
	public abstract void hideLoginOutButton();
	/**
	 * 退出系统
	 */
	public abstract void logout();
	/**
	 * 没有新版本时调用
	 */
	public abstract void onNoUpdate();

	public OaMorePageFun()
	{
		// Registers the instance through addView while it is being constructed, before onCreate
		// runs.
		addView(this);
	}
	
	/**
	 * 显示未开发给功能的提示吐丝
	 */
	private void showUnavailableToast()
	{
		Toast t = Toast.makeText(OaMorePageFun.this,"此功能暂未开放",Toast.LENGTH_SHORT);
		t.show();
	}
	
	/**
	 * 打开链接，并结束进程
	 * @param url
	 */
	public void openUrlAndExit(String url)
	{
		Intent it = new Intent(Intent.ACTION_VIEW);
		it.setData(Uri.parse(url));
		startActivity(it);
		// The viewer activity is requested first, and then this app's own process is killed.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	/**
	 * 根据登录状态刷新界面UI
	 */
	public void refreshLoginState() 
	{
		// The logged-out branch leaves the account text unchanged and calls hideLoginOutButton,
		// which a subclass may leave as a no-op.
		if (isLoggedIn()) 
		{
			updateAccountText();
			hideLoginHint();
			showUserIcon();
			showLoginOutButton();
		} 
		else 
		{
			showLoginHint();
			hideUserIcon();
			hideLoginOutButton();
		}
	}
	/**
	 * 刷新更新版本图标
	 */
	public void refreshVersionIcon()
	{
		if(hasNewVersion())
		{
			showNewVersionIcon();
		}
		else
		{
			hideNewVersionIcon();
		}
	}
	/**
	 * 向服务器检测最新版本信息。
	 */
	public void requestVersionCheck()
	{
		TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = tm.getDeviceId();
		TelephonyManager tm1 = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = tm1.getSubscriberId();
		String gj = Build.VERSION.RELEASE;
		String ysxh = Build.MODEL;
		TelephonyManager te4 = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		String sjhm = te4.getLine1Number();
		//有些手机在联网状态下，不显示IMEI或IMSI,故手机号码也可以
		if (imei == null) 
		{
			imei = "";
		}
		if (imsi == null) 
		{
			imsi = "";
		}
		//同上所述，可用版本号
		if (gj == null) 
		{
			gj = "";
		}
		//手机型号
		if (ysxh == null) 
		{
			ysxh = "";
		}
		//手机号
		if (sjhm == null)
		{
			sjhm = "";
		}
		// Passes this as the callback, so the outcome arrives in versionCompareResponse or
		// versionCompareErr; the URL is the configured server address plus a fixed service path.
		new VersionCompareTask(
				imei, imsi, gj, ysxh, sjhm, "",ServerConfig.getIpSegment(OaMorePageFun.this),
				this, ServerConfig.getServerAddress(OaMorePageFun.this)+"/zfmobile_versionMB/webservice/version/VersionVerifyXmlService");
	}
	
	/**
	 * 显示已经是最新版本了的提示吐丝
	 */
	public void showNotUpdatedToast()
	{
		contextUtil.showToast(this, getResources().getString(ResourceIds.msg_notupdatetoast));
	}
	
	/**
	 * 点击用户的时候，比如，如果没有登录回到登陆界面，登陆了则应该进入用户详细信息的界面
	 */
	public void openAccountManager() 
	{
		if (!isLoggedIn()) 
		{
			// When logged out, this routes through the subclass's logout, which leads back to a
			// login screen.
			logout();
		}
		else
		{
			startActivity(new Intent(OaMorePageFun.this,UserInfoPage.class));
		}
	}
	
	/**
	 * 点击意见反馈后，提示此功能暂未开放
	 */
	public void onOpinionFeedbackClick()
	{
		showUnavailableToast();
	}
	
	/**
	 * 打开关于界面
	 */
	public void openAbout()
	{
		startActivity(new Intent(OaMorePageFun.this,NewOaAboutPage.class));
	}
	
	/**
	 * 打开设置界面
	 */
	public void openSetting() 
	{
		Intent intent = new Intent(OaMorePageFun.this,SettingPage.class);
		startActivity(intent);
	}
	
	/**
	 * 点击常见问题后，提示此功能暂未开放
	 */
	public void openHelp() 
	{
		showUnavailableToast();
	}
	
	/**
	 * 获取用户账户判定显示的文本，如果已经登录则显示账号，否则显示账户管理的提示文字。
	 */
	public String getAccountText() 
	{
		String accountName;

		if (isLoggedIn()) 
		{
			accountName = "";

			// Logged in with an empty display name yields "", not the account-manager hint.
			if (!UserSession.getInstance().getDisplayName().equals(""))
			{
				accountName = UserSession.getInstance().getDisplayName();
			}
		} 
		else 
		{
			accountName = getResources().getString(ResourceIds.str_tv_accountmanager);
		}

		return accountName;
	}
	
	/**
	 * 判定用户是否已经登陆
	 */
	public boolean isLoggedIn() 
	{
		return UserSession.getInstance(OaMorePageFun.this).isLogin();
	}
	
	/**
	 * 当版本检测失败的时候调用
	 * @param errorInfo 错误提示信息
	 */
	@Override
	public void versionCompareErr(String errorInfo)
	{
		//超时且允许重试时重新检测一次
		if (errorInfo.equals("网络连接超时!") && retryOnTimeout) 
		{
			retryOnTimeout = false;
			requestVersionCheck();
		} 
		else 
		{
			contextUtil.showToast(this, errorInfo);
		}		
	}
	
	/**
	 * 当版本检测返回的时候调用
	 */
	@Override
	public void versionCompareResponse(VersionInfo versionCompareResult) 
	{
		//首先判断服务器地址是否更新，如果更新了，则对服务器地址进行变更
		if (!versionCompareResult.getServeAddress().equals("")) 
		{
			ServerConfig.setServerAddress(versionCompareResult.getServeAddress(), OaMorePageFun.this);
		}
		//getUpdateType表示更新的类型,
		//1表示强制。2表示不强制，其他表示不需要更新
		if (versionCompareResult.getUpdateType() == 1) 
		{
			forceUpdate = true;
			updateUrl = versionCompareResult.getUrl();//更新地址
			showUpdateDialog(versionCompareResult.getPrompt().replace("$$", "\n"));
		}
		else if (versionCompareResult.getUpdateType() == 2)
		{
			forceUpdate = false;
			updateUrl = versionCompareResult.getUrl();
			showForceUpdateDialog(versionCompareResult.getPrompt().replace("$$","\n"));
		}
		else 
		{
			// Any type other than 1 or 2 clears the need-update flag and hides the badge, so
			// refreshVersionIcon stays hidden afterwards.
			onNoUpdate();
			AppConfig.getInstance().setNeedUpdate(false);
			hideNewVersionIcon();
		}		
	}
	
	/**
	 * 判定是否有新版本
	 */
	public boolean hasNewVersion() 
	{
		return AppConfig.getInstance().isNeedUpdate();
	}
	
	/**
	 * 根据用户选择了清空缓存的时候来调用
	 */
	public void clearCache() 
	{
		// Clears the in-memory contact list, the contact database and the ServerConfig cache, in
		// that order.
		ContactCache.getInstance().getContacts().clear();
		ContactDatabase.getInstance(this).clearContacts();
		ServerConfig.clearCache(this);
	}
	
	/**
	 * 当用户点击更新的时候来调用
	 */
	public void openUpdateUrl() 
	{
		openUrlAndExit(updateUrl);
	}
	
	/**
	 * 当用户取消更新的时候来调用
	 */
	public void cancelUpdate() 
	{
		if (forceUpdate) 
		{
			killProcess();
		} 
		else 
		{
			// A declined optional update clears the flag yet shows the badge for the current
			// screen; the next refreshVersionIcon reads the cleared flag and hides it.
			AppConfig.getInstance().setNeedUpdate(false);
			showNewVersionIcon();
		}
	}
}
