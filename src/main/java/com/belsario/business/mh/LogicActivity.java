/*
 * Hosts the bottom tab bar and embeds each tab's activity in the fl_logicview frame through
 * ActivityGroup's LocalActivityManager. The tabs are defined by three parallel arrays, and showTab
 * selects a tab and swaps the frame's content, but leaves everything unchanged for a tab with no
 * page. Other screens reach this activity through the "logic" entry in AppConfig's activity map to
 * switch tabs or refresh unread counts. Fetched counts are saved to preferences and then announced
 * with a broadcast limited to this app. The back key goes to the embedded page.
 */
package com.belsario.business.mh;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.IdRes;
import com.belsario.LayoutResourceIds;
import com.belsario.R;
import com.belsario.business.mh.appcenter.view.nac.N_Aty_AppCenter;
import com.belsario.business.mh.directories.view.DirectoriesActivity;
import com.belsario.business.mh.homepage_m.view.M_HomePageAty;
import com.belsario.business.mh.myportal.view.MyPortalPage;
import com.belsario.core.connect.callback.ActivityCallback;
import com.belsario.core.data.AppConfig;
import com.belsario.core.data.UserSession;
import com.belsario.core.net.UnreadCountRequest;
import com.belsario.core.net.data.MailResponse;
import com.belsario.core.util.DeviceInfo;
import com.belsario.core.util.Logger;
import com.belsario.core.util.ServerConfig;

/**
 * 首页中枢：底部标签栏（首页、应用、通讯录、我的、互动），以 "logic" 登记在 AppConfig 的界面表中，
 * 登录、注销后由各界面调用 showHomePage / showAppCenter / refreshUnreadCount。
 * 各标签的界面嵌在中枢的 fl_logicview 里（标签栏一直可见）；没有界面的标签（互动）提示该应用暂不可用，选中的标签不变。
 */
public class LogicActivity extends ActivityGroup implements ActivityCallback, View.OnClickListener {

	/** 未读数更新的广播（首页 M_HomePageAty 收到后刷新常用服务的角标） */
	public static final String ACTION_UNREAD_COUNT = "com.belsario.business.mh.homepage_m.view.M_CommonServiceFmg";

	/**
	 * Indexes into the tab arrays; they must match the positions in TAB_IDS.
	 */
	private static final int TAB_HOME_PAGE = 0;
	private static final int TAB_APP_CENTER = 1;

	/**
	 * TAB_IDS, TAB_TITLES and TAB_PAGES are parallel arrays indexed by tab position, so they must
	 * keep the same length and order.
	 */
	private static final int[] TAB_IDS = { IdRes.tv_tab_item_home_page, IdRes.tv_tab_item_app_center,
			IdRes.tv_tab_item_dire, IdRes.tv_tab_item_my_portal, IdRes.tv_tab_item_comment };
	private static final int[] TAB_TITLES = { R.string.start_tab_home_page, R.string.start_tab_app_center,
			R.string.start_tab_dire, R.string.start_tab_my_portal, R.string.start_tab_comment };
	/** 各标签的界面；null 为没有界面 */
	private static final Class<?>[] TAB_PAGES = { M_HomePageAty.class, N_Aty_AppCenter.class, DirectoriesActivity.class,
			MyPortalPage.class, null };

	private final TextView[] tabs = new TextView[TAB_IDS.length];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutResourceIds.page_homepage_logic);
		// Registered before the first tab is shown, so other screens can find this hub by "logic".
		AppConfig.getInstance().activityManager.put("logic", this);
		for (int i = 0; i < TAB_IDS.length; i++) {
			tabs[i] = (TextView) findViewById(TAB_IDS[i]);
			tabs[i].setText(TAB_TITLES[i]);
			tabs[i].setOnClickListener(this);
		}
		showHomePage();
	}

	@Override
	public void onClick(View v) {
		// A click is matched against every tab id, and each matching id calls showTab.
		for (int i = 0; i < TAB_IDS.length; i++) {
			if (v.getId() == TAB_IDS[i]) {
				showTab(i);
			}
		}
	}

	/** 切到首页 */
	public void showHomePage() {
		showTab(TAB_HOME_PAGE);
	}

	/** 切到应用中心 */
	public void showAppCenter() {
		showTab(TAB_APP_CENTER);
	}

	private void showTab(int index) {
		// Checked before the selection changes, so tapping the last tab keeps the previous tab
		// highlighted and its page in the frame.
		if (TAB_PAGES[index] == null) {
			Toast.makeText(this, R.string.appcenter_app_unavailable, Toast.LENGTH_SHORT).show();
			return;
		}
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setSelected(i == index);
		}
		ViewGroup frame = (ViewGroup) findViewById(IdRes.fl_logicview);
		// The old page's view is removed first, so the frame holds only one page.
		frame.removeAllViews();
		// The class name is the activity id. LocalActivityManager reuses the running activity for
		// that id when the intent matches, so a page survives switching tabs.
		frame.addView(getLocalActivityManager().startActivity(TAB_PAGES[index].getName(), new Intent(this, TAB_PAGES[index])).getDecorView());
	}

	/** 返回键交给嵌入的标签界面（首页的"再按一次退出"） */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		Activity current = getLocalActivityManager().getCurrentActivity();
		// Only the back key is forwarded, and only while a page is embedded; other keys take the
		// normal path.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && current != null) {
			return current.dispatchKeyEvent(event);
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * 重新取未读邮件数和待办数（登录用户），存入偏好文件 UnreadCount 后广播；
	 * 未登录时（注销后各计数已清零）直接广播。
	 */
	public void refreshUnreadCount() {
		if (UserSession.getInstance(this).isLoggedIn()) {
			// This activity is the callback: a failure text arrives in getNewMail, and parsed
			// counts arrive in getNewMailResponse.
			new UnreadCountRequest(this, this,
					ServerConfig.getServerUrl(this) + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService",
					DeviceInfo.getAppToken(this));
		} else {
			// setPackage keeps the broadcast inside this app.
			sendBroadcast(new Intent(ACTION_UNREAD_COUNT).setPackage(getPackageName()));
		}
	}

	@Override
	public void getNewMail(String result) {
		Logger.log("LogicActivity", "未读数获取失败: " + result);
	}

	@Override
	public void getNewMailResponse(MailResponse response) {
		// Both counts are written before the broadcast, so receivers read the new values.
		DeviceInfo.savePreference(this, "UnreadCount", "emailUnreadCount", response.getEmailUnreadCount());
		DeviceInfo.savePreference(this, "UnreadCount", "affairsUnreadCount", response.getAffairsUnreadCount());
		sendBroadcast(new Intent(ACTION_UNREAD_COUNT).setPackage(getPackageName()));
	}
}
