/*
 * Binds each service to a checkable name cell, checked when its code is in the subscribed set. The
 * set is held by reference, so code that edits it must refresh the adapter before the checks
 * change.
 */
package com.belsario.business.mh.homepage.view.SubFrameWork;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.belsario.IdRes;
import com.belsario.LayoutResourceIds;
import com.belsario.business.mh.appcenter.model.AppInfo;

import java.util.ArrayList;
import java.util.Set;

/**
 * 订阅页的服务格子：服务名称加勾选框，勾选状态取自已订阅的服务编码集合。
 * 条目 id 为服务编码。
 */
public class SubscribeAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<AppInfo> services;
	private Set<Integer> subscribed;

	public SubscribeAdapter(Context context, ArrayList<AppInfo> services, Set<Integer> subscribed) {
		this.context = context;
		this.services = services;
		this.subscribed = subscribed;
	}

	@Override
	public int getCount() {
		return services.size();
	}

	@Override
	public Object getItem(int position) {
		return services.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Returns the service code, so a click handler can use the id directly as the code.
		return services.get(position).getDepartmentCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(LayoutResourceIds.adapter_subscription_grid, parent, false);
		}
		CheckedTextView name = (CheckedTextView) convertView.findViewById(IdRes.tv_subscriptionname);
		AppInfo info = services.get(position);
		name.setText(info.getName());
		// Set on every bind, whether checked or not, because recycled cells keep the previous
		// item's state.
		name.setChecked(subscribed.contains(info.getDepartmentCode()));
		return convertView;
	}
}
