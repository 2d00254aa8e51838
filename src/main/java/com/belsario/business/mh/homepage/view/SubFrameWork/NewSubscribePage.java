/*
 * Lets the user choose which services appear on the home page. SubscribeListTask fills the grid
 * and the set of subscribed codes, and taps toggle codes in that set. Save sends the chosen codes
 * through SubscribeSaveTask. Success closes the page; any error shows the message and re-enables
 * Save if the list was loaded.
 */
package com.belsario.business.mh.homepage.view.SubFrameWork;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.belsario.AppBaseActivity;
import com.belsario.IdRes;
import com.belsario.LayoutResourceIds;
import com.belsario.business.mh.appcenter.model.AppInfo;
import com.belsario.business.mh.homepage.task.SubscribeListener;
import com.belsario.business.mh.homepage.task.request.SubscribeListTask;
import com.belsario.business.mh.homepage.task.request.SubscribeSaveTask;
import com.belsario.core.util.DeviceInfo;
import com.belsario.core.util.ServerConfig;
import com.belsario.core.view.CommonTopBackBar;

import java.util.ArrayList;
import java.util.Set;

/**
 * 首页服务订阅：列出全部服务，勾选要在首页常用服务里显示的，保存后返回（首页在 onResume 里重新取常用服务）。
 */
public class NewSubscribePage extends AppBaseActivity implements SubscribeListener, AdapterView.OnItemClickListener, View.OnClickListener {

	//全部服务，按显示顺序
	private ArrayList<AppInfo> services;
	//已勾选的服务编码
	private Set<Integer> subscribed;
	private GridView gridView;
	private View saveButton;

	private String serviceUrl() {
		// The address is built on each call, so the current server address from ServerConfig is
		// always used.
		return new StringBuilder(ServerConfig.getServerUrl(this)).append("/zftal-mobile/webservice/newmobile/MobileLoginXMLService").toString();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResourceIds.new_page_subscribe);
		((CommonTopBackBar) findViewById(IdRes.common_back_topbar)).setBackClickListener(this);
		gridView = (GridView) findViewById(IdRes.gv_category);
		gridView.setOnItemClickListener(this);
		saveButton = findViewById(IdRes.new_sub_edit);
		saveButton.setOnClickListener(this);
		// 列表取到之前不能保存
		saveButton.setEnabled(false);
		new SubscribeListTask(this, this, serviceUrl(), DeviceInfo.getAppToken(getApplicationContext()));
	}

	@Override
	public void onSubscribeListLoaded(ArrayList<AppInfo> services, Set<Integer> subscribed) {
		this.services = services;
		// The same set object is handed to the adapter and kept here for toggling and saving.
		this.subscribed = subscribed;
		gridView.setAdapter(new SubscribeAdapter(this, services, subscribed));
		saveButton.setEnabled(true);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row id is taken as the service code. remove returns false when the code was absent,
		// and the code is then added, so each tap flips exactly one code.
		if (!subscribed.remove((int) id)) {
			subscribed.add((int) id);
		}
		((SubscribeAdapter) gridView.getAdapter()).notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		// 按列表顺序把勾选的服务编码连成 "302,306,..."
		StringBuilder codes = new StringBuilder();
		// Walks the full list rather than the set, so the saved order follows the display order.
		// With codes 302 and 306 ticked this gives "302,306"; with none ticked nothing is
		// appended.
		for (AppInfo info : services) {
			if (subscribed.contains(info.getDepartmentCode())) {
				codes.append(codes.length() > 0 ? "," : "").append(info.getDepartmentCode());
			}
		}
		// Save is disabled while saving so the request is not sent twice; onError turns it back
		// on.
		saveButton.setEnabled(false);
		new SubscribeSaveTask(this, this, serviceUrl(), DeviceInfo.getAppToken(getApplicationContext()), codes.toString());
	}

	@Override
	public void onSubscribeSaved() {
		finish();
	}

	@Override
	public void onError(String errorInfo) {
		// Save is only re-enabled once the list has loaded, because onClick iterates services.
		saveButton.setEnabled(services != null);
		Toast.makeText(this, errorInfo, Toast.LENGTH_SHORT).show();
	}
}
