/*
 * Home screen of the app center. It shows a time-of-day greeting, fills a single grid with apps,
 * and routes taps to installed apps, native screens or web-module activities. Loading first binds
 * any cached item data, then always requests fresh data with AppItemsLoader, whose result arrives
 * in onAppItemsLoaded. Both paths go through bindAppGroups, which merges all categories into one.
 * AppItemClickListener writes appName through networkDialog, and the dialog callbacks read them to
 * start an APK download. A push receiver is registered in onCreate and unregistered in onDestroy,
 * and leaving the app takes two back presses.
 */
package com.belsario.business.newjw.appcenter.view;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.AnimRes;
import com.belsario.IdRes;
import com.belsario.LayoutResourceIds;
import com.belsario.ResourceIds;
import com.belsario.account.session.SessionManager;
import com.belsario.business.mh.appcenter.model.AppCategory;
import com.belsario.business.mh.appcenter.model.AppInfo;
import com.belsario.business.mh.appcenter.model.AppRouteTable;
import com.belsario.business.mh.appcenter.parser.AppItemParser;
import com.belsario.business.mh.appcenter.service.AppCenterView;
import com.belsario.business.mh.appcenter.service.request.AppItemsLoader;
import com.belsario.business.mh.appcenter.view.APKDownloadService;
import com.belsario.business.newjw.appcenter.controller.NewJwAppCenterFun;
import com.belsario.business.mh.appcenter.view.adapter.AppGridAdapter;
import com.belsario.business.newjw.set.view.NewJwMorePage;
import com.belsario.core.data.CacheManager;
import com.belsario.core.data.PushActions;
import com.belsario.core.data.UserSession;
import com.belsario.core.pushmessage.PushBroadcastReceiver;
import com.belsario.core.pushmessage.PushMessageListener;
import com.belsario.core.util.DeviceInfo;
import com.belsario.core.util.ServerConfig;
import com.belsario.core.view.NetWorkDialog;
import com.belsario.util.DateUtils2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 
 * @描述:新教务应用中心界面
 */
