/*
 * A home-page service grid that lists app items from the categories it is given and routes each
 * tap by the item's service type. A tap either launches an installed external app (or offers to
 * download it), opens an in-app page found through AppRouteTable, or opens a web module activity
 * loaded by class name. A tap can also open the archives login flow, or reach the subscription
 * page through an extra slot added for logged-in users. Intents are handed to an OnIntentListener
 * rather than started here, except external apps, the archives list and the download service.
 */
package com.belsario.business.mh.newhomepage.view;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Toast;

import com.belsario.IdRes;
import com.belsario.R;
import com.belsario.LayoutResourceIds;
import com.belsario.StyleRes;
import com.belsario.archives.business.archives.model.ArchivesItem;
import com.belsario.archives.business.archives.protocol.ArchivesCallback;
import com.belsario.archives.business.archives.protocol.impl.ArchivesLoginRequest;
import com.belsario.business.Introduction.VisitStatsRequest;
import com.belsario.business.mh.appcenter.protocol.AppCenterCallback;
import com.belsario.business.mh.appcenter.protocol.AppCenterErrorCallback;
import com.belsario.business.mh.appcenter.protocol.impl.AppCenterRequest;
import com.belsario.business.mh.appcenter.protocol.impl.AppCenterUrlRequest;
import com.belsario.business.mh.appcenter.model.AppCategory;
import com.belsario.business.mh.appcenter.model.AppInfo;
import com.belsario.business.mh.appcenter.model.AppRouteTable;
import com.belsario.business.mh.appcenter.view.APKDownloadService;
import com.belsario.business.mh.homepage.view.SubFrameWork.NewSubscribePage;
import com.belsario.business.mh.newhomepage.view.custom.HPNoScrollGridView;
import com.belsario.core.data.CacheManager;
import com.belsario.core.data.UserSession;
import com.belsario.core.util.DeviceInfo;
import com.belsario.core.util.ServerConfig;
import com.belsario.core.view.NetWorkDialog;
import com.belsario.core.view.NetWorkDialog.NetWorkDialogOnClickListener;
import com.belsario.core.view.NetWorkDialog.NetWorkDialogOnKeyDownListener;

import java.util.ArrayList;

/**
 * 功能：首页-服务页面
 * 
 */
public class ServiceFragment extends Fragment implements OnItemClickListener, ArchivesCallback, AppCenterCallback, AppCenterErrorCallback, NetWorkDialogOnClickListener, NetWorkDialogOnKeyDownListener {

	private Context context; // 上下文数据
	private HPNoScrollGridView appGridView; // 服务item存储View
	/**
	 * Receives the intents built for in-app and web items; while it is null those taps do nothing.
	 */
	private OnIntentListener intentListener;
	/**
	 * Set on each APP_APPLICATION tap and read later by OnSettingClick, so the download uses the
	 * most recently tapped app.
	 */
	private String appTitle; // 应用名
	private String appUrl;
	private String appPackage;
	private ArrayList<AppCategory> categories;
	/**
	 * Created on the first failed app launch, then reused for every later prompt.
	 */
	private NetWorkDialog netWorkDialog;
	private int screenWidth; //屏幕宽度
	private int screenDpi; // 像素密度

	public ServiceFragment() {
	}

	// 分类与屏幕尺寸也存入 arguments，系统重建本页时由此取回
	public ServiceFragment(Context context, ArrayList<AppCategory> categories, int screenWidth, int screenDpi) {
		super();
		this.categories = categories;
		this.context = context;
		this.screenWidth = screenWidth;
		this.screenDpi = screenDpi;
		// The same values go into the arguments so that onCreate, and the no-argument constructor
		// used on re-creation, can restore them.
		Bundle args = new Bundle();
		args.putSerializable("categories", categories);
		args.putInt("screenWidth", screenWidth);
		args.putInt("screenDpi", screenDpi);
		setArguments(args);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Overwrites the constructor's fields from the arguments, so both construction paths end
		// in the same state.
		context = getActivity();
		categories = (ArrayList<AppCategory>) getArguments().getSerializable("categories");
		screenWidth = getArguments().getInt("screenWidth");
		screenDpi = getArguments().getInt("screenDpi");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View fragmentView = inflater.inflate(LayoutResourceIds.fmg_commservice, container, false); // 服务fragement
		appGridView = (HPNoScrollGridView) fragmentView.findViewById(IdRes.n_fmg_cs_nsgv);
		int index = 0;
		while (index < categories.size()) {
			AppCategory category = categories.get(index);
			if (category == null) {
				++index;
				continue;
			}
			ArrayList<AppInfo> items = category.getItems();
			// A blank AppInfo is appended to the category's own list, making the last grid
			// position the subscription slot that onItemClick checks for.
			if (UserSession.getInstance(getActivity()).isLogin()) {
				items.add(new AppInfo());
			}
			appGridView.setAdapter(new AppGridAdapter(context, items, screenWidth, screenDpi));
			// The tag records which category the adapter came from; onItemClick reads it back to
			// look up item data. Each pass replaces both adapter and tag on the single grid.
			appGridView.setTag(index);
			appGridView.setOnItemClickListener(this);
			++index;
		}
		// Runs after the grid is found, because adding the school overview item needs its adapter.
		this.loadCategories();
		return fragmentView;
	}

