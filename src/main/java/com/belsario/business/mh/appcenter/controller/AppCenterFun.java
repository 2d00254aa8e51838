/*
 * Loads the app-center screen's data and routes a tapped app to where it opens. Each list is read
 * first from CacheManager under a fixed key, then requested from a loader pointed at the same
 * MobileLoginXMLService URL. Loader results come back through the listener methods here, which
 * store them in appItems or topTypes and pass control to the subclass's abstract refreshView and
 * onTopTypesLoaded. Cached data is drawn first, so a later network result replaces it and draws
 * again. A tapped app opens a native screen, a web screen or a request to the archives service,
 * and the class also keeps a lazily built avatar dialog and a square crop request.
 */
package com.belsario.business.mh.appcenter.controller;

import android.content.Intent;
import android.net.Uri;

import com.belsario.AppBaseActivity;
import com.belsario.R;
import com.belsario.archives.business.archives.connect.ArchivesCallback;
import com.belsario.archives.business.archives.connect.impl.ArchivesLoader;
import com.belsario.business.Introduction.VisitStatsRequest;
import com.belsario.business.mh.appcenter.parser.AppItemParser;
import com.belsario.business.mh.appcenter.parser.AppTopTypeParser;
import com.belsario.business.mh.appcenter.connect.AppCenterErrorListener;
import com.belsario.business.mh.appcenter.connect.AppCenterListener;
import com.belsario.business.mh.appcenter.connect.AppCenterView;
import com.belsario.business.mh.appcenter.connect.TopTypeListener;
import com.belsario.business.mh.appcenter.service.request.AppItemsLoader;
import com.belsario.business.mh.appcenter.connect.impl.MobileLoginLoader;
import com.belsario.business.mh.appcenter.connect.impl.PortalInfoLoader;
import com.belsario.business.mh.appcenter.connect.impl.TopTypeLoader;
import com.belsario.business.mh.appcenter.model.AppCategory;
import com.belsario.business.mh.appcenter.model.AppRouteTable;
import com.belsario.business.mh.appcenter.model.AppSummary;
import com.belsario.core.data.CacheManager;
import com.belsario.core.data.UserSession;
import com.belsario.core.util.DeviceInfo;
import com.belsario.core.util.ServerConfig;
import com.belsario.core.view.AlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.dom4j.DocumentException;

/**
 * 门户功能列表公共类
 */