public class NewJwAppCenterPage extends NewJwAppCenterFun implements
		View.OnClickListener, AppCenterView, PushMessageListener,
		NetWorkDialog.NetWorkDialogOnClickListener, NetWorkDialog.NetWorkDialogOnKeyDownListener {

	private AppGridAdapter adapter;

	/**
	 * These hold the last tapped application and are package-visible so AppItemClickListener can
	 * set them.
	 */
	String appName;
	String appPackage;
	String appUrl;
	String appTitle;
	NetWorkDialog networkDialog;

	/** 显示classify的控制器 */
	private GridView appGrid = null;
	/** 退出应用时返回标记 */
	private int backPressState = 0;

	private ImageView settingButton = null;

	/** 第一次按下返回键的时间点 */
	private Date firstBackTime = null;
	/** 推送消息广播接收器 */
	public PushBroadcastReceiver pushReceiver = null;

	/**
	 * id is the item's index in the merged category, and AppRouteTable also uses it to pick the
	 * native screen. Types other than the two below do nothing.
	 */
	final void openAppItem(Integer index, long id,
			ArrayList<AppCategory> appGroups) {
		String type = appGroups.get(index).getType(((int) id));

		// getType must not return null here, or equals throws.
		if (type.equals("APP_SERVICE")) {
			Intent objIntent = new Intent(this,
					AppRouteTable.getTargetClass((int) id));
			objIntent.putExtra("title",
					appGroups.get(index).getTitle(((int) id)));
			objIntent.putExtra("StrName",
					appGroups.get(index).getTitle(((int) id)));
			objIntent.putExtra("url",
					appGroups.get(index).getUrl(((int) id)));
			startAppActivity(objIntent);
		} else if (type.equals("WEB_SERVICE")) {
			// The activities are looked up by class name at runtime. If a class is absent, only a
			// stack trace is printed and nothing opens. Only this branch adds "procode", and only
			// the other one adds "StrName".
			if (appGroups.get(index).hasOtherFlag((int) id)) {
				Class clazz;
				try {
					clazz = Class
							.forName("com.belsario.webmodule.view.OtherFlagActivity");
					Intent objIntent = new Intent(this, clazz);
					objIntent.putExtra("title",
							appGroups.get(index).getTitle(((int) id)));
					objIntent.putExtra("procode",
							appGroups.get(index).getProcode(((int) id)));
					objIntent.putExtra("url", appGroups
							.get(index).getUrl(((int) id)));
					startAppActivity(objIntent);
				} catch (ClassNotFoundException e1) {
					e1.printStackTrace();
				}
			} else {
				Class clazz;
				try {
					clazz = Class
							.forName("com.belsario.webmodule.view.WebModuleOaActivity");
					Intent objIntent = new Intent(this, clazz);
					objIntent.putExtra("title",
							appGroups.get(index).getTitle(((int) id)));
					objIntent.putExtra("StrName",
							appGroups.get(index).getTitle(((int) id)));
					objIntent.putExtra("url", appGroups
							.get(index).getUrl(((int) id)));
					startAppActivity(objIntent);
				} catch (ClassNotFoundException e1) {
					e1.printStackTrace();
				}

			}

		}
	}

	/**
	 * 初始化界面
	 */
	private void initViews() {
		this.showGreeting();

		appGrid = (GridView) findViewById(IdRes.gv_appcenter);

		settingButton = (ImageView) findViewById(IdRes.bt_jw_setting);
		settingButton.setOnClickListener(this);

		SessionManager.getInstance(this).init();
		// 加载应用Item数据信息
		loadAppItems();
	}

	private void showGreeting() {
		TextView lgoinUserName = (TextView) findViewById(IdRes.tv_lgoin_user_name);
		Calendar c = Calendar.getInstance();
		String greeting = "";
		int hour = c.get(Calendar.HOUR_OF_DAY);
		// Hours 0–11 give morning, 12–17 afternoon and 18–23 evening.
		if (hour <= 11) {
			greeting = getString(ResourceIds.str_prompt_goodmorning); // "上午";
		} else if (hour <= 17) {
			greeting = getString(ResourceIds.str_prompt_goodafternoon); // "下午";
		} else {
			greeting = getString(ResourceIds.str_prompt_goodevening); // "晚上";
		}
		lgoinUserName.setText(greeting);
		String utp = UserSession.getInstance(this).getUserType();
		// "JS" appends the user name and the teacher suffix, "XS" the student suffix, and any
		// other non-empty type the leader suffix. An empty type leaves only the greeting.
		if(!DateUtils2.isEmpty(utp)){
			if(utp.equals("JS")) {
				greeting += UserSession.getInstance(this)
				.getUserName() + getString(ResourceIds.str_prompt_teacher); // 老师
			} else if(utp.equals("XS")){
				greeting += UserSession.getInstance(this)
				.getUserName() + getString(ResourceIds.str_prompt_student); // 同学
			} else {
				greeting += UserSession.getInstance(this)
				.getUserName()+ getString(ResourceIds.str_prompt_leader); // 领导
			}
			lgoinUserName.setText(greeting);
		}
	}

	/**
	 * 数据信息加载过程
	 */
	private void loadAppItems() {
		String dataStr = CacheManager.getInstance(this).get(
				"AppItemTypeDataListConnjw");
		// Cached data is shown at once. The network request still runs, so the grid can be bound
		// twice.
		if (dataStr != null) {
			bindAppGroups(AppItemParser.parse(dataStr));
			System.out
					.println("******************AppItemTypeDataListConn走了缓存**********************");
		}
		new AppItemsLoader(this, this,
				"jw", ServerConfig.getServerUrl(this)+"/zftal-mobile/webservice/newmobile/MobileLoginXMLService",
				DeviceInfo.getAppToken(getApplicationContext()));
	}

	/**
	 * 注册推送消息广播接收器
	 */
	public void registerPushReceiver() {
		pushReceiver = new PushBroadcastReceiver(this);
		IntentFilter filter = new IntentFilter();
		// The high priority puts this receiver early among receivers of ordered broadcasts for
		// ACTION_PUSH.
		filter.setPriority(1000);
		filter.addAction(PushActions.ACTION_PUSH);
		registerReceiver(pushReceiver, filter);
	}

	public void startAppActivity(Intent intent) {
		startActivity(intent);
		overridePendingTransition(AnimRes.push_left_in, // 动画效果
				AnimRes.push_left_out);
	}

	/**
	 * For example, categories [A with 2 items, null, B with 3] become one category of 5 items.
	 * Nulls are skipped, and ids 0–4 index into that category. A new adapter and listener replace
	 * the old ones on every call.
	 */
	public void bindAppGroups(ArrayList<AppCategory> appGroups) {
		// 只有一个网格：各分类的应用依次排在一个分类里
		AppCategory all = new AppCategory();
		for (int i = 0; i < appGroups.size(); i++) {
			AppCategory item = (AppCategory) appGroups.get(i);
			if (item != null) {
				all.getItems().addAll(item.getItems());
			}
		}
		ArrayList<AppCategory> groups = new ArrayList<AppCategory>();
		groups.add(all);
		ArrayList<AppInfo> items = all.getItems();
		appGrid.setAdapter(adapter = new AppGridAdapter(this, items));
		// AppItemClickListener reads this tag as the category index, and 0 is the only category in
		// groups.
		appGrid.setTag(0);
		appGrid.setOnItemClickListener(new AppItemClickListener(this, groups));
	}

	/** 下载未安装的应用 */
	@Override
	public void OnSettingClick() {
		// The download uses the fields from the last tapped application. networkDialog exists here
		// because only the listener shows it, after creating it.
		networkDialog.onClose();
		Intent intent = new Intent(this, APKDownloadService.class);
		intent.putExtra("_fileName", appName + ".apk");
		intent.putExtra("_uri", appUrl);
		intent.putExtra("_apkName", appTitle);
		startService(intent);
	}

	@Override
	public void OnCancelClick() {
		networkDialog.onClose();
	}

	@Override
	public boolean NetWorkDialogOnKeyDownClick(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			networkDialog.onClose();
			return true;
		}
		return false;
	}

	@Override
	public void notifyAdapterChanged() {
		// adapter is null until bindAppGroups has run at least once.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onAppItemsLoaded(ArrayList<AppCategory> appGroups) {
		bindAppGroups(appGroups);
	}

	/** 显示Toast信息 */
	@Override
	public void showMessage(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 按钮点击事件
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == IdRes.bt_jw_setting) {
			this.changeView(NewJwMorePage.class, null, false);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutResourceIds.new_jw_page_appcenter);

		initViews();
		this.registerPushReceiver();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// This relies on registerPushReceiver having run in onCreate.
		unregisterReceiver(pushReceiver);
	}

	@Override
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The first press records the time and shows a toast. The second press kills the
			// process if isKillProcess accepts the elapsed time. Otherwise both fields reset, so
			// the next press counts as a first press again.
			if (backPressState == 0) {
				backPressState = 1;
				// 按了一次返回之后触发isKillProcess方法
				firstBackTime = new Date();
				Toast.makeText(
						this,
						getResources().getString(ResourceIds.msg_againBackWord)
								+ getResources().getString(
										ResourceIds.app_name), Toast.LENGTH_SHORT)
						.show();
			} else if (backPressState == 1) {
				if (isKillProcess(firstBackTime)) {
					killProcess();
					return true;
				} else {
					firstBackTime = null;
					backPressState = 0;
				}
			} else {
				firstBackTime = null;
				backPressState = 0;
			}
		}

		return false;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Coming back to this screen reloads the items, again from cache first and then from the
		// network.
		loadAppItems();
	}
}
