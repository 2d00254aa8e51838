/*
 * Shows the app center: a header with a category popup above a scrolling column of grids, one grid
 * per AppCategory. onCreate builds the views and starts loading categories, then calls loadData.
 * Picking a category clears the column and loads that category's items, which return through
 * refreshView. A tapped APP_APPLICATION item launches its installed package or offers a download
 * through APKDownloadService; any other item goes to openAppItem. A broadcast receiver lives
 * between onStart and onStop, and the back key needs two presses to end the process.
 */
package com.belsario.business.mh.appcenter.view;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.f.a.b_2;
import com.belsario.DrawableRes;
import com.belsario.IdRes;
import com.belsario.LayoutResourceIds;
import com.belsario.R;
import com.belsario.ResourceIds;
import com.belsario.StyleRes;
import com.belsario.archives.business.archives.model.ArchivesItem;
import com.belsario.business.mh.appcenter.model.AppRouteTable;
import com.belsario.business.mh.appcenter.controller.AppCenterFun;
import com.belsario.business.mh.appcenter.model.AppCategory;
import com.belsario.business.mh.appcenter.model.AppSummary;
import com.belsario.business.mh.appcenter.view.adapter.AppGridAdapter;
import com.belsario.core.data.AppConfig;
import com.belsario.core.data.UserSession;
import com.belsario.core.view.MhListPopupWindow;
import com.belsario.core.view.MhListPopupWindow.MhTypeListOnItemClickListener;
import com.belsario.core.view.NetWorkDialog;
import com.belsario.core.view.NetWorkDialog.NetWorkDialogOnClickListener;
import com.belsario.core.view.NetWorkDialog.NetWorkDialogOnKeyDownListener;
import com.belsario.core.view.NoScrollGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AppCenterPage extends AppCenterFun implements OnClickListener, OnItemClickListener,
		MhTypeListOnItemClickListener, NetWorkDialogOnClickListener, NetWorkDialogOnKeyDownListener {

	private final String TAG = "AppCenterPage";
	/**
	 * State of the two-press exit: a count of 1 means the first press was taken at firstBackTime.
	 */
	private int backPressCount = 0;
	private Date firstBackTime;
	
	// 应用列表控件
	private LinearLayout appListLayout;
	private NoScrollGridView appGridView;
	private ScrollView appScrollView;
	/**
	 * Holds only the adapter of the last category with type 3; refreshAppList skips rebuilding
	 * once it is set.
	 */
	private AppGridAdapter appAdapter;

	// 头条应用type下拉控件
	private TextView titleText = null;
	private MhListPopupWindow typePopup = null;
	private RelativeLayout typeLayout = null;
	private ImageView arrowImage = null;
	private LinearLayout topLayout = null;
	
	// 登陆控件
	private Button loginButton;
	/**
	 * Read by isLoggedIn; showTypePopup opens the popup only while this is false.
	 */
	private boolean loggedIn = false;

	// 应用下载
	private String downloadUri;
	/**
	 * Details of the app chosen last in onItemClick, read later by OnSettingClick when the user
	 * confirms the download.
	 */
	private String packageName;
	private String fileName = "";
	private String apkName;
	/**
	 * Created on the first download prompt and reused for every later one.
	 */
	private NetWorkDialog downloadDialog;

	// 广播
	private BroadcastReceiver downloadReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResourceIds.mh_page_appcenter);
		initView();
		// Runs after initView so the views that refreshView and onTopTypesLoaded touch exist
		// before any result arrives.
		loadData();
	}

    private void initView() 
	{
		// 初始化
		topLayout = (LinearLayout) findViewById(IdRes.ll_top);
		titleText = (TextView) findViewById(IdRes.tv_mhfunc);// 门户功能
		titleText.setText(getResources().getString(ResourceIds.str_tv_app));
		appItems = null;
		typeLayout = (RelativeLayout) findViewById(IdRes.rl_mhfunc);
		// 分类标题区域的点击标识
		typeLayout.setId(3);
		typeLayout.setOnClickListener(this);
		arrowImage = (ImageView) findViewById(IdRes.iv_mh_show);// 下箭头
		appListLayout = (LinearLayout) findViewById(IdRes.ll_appcenter_app_list);
		appScrollView = (ScrollView) findViewById(IdRes.sv_appcenter_app_list_scrollview);
		
		// 开始加载数据
		loadTopTypes();

		loginButton = (Button) findViewById(IdRes.btn_mh_top_bar_login);
		
		loginButton.setOnClickListener(new LoginClickListener(this));
	}

	/**
	 * 弹出分类页面
	 */
	private void showTypePopup() {
		if (!isLoggedIn()) {
			try{
				// Any exception from showPop, including typePopup still being null before
				// categories arrive, is swallowed, so the tap then does nothing.
				typePopup.showPop(topLayout);
			}catch(Exception e){}
		}

	}

	/**
	 * 取消分类弹出层
	 */
	private void dismissTypePopup() {
		// Needs typePopup to have been built by onTopTypesLoaded.
		typePopup.dismissPop();
	}

	/**
	 * 刷新应用列表
	 */
	final void refreshAppList() {
		System.out.println("更新UI");
		View view;
		
		// Rebuilds only while no type-3 adapter exists; after a type-3 category has been drawn,
		// calls from onResume leave the rows as they are.
		if(appAdapter==null){
		if (appListLayout.getChildCount() > 0) {
			appListLayout.removeAllViews();
		}

		if (appItems != null) {
			for (int i = 0; i < appItems.size(); i++) {
				AppCategory item = appItems.get(i);
				if (item != null) {
					view = LayoutInflater.from(this).inflate(
							LayoutResourceIds.item_appcnter_app_list, null);
					appGridView = (NoScrollGridView) view
							.findViewById(IdRes.gv_appcenter_app_item_grid);
					if (item.getType() == 3) {
						appAdapter = new AppGridAdapter(this,item.getItems());
						appGridView.setAdapter(appAdapter);
					} else {
						appGridView.setAdapter(new AppGridAdapter(this,
										item.getItems()));
					}

					appGridView.setOnItemClickListener(this);
					// The tag is the row's index in appItems, kept even when null items are
					// skipped, so onItemClick can map a tap back to its category.
					appGridView.setTag(i);
					appListLayout.addView(view);
				}
			}
		}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 3:
			showTypePopup();
			break;

		default:
			break;
		}

	}

	@Override
	public void onTypeListOnItemClick(int index) {
		// Old rows are removed first so a grid from the previous category cannot be tapped while
		// the new one loads.
		appListLayout.removeAllViews();
		typePopup.setAdapterSelect(index);
		setSelectedIndex(index);
		titleText.setText(topTypes.get(index).getName());
		loadItemType(topTypes.get(index).getCode());
		
		// The login button appears only for the 常用服务 category; onStart shows it again on every
		// start.
		if(!"常用服务".equals(topTypes.get(index).getName())){
			loginButton.setVisibility(View.GONE);
			loginButton.setClickable(false);
		}else{
			loginButton.setVisibility(View.VISIBLE);
			loginButton.setClickable(true);
		}
		dismissTypePopup();
	}

	@Override
	public void onTypeListDismiss() {
		arrowImage.setBackgroundResource(DrawableRes.ico_drop_down);
		arrowImage.setVisibility(View.VISIBLE);
	}

	@Override
	public void onTypeListShow() {
		arrowImage.setBackgroundResource(DrawableRes.ico_drop_up);
		arrowImage.setVisibility(View.VISIBLE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The parent's tag is the category index, and id is the item key that is also passed on to
		// openAppItem.
		if (appItems.get((Integer) parent.getTag()).getServiceType((int) id).equals("APP_APPLICATION")) {
			//判断app是否已经在当前手机安装
			downloadUri = appItems.get((Integer) parent.getTag()).getDownloadUri((int) id);
			packageName = appItems.get((Integer) parent.getTag()).getPackageName((int) id);
			fileName = appItems.get((Integer) parent.getTag()).getFileName((int) id);
			apkName = appItems.get((Integer) parent.getTag()).getName((int) id);
			// Items lacking either a download URI or a package name fall through to openAppItem
			// like other types.
			if (downloadUri != null && packageName != null && !"".equals(downloadUri) && !"".equals(packageName)) {
				try {
					PackageManager packageManager = getPackageManager();
					Intent intent = new Intent();
					// When the package is not installed, getLaunchIntentForPackage returns null
					// and the exception from startActivity lands in the catch, which offers the
					// download.
					startActivity(packageManager.getLaunchIntentForPackage(packageName));
					return;
				} catch (Exception e) {
					//不存在这个程序
					if (downloadDialog == null) {
						downloadDialog = new NetWorkDialog(AppCenterPage.this, StyleRes.MyDialog);
						downloadDialog.setNetWorkDialogOnClickListener(AppCenterPage.this);
						downloadDialog.setNetWorkDialogOnKeyDownListener(AppCenterPage.this);
						downloadDialog.setSelectorText("下载", "取消");
						downloadDialog.showNetWorkDialog("是否下载 " + apkName + " ?");
					} else {
						downloadDialog.showNetWorkDialog("是否下载 " + apkName + " ?");
					}
					return;
				}
			}
		}
		openAppItem((Integer) parent.getTag(), id);
	}

	@Override
	public void OnCancelClick() {
		if (downloadDialog != null) {
			downloadDialog.onClose();
		}
	}

	@Override
	public void OnSettingClick() {
		if (downloadDialog != null) {
			downloadDialog.onClose();
		}
		Intent upIntent = new Intent(AppCenterPage.this, APKDownloadService.class);
		// Only the last path segment names the file, so "/files/demo.apk" becomes "demo.apk"; a
		// null fileName falls back to "a.apk".
		upIntent.putExtra("_fileName", fileName != null ? new File(fileName).getName() : "a.apk");
		upIntent.putExtra("_uri", downloadUri);
		upIntent.putExtra("_apkName", apkName);
		startService(upIntent);
	}

	@Override
	public boolean NetWorkDialogOnKeyDownClick(int keyCode, KeyEvent event) {
		// Back closes the dialog and is consumed; any other key returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (downloadDialog != null) {
				downloadDialog.onClose();
			}
			return true;
		}
		return false;
	}

	@Override
	protected void refreshView() {
		// Same row building as refreshAppList but with no adapter check, so every call redraws all
		// rows.
		if (appListLayout.getChildCount() > 0) {
			appListLayout.removeAllViews();
		}

		if (appItems != null) {
			for (int i = 0; i < appItems.size(); i++) {
				AppCategory item = appItems.get(i);
				if (item != null) {
					View view = LayoutInflater.from(this).inflate(
							LayoutResourceIds.item_appcnter_app_list, null);
					appGridView = (NoScrollGridView) view
							.findViewById(IdRes.gv_appcenter_app_item_grid);
					if (item.getType() == 3) {
						appAdapter = new AppGridAdapter(this,item.getItems());
						appGridView.setAdapter(appAdapter);
					} else {
						appGridView.setAdapter(new AppGridAdapter(this,
										item.getItems()));
					}

					appGridView.setOnItemClickListener(this);
					appGridView.setTag(i);
					appListLayout.addView(view);
				}
			}
		}
	}

	@Override
	public void showErrorMessage(String errorMsg) {
		Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * MESSAGE信息异步更新UI
	 */
	Handler handler = new MessageHandler(this);

	@Override
	public void onTopTypesLoaded(List<AppSummary> topTypes) {
		if (topTypes != null) {
			List<String> types = new ArrayList<String>();
			for (int i = 0; i < topTypes.size(); i++) {
				types.add(topTypes.get(i).getName());
			}
			// A new popup is built on each call, so the cached and network results each replace
			// the previous one, with the first entry marked selected.
			typePopup = new MhListPopupWindow(topLayout, this, this);
			typePopup.createPop(types);
			typePopup.setAdapterSelect(0);
			// With a single category there is nothing to choose, so the arrow is hidden and the
			// title made unclickable.
			if (topTypes.size() == 1) {
				arrowImage.setVisibility(View.GONE);
				titleText.setClickable(false);
			}
		}
	}

	@Override
	public void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onArchivesFailed(String message) {
		showToast(message);
	}

	@Override
	public void onArchivesLoaded(ArrayList<ArchivesItem> list) {
		// An empty list means no access; otherwise the screen for route key 508 opens if this app
		// has one.
		if (list.size() == 0) {
			showToast("暂无权限");
		} else if (AppRouteTable.getTargetClass(508) == null) {
			// 档案列表页还不在本应用中
			showToast(getString(R.string.appcenter_app_unavailable));
		} else {
			startActivity(new Intent(this, AppRouteTable.getTargetClass(508)));
		}
	}

	/**
	 * Left empty, so onItemTypeLoaded only clears the items and shows no message.
	 */
	@Override
	public void showPortalError(String message) {
	}

	@Override
	public void showTopTypeError(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
		arrowImage.setVisibility(View.GONE);
		titleText.setClickable(false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only request code 0 with RESULT_OK reloads; other codes, such as the crop's 3, reach
		// only super.
		if (resultCode == RESULT_OK) {
			if (requestCode == 0) {
				loadData();
			}
		}

	}

	public boolean isLoggedIn() {
		return loggedIn;
	}


	@Override
	protected void onStart() {
		super.onStart();
		// A fresh receiver is registered on each start and unregistered in onStop, so the two must
		// stay paired.
		downloadReceiver = new AppCenterReceiver(this);
		IntentFilter downloadFilter = new IntentFilter("com.belsario.business.mh.appcenter.view");
		registerReceiver(downloadReceiver, downloadFilter);
		// Resets the login button on every start, even if the current category had hidden it.
		loginButton.setVisibility(View.VISIBLE);
		loginButton.setClickable(true);
	}

	@Override
	protected void onStop() {
		super.onStop();
		unregisterReceiver(downloadReceiver);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Mirrors the two b_2 calls in onResume with the arguments swapped.
		b_2.b(TAG);
		b_2.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		b_2.a(TAG);
		b_2.b(this);
		// Redraws only while appAdapter is null, as refreshAppList checks.
		refreshAppList();
		
		Log.e("onResume","onResumeonResumeonResumeonResumeonResumeonResumeonResumeonResumeonResume");
		Log.e("-------UserInfoData.getInstance().getName()--------", UserSession.getInstance().getName());
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		
		SharedPreferences sPrefer = getSharedPreferences("homePageLogicActivity",MODE_PRIVATE);
		String isHomeSave = sPrefer.getString("appcenterpage", "");
		
		// A stored value of 1 under appcenterpage requests a full reload on restart; writing 0
		// back with commit makes the reload run once.
		if("1".equals(isHomeSave))
		{
			
			appListLayout.removeAllViews();
			
			titleText.setText(getResources().getString(ResourceIds.str_tv_service));
			
			loadTopTypes();
			
			loadData();
			Editor edit = sPrefer.edit();
			edit.putString("appcenterpage", "0");
			edit.commit();
			
		}
	}
	
	

	@Override
	public boolean onTouchEvent(MotionEvent event) {
	
		
		
		return super.onTouchEvent(event);
	}

	@Override
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// super runs first, and its result is returned unless the back-key logic below overrides
		// it.
		boolean flag = super.onKeyDown(keyCode, event);

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// 监听第一次返回键按下
			if (backPressCount == 0 || !AppConfig.getInstance().isExitTipShown()) {
				backPressCount = 1;
				firstBackTime = new Date();
				showToast(getString(ResourceIds.msg_againBackWord));
				AppConfig.getInstance().setExitTipShown(true);
				flag = false;
			
			} else if (backPressCount == 1) {
				// Second press: isKillProcess decides from firstBackTime; if it says no, the count
				// resets and the next press counts as a first press again.
				if (isKillProcess(firstBackTime)) {
					killProcess();
				} else {
					backPressCount = 0;
					flag = false;
				}

			} else {
				flag = false;
			}
		}

		if (flag) {
			return true;
		} else {
			return false;
		}
	}

}