public abstract class AppCenterFun extends AppBaseActivity implements
		ArchivesCallback, TopTypeListener, AppCenterListener, AppCenterView,
		AppCenterErrorListener {

	/**
	 * One AppCategory per grid row; row views are tagged with their position in this list, so
	 * openAppItem and the subclass's click handler index it that way and it must be the same list
	 * the rows were built from.
	 */
	protected ArrayList<AppCategory> appItems = null; // 应用小类列表
	protected List<AppSummary> topTypes;  // 分类列表
	/**
	 * Position of the category last picked in the type popup, stored by setSelectedIndex.
	 */
	private int selectedIndex = 0;
	public String uid = "";

	public AppCenterFun() {
		// Registers this instance through the base class's addView during construction, before any
		// lifecycle callback runs.
		addView(this);
	}

	/**
	 * 请求移动登录服务
	 */
	private void requestMobileLogin() {
		// The service URL is the configured server address plus a fixed path; the loader receives
		// this activity twice and the app token, and no reference to it is kept.
		String url = ServerConfig.getServerUrl(this)
				+ "/zftal-mobile/webservice/newmobile/MobileLoginXMLService";
		MobileLoginLoader loginTask = new MobileLoginLoader(this, this, url,
				DeviceInfo.getAppToken(getApplicationContext()));
	}

	/**
	 * 生成时间戳
	 * @return 时间戳字符串
	 */
	private String buildTimestampKey() {
		// Takes the last 11 digits of the millisecond clock and splits them 5 and 6, so
		// 1234567890123 gives "34567-890123"; the clock string needs at least 11 digits or
		// substring throws.
		String timestampStr = Long.toString(System.currentTimeMillis());
		String date = timestampStr.substring(timestampStr.length() - 11,
				timestampStr.length() - 6).trim()
				+ "-"
				+ timestampStr
						.substring(timestampStr.length() - 6,
								timestampStr.length()).trim();
		return date;
	}

	/**
	 * 刷新应用列表视图
	 */
	protected abstract void refreshView();

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	/**
	 * 跳转到不同应用模块方法
	 * 
	 * @param index
	 *            应用列表位置
	 * @param appId
	 *            应用编号
	 */
	public void openAppItem(int index, long appId) {
		// Narrowing cast: an id beyond int range wraps, and every lookup below uses this int key
		// within the category at index.
		int key = (int) appId;
		System.out.println("-----------key-----------" + key
				+ "-----------key-----------");
		// The service type chooses the branch below and must be non-null, since equals is called
		// on it; a type other than APP_SERVICE or WEB_SERVICE opens nothing once the visit is
		// recorded.
		String TYPE_APP = appItems.get(index).getServiceType(key);
		
		// Extras for the target screen; title and StrName both carry the app name.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("title", appItems.get(index).getName(key));
		map.put("StrName", appItems.get(index).getName(key));
		map.put("url", appItems.get(index).getUrl(key));

		// Matched by display name, not by type: this entry skips visit stats and routing and asks
		// the archives service for the current account, with the answer arriving in
		// onArchivesLoaded or onArchivesFailed.
		if ("数字档案".equals(appItems.get(index).getName(key))) {
			// 数字档案：使用当前用户请求档案服务
			UserSession user = UserSession.getInstance(this);
			ArchivesLoader loader = new ArchivesLoader(this, user.getAccount(), this, ServerConfig
					.getServerUrl(this)
					+ "/zftal-mobile/webservice/newmobile/MobileLoginXMLService",
					DeviceInfo.getAppToken(getApplicationContext()));
		} else {
	
			// Visit reporting is wrapped so any exception it throws is printed and the app still
			// opens.
			try {
				new VisitStatsRequest(this, String.valueOf(key), DeviceInfo
					.getAppToken(getApplicationContext()), ServerConfig.getServerUrl(this)
					+ "/zftal-mobile/webservice/newmobile/MobileLoginXMLService");
			} catch (Exception e) {
				e.printStackTrace();
			}	

			// 应用程序
			if (TYPE_APP.equals("APP_SERVICE")) {
				// A null route means no local screen exists for this key, so a toast replaces
				// navigation.
				Class<?> targetClass = AppRouteTable.getTargetClass(key);
				if (targetClass == null) {
					// 该应用的页面还不在本应用中
					showToast(getString(R.string.appcenter_app_unavailable));
					return;
				}
				changeView(targetClass, map, false);

			} else if (TYPE_APP.equals("WEB_SERVICE")) {

				// Apps with the other flag open OtherFlagActivity with a fresh map that adds
				// procode and drops StrName; the rest reuse the map built above.
				if (appItems.get(index).hasOtherFlag(key)) {
					try {
						// Target classes are looked up by name at runtime; if the class is absent
						// the exception is printed and nothing opens.
						Class<?> otherFlagActivity = Class
								.forName("com.belsario.webmodule.view.OtherFlagActivity");
						map = new HashMap<String, String>();
						map.put("title", appItems.get(index).getName(key));
						map.put("procode", appItems.get(index).getProcode(key));
						map.put("url", appItems.get(index).getUrl(key));
						changeView(otherFlagActivity, map, false);

					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
				} else {
					try {
						Class<?> webModuleOaActivity = Class
								.forName("com.belsario.webmodule.view.WebModuleOaActivity");
						changeView(webModuleOaActivity, map, false);
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
				}
			}
		}

	}

	/** 设置拍照栏头像设置选择框 */
	private AlertDialog avatarDialog = null;

	/**
	 * 显示选择框构造处
	 */
	public void showAvatarDialog() {
		// Built once on first use and reused, so later calls only show it again.
		if (avatarDialog == null) {
			avatarDialog = new AlertDialog(this)
					.builder()
					.setTitle("设置头像")
					.setPositiveButton("相册", new AlbumPickListener(this))
					.setNegativeButton("拍照", new CameraPickListener(this));
		}
		avatarDialog.show();
	}

	/**
	 * 剪切照片
	 */
	public void cropImage(Uri uri) {
		// 调用系统照片截取工具
		Intent intent = new Intent("com.android.camera.action.CROP");
		// Asks for a square 1:1 crop scaled to 172x172 with the bitmap returned in the result
		// intent, under request code 3.
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// 设置宽高比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// 设置输出大小
		intent.putExtra("outputX", 172);
		intent.putExtra("outputY", 172);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}

	/**
	 * 错误提示
	 * @param message 错误信息
	 */
	public abstract void showErrorMessage(String message);

	@Override
	public void onAppItemsLoaded(ArrayList<AppCategory> items) {
		// Network and cached results both replace the whole list before redrawing.
		appItems = items;
		refreshView();
	}

	public abstract void onTopTypesLoaded(List<AppSummary> topTypes);

	protected void loadData() {
		requestMobileLogin();
	}

	/**
	 * Toast 提示语句
	 * @param text 提示文字
	 */
	public abstract void showToast(String text);

	@Override
	public void onCachedAppItemsLoaded(ArrayList<AppCategory> items) {
		appItems = items;
		refreshView();
	}

	@Override
	public void onCachedTopTypesLoaded(List<AppSummary> topTypes) {
		this.topTypes = topTypes;
		// Stores the list before calling the subclass, because its handlers index topTypes by
		// popup position.
		onTopTypesLoaded(topTypes);
	}

	protected void loadTopTypes() {
		String cachedTopTypeData = null;
		CacheManager cm = CacheManager.getInstance(getApplicationContext());
		// The cache is read first so the popup can appear before the network answers; the loader
		// is still created every time, and its result leads to onTopTypesLoaded again.
		cachedTopTypeData = cm
				.get("AppCenterTopTypeConn");
		/** 如果缓存中有数据则加载缓存数据 */
		if (cachedTopTypeData != null) {
			try {
				// On a parse failure topTypes keeps its previous value, which may be null, and
				// onTopTypesLoaded is still called with it.
				topTypes = AppTopTypeParser
						.parse(cachedTopTypeData);
			} catch (DocumentException e) {

				e.printStackTrace();
			}
			onTopTypesLoaded(topTypes);
			System.out
					.println("******************AppCenterTopTypeConn走了缓存**********************");
			System.out.println("AppCenterTopTypeConn缓存内容:  "
					+ cachedTopTypeData);
		}
		TopTypeLoader topTypeTask = new TopTypeLoader(this, this, ServerConfig
				.getServerUrl(this)
				+ "/zftal-mobile/webservice/newmobile/MobileLoginXMLService",
				DeviceInfo.getAppToken(getApplicationContext()));
	}

	/**
	 * 加载门户数据
	 * 
	 */
	public void loadPortalInfo() {
		/** 先在缓存中查找,如果有数据则加载缓存数据 */
		System.out.println("------------getPortalInfo--------------------");
		String cachedPotralItemData = null;
		CacheManager cm = CacheManager.getInstance(getApplicationContext());
		cachedPotralItemData = cm
				.get("PortalItemDataListConn");
		/** 如果缓存中有数据则加载缓存数据 */
		if (cachedPotralItemData != null) {
			// Cached portal items are drawn at once, then the loader below fetches fresh ones.
			appItems = AppItemParser
					.parse(cachedPotralItemData);
			refreshView();
			System.out
					.println("******************PortalItemDataListConn走了缓存**********************");
			System.out.println("PortalItemDataListConn缓存内容:  "
					+ cachedPotralItemData);
		}
		PortalInfoLoader portalTask = new PortalInfoLoader(this, this,
				ServerConfig.getServerUrl(this)
						+ "/zftal-mobile/webservice/newmobile/MobileLoginXMLService",
				DeviceInfo.getAppToken(getApplicationContext()));
	}

	/**
	 * 加载应用门户失败错误
	 * @param message 错误信息
	 */
	public abstract void showPortalError(String message);

	@Override
	public void onPortalItemsLoaded(ArrayList<AppCategory> items) {
		appItems = items;
		refreshView();
	}

	/**
	 * 分类列表加载失败错误
	 * @param message 错误信息
	 */
	public abstract void showTopTypeError(String message);

	@Override
	public void onPortalInfoFailed(String message) {
		// The list is cleared without redrawing, so rows already on screen stay visible until the
		// next refreshView.
		appItems = null;
		showToast(message);
	}

	@Override
	public void onTopTypeFailed(String message) {
		topTypes = null;
		showTopTypeError(message);
	}

	/**
	 * 加载数据
	 * @param appCode 门户编号
	 */
	public void loadItemType(String appCode) {
		/** 先在缓存中查找,如果有数据则加载缓存数据 */
		String cachedItemTypeData = null;
		CacheManager cm = CacheManager.getInstance(getApplicationContext());
		// The cache key is per category: code "01" reads "AppItemTypeDataListConn01", so each
		// category has its own cached items.
		cachedItemTypeData = cm
				.get("AppItemTypeDataListConn"
						+ appCode);
		/** 如果缓存中有数据则加载缓存数据 */
		if (cachedItemTypeData != null) {
			appItems = AppItemParser
					.parse(cachedItemTypeData);
			refreshView();
			System.out
					.println("******************AppItemTypeDataListConn走了缓存**********************");
			System.out.println("AppItemTypeDataListConn缓存内容:  "
					+ cachedItemTypeData);
		}
		AppItemsLoader task = new AppItemsLoader(this, this, appCode,
				ServerConfig.getServerUrl(this)
						+ "/zftal-mobile/webservice/newmobile/MobileLoginXMLService",
				DeviceInfo.getAppToken(getApplicationContext()));
	}

	@Override
	public void onItemTypeLoaded(String message) {
		// Clears the items and reports through showPortalError, unlike onItemTypeFailed, which
		// keeps the list and uses showErrorMessage.
		this.appItems = null;
		showPortalError(message);
	}

	@Override
	public void onItemTypeFailed(String message) {
		showErrorMessage(message);
	}

}
