/*
 * Grid adapter over a list of AppInfo held by reference. Each cell shows the app name and an icon
 * that Glide loads from the remark url, with a default drawable as fallback. Changes to the list
 * appear only after notifyDataSetChanged.
 */
package com.belsario.business.mh.appcenter.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsario.DrawableRes;
import com.belsario.IdRes;
import com.belsario.LayoutResourceIds;
import com.belsario.business.mh.appcenter.model.AppInfo;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * 应用中心一个分类的应用网格（每行 4 个）：图标（地址在 AppInfo 的 remark）与名称，
 * 每行最后一格不显示右侧分隔线。项的 id 为应用的服务编码。
 */
public class AppGridAdapter extends BaseAdapter {

	private static final int COLUMNS = 4;

	private Context context;
	private ArrayList<AppInfo> apps;

	public AppGridAdapter(Context context, ArrayList<AppInfo> apps) {
		this.context = context;
		this.apps = apps;
	}

	@Override
	public int getCount() {
		return apps.size();
	}

	@Override
	public Object getItem(int position) {
		return apps.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The service code is widened to long, and apps that share a code share an id.
		return apps.get(position).getDepartmentCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Recycled views are reused as they are, so every field below is set on each call to
			// replace the previous item's content.
			convertView = LayoutInflater.from(context).inflate(LayoutResourceIds.new_appcenter_itemview, parent, false);
		}
		AppInfo app = apps.get(position);
		((TextView) convertView.findViewById(IdRes.nac_item_title)).setText(app.getName());
		ImageView icon = (ImageView) convertView.findViewById(IdRes.nac_item_iv);
		// A null or empty remark skips Glide and shows the default icon directly.
		if (app.getRemark() != null && app.getRemark().length() > 0) {
			Glide.with(context).load(app.getRemark()).placeholder(DrawableRes.app_item_default)
					.error(DrawableRes.app_item_default).into(icon);
		} else {
			icon.setImageResource(DrawableRes.app_item_default);
		}
		// With 4 columns, position 7 gives 7 % 4 = 3 and its divider is hidden, while position 5
		// gives 1 and keeps it. Both states are set because cells are recycled.
		convertView.findViewById(IdRes.nac_item_endview)
				.setVisibility(position % COLUMNS == COLUMNS - 1 ? View.INVISIBLE : View.VISIBLE);
		return convertView;
	}
}
