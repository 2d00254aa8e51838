/*
 * Hosts the app center. On resume it loads the category list if none is shown yet or the login
 * state has changed since the last load. It then replaces every AppCenterFragment with one new
 * fragment per category. Fresh, cached and portal results all go through onAppItemsLoaded, so
 * whichever arrives last decides what is shown; a null result only hides the spinner and shows a
 * toast.
 */
package com.belsario.business.mh.appcenter.view.nac;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.IdRes;
import com.belsario.LayoutResourceIds;
import com.belsario.R;
import com.belsario.ResourceIds;
import com.belsario.business.mh.appcenter.connect.AppCenterListener;
import com.belsario.business.mh.appcenter.connect.impl.MobileLoginLoader;
import com.belsario.business.mh.appcenter.model.AppCategory;
import com.belsario.core.data.UserSession;
import com.belsario.core.util.DeviceInfo;
import com.belsario.core.util.ServerConfig;

import java.util.ArrayList;

/**
 * 应用中心（中枢 LogicActivity 的“应用”标签）：从服务器取按分类的应用列表，每个分类一个 AppCenterFragment。
 * 首次显示及登录状态改变后回到本页时重新加载（登录用户看到全部应用，未登录只有公共应用）。
 */
public class N_Aty_AppCenter extends FragmentActivity implements AppCenterListener {

	private View loadingView;
	private ArrayList<AppCategory> appItems; // 已显示的分类
	private boolean loadedLoggedIn; // 已显示的列表是否为登录状态下取得

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResourceIds.nac_aty_contain);
		((TextView) findViewById(IdRes.nac_tv_title)).setText(ResourceIds.str_tv_app);
		loadingView = findViewById(IdRes.nac_loading);
	}

	@Override
	protected void onResume() {
		super.onResume();
		boolean loggedIn = UserSession.getInstance(this).isLoggedIn();
		// loadedLoggedIn is updated before the request, so a failed first load, which leaves
		// appItems null, is retried on the next resume. Example: the list loads while logged out,
		// the user logs in elsewhere and returns, and true != false triggers a reload.
		if (appItems == null || loggedIn != loadedLoggedIn) {
			loadedLoggedIn = loggedIn;
			loadingView.setVisibility(View.VISIBLE);
			new MobileLoginLoader(this, this,
					ServerConfig.getServerUrl(this) + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService",
					DeviceInfo.getAppToken(getApplicationContext()));
		}
	}

	@Override
	public void onAppItemsLoaded(ArrayList<AppCategory> items) {
		loadingView.setVisibility(View.GONE);
		if (items == null) {
			Toast.makeText(this, R.string.appcenter_load_failed, Toast.LENGTH_SHORT).show();
			return;
		}
		appItems = items;
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// Old fragments are removed in the same transaction that adds the new ones, so both sets
		// are swapped in one commit. Fragment i gets position i of the shared list.
		for (Fragment fragment : getSupportFragmentManager().getFragments()) {
			if (fragment instanceof AppCenterFragment) {
				transaction.remove(fragment);
			}
		}
		for (int i = 0; i < items.size(); i++) {
			transaction.add(IdRes.nac_contain, AppCenterFragment.newInstance(items, i));
		}
		// commitAllowingStateLoss lets a result that arrives after the state was saved still be
		// committed instead of throwing.
		transaction.commitAllowingStateLoss();
	}

	@Override
	public void onCachedAppItemsLoaded(ArrayList<AppCategory> items) {
		onAppItemsLoaded(items);
	}

	@Override
	public void onPortalItemsLoaded(ArrayList<AppCategory> items) {
		onAppItemsLoaded(items);
	}
}
