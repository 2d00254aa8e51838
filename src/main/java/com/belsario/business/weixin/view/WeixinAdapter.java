/*
 * Adapter that shows each WeixinItem as a row with name, host unit and header image. getView
 * inflates weixin_item only when the ListView passes no reusable row. It caches the row's child
 * views in a WeixinViewHolder stored as the view's tag.
 */
package com.belsario.business.weixin.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belsario.IdRes;
import com.belsario.LayoutResourceIds;
import com.belsario.business.weixin.model.WeixinItem;

import java.util.ArrayList;

class WeixinAdapter extends BaseAdapter {
	final ListWeixin activity;
	/**
	 * Same list object that ListWeixin clears and refills, so getCount follows its contents after
	 * each notifyDataSetChanged.
	 */
	private ArrayList<WeixinItem> items;

	public WeixinAdapter(ListWeixin activity, ArrayList<WeixinItem> weixinItems) {
		this.activity = activity;
		this.items = weixinItems;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int i) {
		return items.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The position serves as the id, so an id names a row position, not a particular item.
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		WeixinViewHolder holder = null;
		WeixinItem item = items.get(i);
		// A null view means there is no row to reuse: inflate one and look up its children once;
		// later reuse reads them back from the tag.
		if (view == null) {
			holder = new WeixinViewHolder(this);
			view = LayoutInflater.from(activity).inflate(
					LayoutResourceIds.weixin_item, null);

			holder.headerView = (ImageView) view
					.findViewById(IdRes.imgv_weixin_header);
			holder.nameView = (TextView) view.findViewById(IdRes.tv_name);
			holder.hostUnitView = (TextView) view
					.findViewById(IdRes.tv_host_unit);
			view.setTag(holder);
		} else {
			holder = (WeixinViewHolder) view.getTag();
		}
		holder.nameView.setText(item.getName());
		holder.hostUnitView.setText(item.getHostUnit());
		// Runs on every bind, new or reused, so a recycled row is pointed at the image of its
		// current item.
		Glide.with(activity).load(item.getImageUrl())
				.into(holder.headerView);
		return view;
	}
}
