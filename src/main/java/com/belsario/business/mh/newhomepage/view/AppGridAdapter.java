package com.belsario.business.mh.newhomepage.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.belsario.DrawableRes;
import com.belsario.IdRes;
import com.belsario.LayoutResourceIds;
import com.belsario.business.mh.appcenter.model.AppInfo;
import com.belsario.business.mh.newschoolscenery.model.BitmapCache;
import com.belsario.business.mh.homepage.view.image.RequestQueueProvider;
import com.belsario.core.data.UserSession;
import com.belsario.core.utils.UrlUtils;

import java.util.ArrayList;

/**
 * 功能：首页-服务页面Adapter
 * 
 */
public class AppGridAdapter extends BaseAdapter {

	/**
	 * Shared with the caller, not copied here, so addAppItem also changes the caller's list.
	 */
	private ArrayList<AppInfo> appItems; // 服务页面Item内容数据
	BitmapCache imageCache;
	RequestQueue requestQueue;
	ImageLoader imageLoader;
	Context context;
	int columnSize;
	private String moreLabel = "更多";

	public AppGridAdapter(Context context, ArrayList<AppInfo> items, int screenWidth, int screenDpi) {
		this.context = context;
		appItems = items;
		requestQueue = RequestQueueProvider.getRequestQueue(this.context);
		imageCache = BitmapCache.getInstance();
		imageLoader = new ImageLoader(requestQueue, imageCache);
		// Four icons per row, so each column is a quarter of the screen width; 1080 px gives 270.
		columnSize = screenWidth / 4;
	}

	public int getSize() {
		return appItems.size();
	}

	public AppInfo getAppItem(int position) {
		return appItems.get(position);
	}

	/**
	 * The list must already hold at least two items or ArrayList throws; N_HomePage.showItems puts
	 * the two campus items at 0 and 1, so this lands right after them.
	 */
	public void addAppItem(AppInfo info) {
		// 插入到第三个位置
		this.appItems.add(2, info);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty here, though getSize and getItemId do not allow it.
		return appItems != null ? appItems.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return this.getAppItem(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the department code, not the position; ServiceFragment's click handler
		// receives this value as id.
		return appItems.get(position).getDepartmentCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AppGridViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new AppGridViewHolder();
			convertView = LayoutInflater.from(context).inflate(LayoutResourceIds.adapter_appcenter_grid, null);
			viewHolder.titleView = (TextView) convertView.findViewById(IdRes.tv_appname);
			viewHolder.unreadView = (TextView) convertView.findViewById(IdRes.tv_unread_count);
			viewHolder.iconView = (NetworkImageView) convertView.findViewById(IdRes.net_iv);
			// 不同分辨率的服务icon显示
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(columnSize - (int) (columnSize / 1.35), columnSize - (int) (columnSize / 1.35));
			// -1 equals RelativeLayout.TRUE.
			params.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
			viewHolder.iconView.setLayoutParams(params);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (AppGridViewHolder) convertView.getTag();
		}

		final AppInfo com = this.getAppItem(position);
		String title = com.getName();
		viewHolder.titleView.setText(title);
		viewHolder.titleView.setText(title);
		// 显示更多icon
		if (UserSession.getInstance(context).isLogin() && position == getCount() - 1) {
			viewHolder.titleView.setText(moreLabel);
			viewHolder.iconView.setDefaultImageResId(DrawableRes.hp_more);
			viewHolder.unreadView.setVisibility(View.GONE);
		} else {
			// 默认服务icon
			viewHolder.iconView.setDefaultImageResId(DrawableRes.app_item_default);
			viewHolder.iconView.setErrorImageResId(DrawableRes.app_item_default);
			// 加载服务icon
			final String iconUrl = UrlUtils.format(com.getRemark()); 
			if (iconUrl.indexOf("://") != -1) {
					viewHolder.iconView.setImageUrl(iconUrl, imageLoader);
			} else {
					viewHolder.iconView.setImageUrl("http://" + iconUrl, imageLoader);
			}
			// 显示未读数
			viewHolder.unreadView.setVisibility(View.GONE);
			int code = com.getDepartmentCode();
			// Only codes 302 and 306 show a badge: zero hides it, above 99 shows "99+".
			if (code == 302) {
				SharedPreferences sPref = context.getSharedPreferences("UnreadCount", Context.MODE_PRIVATE);
				int unreadCount = sPref.getInt("emailUnreadCount", 0);
				if(unreadCount == 0) {
					viewHolder.unreadView.setVisibility(View.GONE);
				} else {
					viewHolder.unreadView.setVisibility(View.VISIBLE);
					if(unreadCount > 99) {
						viewHolder.unreadView.setText("99+");
					} else {
						viewHolder.unreadView.setText(unreadCount + "");
					}
				}
			} else if(code == 306){
				SharedPreferences sPref = context.getSharedPreferences("UnreadCount", Context.MODE_PRIVATE);
				int unreadCount = sPref.getInt("affairsUnreadCount", 0);
				if(unreadCount == 0) {
					viewHolder.unreadView.setVisibility(View.GONE);
				} else {
					viewHolder.unreadView.setVisibility(View.VISIBLE);
					if(unreadCount > 99) {
						viewHolder.unreadView.setText("99+");
					} else {
						viewHolder.unreadView.setText(unreadCount + "");
					}
				}
			}
		}

		return convertView;
	}

}
