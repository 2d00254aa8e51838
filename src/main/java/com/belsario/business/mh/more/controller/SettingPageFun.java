/*
 * Turns settings switches into stored preferences through ServerConfig and starts or stops JPush
 * delivery. Each setter writes at once and keeps no state of its own.
 */
package com.belsario.business.mh.more.controller;

import cn.jpush.android.api.JPushInterface;

import com.belsario.AppBaseActivity;
import com.belsario.core.util.ServerConfig;

/**
 * <p/>
 * 
 *          设置界面控制类
 * 
 */
abstract public class SettingPageFun extends AppBaseActivity {

	public SettingPageFun() {
		addView(this);
	}

	@Override
	protected void onDestroy() {
		// Nothing is saved on destroy, because every setter already persisted its value.
		super.onDestroy();
	}

	public void back() {
		backView();
	}

	/**
	 * 设置是否推送新闻
	 * 
	 * @param isNewsPushChecked
	 */
	public void setWhetherNewsPush(boolean isNewsPushChecked) {
		ServerConfig.saveNewsPush(this, isNewsPushChecked);
	}

	/**
	 * 设置是否推送邮件
	 * 
	 * @param isEmailPushChecked
	 */
	public void setWhetherEmailPush(boolean isEmailPushChecked) {
		ServerConfig.saveEmailPush(this, isEmailPushChecked);
	}

	/**
	 * 设置是否将Email未读数量保持为0
	 * 
	 * @param isEmailPushChecked
	 */
	public void cleanEmailUnReadCount(boolean isEmailPushChecked) {
		// The email unread count is cleared only when email push is turned off. Turning it on
		// leaves the count as is.
		if (!isEmailPushChecked) {
			ServerConfig.clearEmailUnreadCount(this);
		}
	}

	/**
	 * 设置提醒类型
	 * 
	 * @param position
	 *            spinner的选中项
	 */
	public void setRemindtype(int position) {
		// position is stored unchanged, so the saved value follows the spinner's item order.
		ServerConfig.saveRemindType(this, position);
	}

	/**
	 * 设置程序推送是否打开
	 * 
	 * @param isAllowed
	 *            true表示打开推送功能，false表示关闭
	 */
	public void setJPushAllowed(boolean isAllowed) {
		// false stops JPush for the application context, and true resumes it. The choice itself is
		// not written to ServerConfig here.
		if (!isAllowed) {
			JPushInterface.stopPush(getApplicationContext());
		} else {
			JPushInterface.resumePush(getApplicationContext());
		}
	}

	/**
	 * 设置推送后是否退出程序
	 * 
	 * @param isExitAfterPush
	 *            true表示推送后退出，false表示不退出
	 */
	public void setWhetherExitAfterPush(boolean isExitAfterPush) {
		ServerConfig.saveExitAfterPush(this, isExitAfterPush);
	}

}
