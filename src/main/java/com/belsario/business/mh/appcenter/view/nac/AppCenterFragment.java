/*
 * One page of the app center, showing one category's name and its apps in a grid and opening an
 * app when the click listener asks. openAppItem picks the route from the item's service type. It
 * first sends the archive item to a permission check, whose answer arrives on the ArchivesCallback
 * methods. The NetWorkDialog callbacks handle the download prompt: confirming starts
 * APKDownloadService with the stored address and file name, while cancelling or Back only closes
 * the dialog.
 */
package com.belsario.business.mh.appcenter.view.nac;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.IdRes;
import com.belsario.LayoutResourceIds;
import com.belsario.R;
import com.belsario.archives.business.archives.connect.ArchivesCallback;
import com.belsario.archives.business.archives.connect.impl.ArchivesLoader;
import com.belsario.archives.business.archives.model.ArchivesItem;
import com.belsario.business.Introduction.VisitStatsRequest;
import com.belsario.business.mh.appcenter.model.AppCategory;
import com.belsario.business.mh.appcenter.model.AppRouteTable;
import com.belsario.business.mh.appcenter.view.APKDownloadService;
import com.belsario.business.mh.appcenter.view.adapter.AppGridAdapter;
import com.belsario.core.data.UserSession;
import com.belsario.core.util.DeviceInfo;
import com.belsario.core.util.ServerConfig;
import com.belsario.core.view.NetWorkDialog;
import com.belsario.core.view.NetWorkDialog.NetWorkDialogOnClickListener;
import com.belsario.core.view.NetWorkDialog.NetWorkDialogOnKeyDownListener;
import com.belsario.core.view.NoScrollGridView;
import com.belsario.webmodule.view.OtherFlagActivity;
import com.belsario.webmodule.view.WebModuleOaActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * 应用中心的一个分类：分类名与应用网格。点击由 AppItemClickListener 处理（未安装的应用提示下载），
 * 其余按服务类型打开：APP_SERVICE 查 AppRouteTable，WEB_SERVICE 用 OtherFlagActivity 或 WebModuleOaActivity。
 */
public class AppCenterFragment extends Fragment implements NetWorkDialogOnClickListener, NetWorkDialogOnKeyDownListener, ArchivesCallback {

	Context context;
	// 应用下载
	String downloadUri;
	String downloadTag;
	/**
	 * fileName and apkName, like downloadUri, are never assigned in this class and are only read
	 * by OnSettingClick. Whoever opens the download dialog must set them first.
	 */
	String fileName;
	String apkName;
	NetWorkDialog downloadDialog;

	private ArrayList<AppCategory> apps; // 全部分类
	private int index; // 本分类在 apps 中的位置