	public void loadCategories() {
		CacheManager cacheManager = CacheManager.getInstance(getActivity());
		// A cached URL adds the school overview item at once, without waiting for the network
		// request that follows.
		String urlCache = cacheManager.get("UrlConn");
		if (urlCache != null) {
			this.onUrlReceived(urlCache);
		}
		new AppCenterRequest(getActivity(), this, new StringBuilder(ServerConfig.getServerUrl(getActivity())).append("/zftal-mobile/webservice/newmobile/MobileLoginXMLService").toString());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// For example, with five real items plus the appended slot, size is 6 and only position 5
		// opens the subscription page.
		if (UserSession.getInstance(context).isLogin() && position == categories.get((Integer) parent.getTag()).getItems().size() - 1) {
			Intent intent = new Intent(context, NewSubscribePage.class);
			if (intentListener != null)
				intentListener.onIntentReady(intent);
		} else {	
			// Item data is looked up by the adapter id, not by position.
			if (categories.get((Integer) parent.getTag()).getServiceType((int) id).equals("APP_APPLICATION")) {
				appUrl = categories.get((Integer) parent.getTag()).getDownloadUrl((int) id);
				appPackage = categories.get((Integer) parent.getTag()).getPackageName((int) id);
				appTitle = categories.get((Integer) parent.getTag()).getName((int) id);
				try {
					// A failure to send visit statistics is only logged, so the launch still goes
					// ahead.
					VisitStatsRequest visitStats = new VisitStatsRequest(context, ((int) id) + "", DeviceInfo.getAppToken(context.getApplicationContext()), new StringBuilder(ServerConfig.getServerUrl(context)).append("/zftal-mobile/webservice/newmobile/MobileLoginXMLService").toString());
				}catch (Exception e) {
					e.printStackTrace();
				}
				// Without both a download URL and a package name, the item is handled like any
				// other service.
				if (appUrl != null && appPackage != null && !"".equals(appUrl) && !"".equals(appPackage)) {
					try {// 检查有无第三方应用
						PackageManager pm = context.getPackageManager();
						Intent appIntent = new Intent();
						// getLaunchIntentForPackage returns null for a package that is not
						// installed; any exception from launching leads to the download prompt
						// instead.
						appIntent = pm.getLaunchIntentForPackage(appPackage);
						startActivity(appIntent);
					} catch (Exception e) {
						if(netWorkDialog==null){
							netWorkDialog = new NetWorkDialog(context, StyleRes.MyDialog);
							netWorkDialog.setNetWorkDialogOnClickListener(this);
							netWorkDialog.setNetWorkDialogOnKeyDownListener(this);
							netWorkDialog.setSelectorText("下载", "取消");
							netWorkDialog.showNetWorkDialog("是否下载 " + appTitle + " ?");	
						} else {
							netWorkDialog.showNetWorkDialog("是否下载 " + appTitle + " ?");
						}
					}
				} else {
					openAppItem(((Integer) parent.getTag()), id);
				}
			} else {
				openAppItem(((Integer) parent.getTag()), id);
			}
		}
	}

	/**
	 * Only the "数字档案" name, APP_SERVICE and WEB_SERVICE lead anywhere; other service types do
	 * nothing.
	 */
	private void openAppItem(Integer groupId, long itemId) {
		int itemIndex = (int) itemId;
		String serviceType = this.categories.get(groupId).getServiceType(itemIndex);
		// The name check comes before the type check, so this item always takes the archives login
		// path, whatever its type; the result arrives in onPermissionChecked.
		if ("数字档案".equals(categories.get(groupId).getName(itemIndex))) {
			UserSession userSession = UserSession.getInstance(this.context);
			ArchivesLoginRequest loginRequest = new ArchivesLoginRequest(this.context, userSession.getUserId(), this, new StringBuilder(ServerConfig.getServerUrl(this.context)).append("/zftal-mobile/webservice/newmobile/MobileLoginXMLService").toString(), DeviceInfo.getAppToken(this.context.getApplicationContext()));
		} else if(serviceType.equals("APP_SERVICE")) {
			// The item index is also the route key; an index with no target class shows a toast
			// instead of an intent.
			if (AppRouteTable.getTargetClass(itemIndex) == null) {
				// 该应用的页面还不在本应用中
				Toast.makeText(context, R.string.appcenter_app_unavailable, Toast.LENGTH_SHORT).show();
				return;
			}
			Intent intent  = new Intent(this.context, AppRouteTable.getTargetClass(itemIndex));
			intent.putExtra("title", categories.get(groupId).getName(itemIndex));
			intent.putExtra("StrName", categories.get(groupId).getName(itemIndex));
			intent.putExtra("url", categories.get(groupId).getUrl(itemIndex));
			if (intentListener != null) {
				this.intentListener.onIntentReady(intent);
			}
		} else if(serviceType.equals("WEB_SERVICE")) {
			// The flag picks between two web activities; only the flagged one receives "procode".
			if(this.categories.get(groupId).isOtherFlag(itemIndex)) {
				try {
					// The activity is loaded by name at run time; if it is absent the tap is only
					// logged.
					Class cls = Class.forName("com.belsario.webmodule.view.OtherFlagActivity");
					Intent intent = new Intent(this.context, cls);
					intent.putExtra("title", this.categories.get(groupId).getName(itemIndex));
					intent.putExtra("procode", this.categories.get(groupId).getProcode(itemIndex));
					intent.putExtra("url", categories.get(groupId).getUrl(itemIndex));
					if (intentListener != null) {
						this.intentListener.onIntentReady(intent);
					}
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			} else {
				try {
					Class cls = Class.forName("com.belsario.webmodule.view.WebModuleOaActivity");
					Intent intent = new Intent(this.context, cls); 
					intent.putExtra("title", this.categories.get(groupId).getName(itemIndex));
					intent.putExtra("StrName", this.categories.get(groupId).getName(itemIndex));
					intent.putExtra("url", categories.get(groupId).getUrl(itemIndex));
					if (intentListener != null) {
						this.intentListener.onIntentReady(intent);
					}
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Must be set before taps for in-app or web items can open anything.
	 */
	public void setIntentListener(OnIntentListener intentListener) {
		this.intentListener = intentListener;
	}

	/**
	 * Sends a URL request built from the same server endpoint as the other requests, with the
	 * given argument.
	 */
	@Override
	public void loadUrl(String urlArg) {
		new AppCenterUrlRequest(this.getActivity(), this, new StringBuilder(ServerConfig.getServerUrl(this.getActivity())).append("/zftal-mobile/webservice/newmobile/MobileLoginXMLService").toString(), urlArg);
	}

	@Override
	public void onLoadStarted(String message) {

	}

	@Override
	public void onLoadEnded(String message) {

	}

	@Override
	public void onError(String errorMessage) {

	}

	/**
	 * An empty list means no archive permission; otherwise the list page is opened only if route
	 * 508 resolves.
	 */
	@Override
	public void onPermissionChecked(ArrayList<ArchivesItem> availableItems) {
		if (availableItems.size() == 0) {
			Toast.makeText(context, "暂无权限", Toast.LENGTH_SHORT).show();
		} else if (AppRouteTable.getTargetClass(508) == null) {
			// 档案列表页还不在本应用中
			Toast.makeText(context, R.string.appcenter_app_unavailable, Toast.LENGTH_SHORT).show();
		} else {
			startActivity(new Intent(context, AppRouteTable.getTargetClass(508)));
		}
	}

	/**
	 * Adds a fixed WEB_SERVICE item with id 201 that opens the given URL.
	 */
	private void addSchoolOverview(String url) {
		AppInfo item = new AppInfo(201, "学校概况", "WEB_SERVICE", url);
		this.addAppItem(item);
	}

	/**
	 * Requires onCreateView to have set the grid and its adapter first.
	 */
	public void addAppItem(AppInfo info) {
		((AppGridAdapter) appGridView.getAdapter()).addAppItem(info);
	}

	/**
	 * Used both for the cached URL and for the URL reported by the request callbacks.
	 */
	@Override
	public void onUrlReceived(String urlFromXml) {
		this.addSchoolOverview(urlFromXml);
	}

	@Override
	public void OnCancelClick() {
		if(netWorkDialog!=null){
			netWorkDialog.onClose();
		}
		
	}

	/**
	 * The "下载" button of the prompt: it closes the dialog and starts the download service, using
	 * the app title for both the file and the APK name.
	 */
	@Override
	public void OnSettingClick() {
		if(netWorkDialog!=null){
			netWorkDialog.onClose();
		}
		Intent intent = new Intent(context, APKDownloadService.class);
		intent.putExtra("_fileName", appTitle);
		intent.putExtra("_uri", appUrl);
		intent.putExtra("_apkName", appTitle);
		context.startService(intent);
	}

	/**
	 * Back closes the prompt and is reported as handled; every other key returns false, so the
	 * default handling applies.
	 */
	@Override
	public boolean NetWorkDialogOnKeyDownClick(int keyCode, KeyEvent event) {
		boolean handled = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if(netWorkDialog!=null){
				netWorkDialog.onClose();
			}
			handled = true;
			break;
		}
		return handled;
	}

}