	/**
	 * @param apps  全部分类
	 * @param index 本页显示的分类
	 */
	public static AppCenterFragment newInstance(ArrayList<AppCategory> apps, int index) {
		// Every fragment built from one load shares the same list instance; only index differs.
		AppCenterFragment fragment = new AppCenterFragment();
		fragment.apps = apps;
		fragment.index = index;
		return fragment;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Stored so openAppItem and the callbacks can build toasts, intents and requests. It is
		// set only here, so it is null before the first attach.
		this.context = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutResourceIds.nac_fmg_item, container, false);
		// 界面重建后恢复的分类没有数据，等宿主重新加载后替换
		if (apps != null) {
			((TextView) view.findViewById(IdRes.nac_tv_title)).setText(apps.get(index).getName());
			NoScrollGridView grid = (NoScrollGridView) view.findViewById(IdRes.nac_nsgv);
			grid.setAdapter(new AppGridAdapter(context, apps.get(index).getItems()));
			// The grid is tagged with its category position, and the listener is given the full
			// category list rather than this one category.
			grid.setTag(index);
			grid.setOnItemClickListener(new AppItemClickListener(this, apps));
		}
		return view;
	}

	/**
	 * 打开应用并记录点击（APP_APPLICATION 的点击已由 AppItemClickListener 记录）
	 *
	 * @param index 分类位置
	 * @param code  应用的服务编码
	 */
	void openAppItem(int index, long code, ArrayList<AppCategory> apps) {
		// The long code is narrowed to an int key, which both the category lookups and the route
		// table use.
		AppCategory category = apps.get(index);
		int key = (int) code;
		String type = category.getItemType(key);
		// The archive item is recognised by its display name. It skips visit statistics and the
		// normal route, and continues in onArchivesLoaded or onArchivesFailed once the loader
		// answers.
		if ("数字档案".equals(category.getName(key))) {
			// 数字档案：先查用户的权限
			new ArchivesLoader(context, UserSession.getInstance(context).getAccount(), this,
					ServerConfig.getServerUrl(context) + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService",
					DeviceInfo.getAppToken(context.getApplicationContext()));
			return;
		}
		if (!"APP_APPLICATION".equals(type)) {
			// Statistics are best effort: any exception is printed and the app still opens.
			try {
				new VisitStatsRequest(context, String.valueOf(key), DeviceInfo.getAppToken(context.getApplicationContext()),
						ServerConfig.getServerUrl(context) + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		Intent intent = null;
		// Any other type leaves intent null, so nothing is started, although a visit may already
		// have been recorded.
		if ("APP_SERVICE".equals(type)) {
			if (AppRouteTable.getTargetClass(key) == null) {
				// 该应用的页面还不在本应用中
				Toast.makeText(context, R.string.appcenter_app_unavailable, Toast.LENGTH_SHORT).show();
				return;
			}
			intent = new Intent(context, AppRouteTable.getTargetClass(key));
			intent.putExtra("title", category.getName(key));
			intent.putExtra("StrName", category.getName(key));
			intent.putExtra("url", category.getUrl(key));
		} else if ("WEB_SERVICE".equals(type)) {
			// Items with the other flag go to OtherFlagActivity and also pass procode. The rest
			// open in WebModuleOaActivity with StrName instead.
			if (category.hasOtherFlag(key)) {
				intent = new Intent(context, OtherFlagActivity.class);
				intent.putExtra("title", category.getName(key));
				intent.putExtra("procode", category.getProcode(key));
				intent.putExtra("url", category.getUrl(key));
			} else {
				intent = new Intent(context, WebModuleOaActivity.class);
				intent.putExtra("title", category.getName(key));
				intent.putExtra("StrName", category.getName(key));
				intent.putExtra("url", category.getUrl(key));
			}
		}
		if (intent != null) {
			startActivity(intent);
		}
	}

	@Override
	public void onArchivesFailed(String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onArchivesLoaded(ArrayList<ArchivesItem> list) {
		// An empty list means the user has no archive permission. Otherwise the archive list
		// screen is looked up under route key 508 and opened without extras.
		if (list.size() == 0) {
			Toast.makeText(context, "暂无权限", Toast.LENGTH_SHORT).show();
		} else if (AppRouteTable.getTargetClass(508) == null) {
			// 档案列表页还不在本应用中
			Toast.makeText(context, R.string.appcenter_app_unavailable, Toast.LENGTH_SHORT).show();
		} else {
			startActivity(new Intent(context, AppRouteTable.getTargetClass(508)));
		}
	}

	@Override
	public void OnSettingClick() {
		// The prompt is closed first, then the download is handed to APKDownloadService. That
		// service stops at once if _uri is null.
		if (downloadDialog != null) {
			downloadDialog.onClose();
		}
		Intent intent = new Intent(context, APKDownloadService.class);
		// Only the last path segment is sent, so "/files/app.apk" becomes "app.apk"; with no
		// fileName the default "a.apk" is used.
		intent.putExtra("_fileName", fileName != null ? new File(fileName).getName() : "a.apk");
		intent.putExtra("_uri", downloadUri);
		intent.putExtra("_apkName", apkName);
		context.startService(intent);
	}

	@Override
	public void OnCancelClick() {
		if (downloadDialog != null) {
			downloadDialog.onClose();
		}
	}

	@Override
	public boolean NetWorkDialogOnKeyDownClick(int keyCode, KeyEvent event) {
		// Back is consumed whether or not a dialog exists; other keys are passed on.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (downloadDialog != null) {
				downloadDialog.onClose();
			}
			return true;
		}
		return false;
	}
}
