/*
 * Supplies AffairItem rows to an Android list, each row showing the item's title, type, writer and
 * draft time. Callers fill it with clear, addItem and addItems and then call notifyDataSetChanged
 * themselves, since none of those methods does so. getView inflates a row only when no recycled
 * view is given. It keeps that row's four text views in an AffairViewHolder stored as the view's
 * tag, and on every call it rebinds only the texts.
 */
package com.belsario.business.mh.affair.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsario.DrawableRes;
import com.belsario.IdRes;
import com.belsario.LayoutResourceIds;
import com.belsario.business.mh.affair.model.AffairItem;

import java.util.ArrayList;
import java.util.List;

public class AffairAdapter extends BaseAdapter {

	private Context context = null;
	/**
	 * Created empty in the constructor and never reassigned afterwards, so the null checks on it
	 * never take their false branch.
	 */
	private List<AffairItem> items = null;// 条目集合

	public AffairAdapter(Context context) {
		this.context = context;
		items = new ArrayList<AffairItem>();

	}

	/**
	 * 清空条目
	 */
	public void clear() {
		if (items != null) {
			items.clear();
		}
	}

	/**
	 * 添加一个条目
	 * 
	 * @param item
	 */
	public void addItem(AffairItem item) {
		// Null items are dropped silently, so addItems given a list holding nulls adds fewer rows
		// than that list's size.
		if (item != null && items != null) {
			items.add(item);
		}
	}

	/**
	 * 添加多个条目
	 * 
	 * @param items
	 */
	public void addItems(List<AffairItem> items) {
		if (items != null) {
			int SIZE = items.size();
			for (int i = 0; i < SIZE; i++) {
				addItem(items.get(i));
			}
		}
	}

	/**
	 * 获取条目个数
	 */
	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	/**
	 * 获取条目
	 */
	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed as an Integer, which is the same value getItemId
		// gives.
		return position;
	}

	/**
	 * 获取条目的id
	 */
	@Override
	public long getItemId(int position) {

		return position;
	}

	/**
	 * 获取条目的view对象
	 */
	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		AffairViewHolder holder;
		if (view == null) {
			holder = new AffairViewHolder();
			// Runs only for a fresh row. The selector background set below is applied once here
			// and stays on the view when it is recycled.
			view = LayoutInflater.from(context).inflate(LayoutResourceIds.adapter_affairs_list,null);
			holder.titleView = (TextView) view.findViewById(IdRes.tv_affairs_item_title);
			holder.typeView = (TextView) view.findViewById(IdRes.tv_affairs_item_type_detail);
			holder.writerView = (TextView) view.findViewById(IdRes.tv_affairs_item_wirter);
			holder.draftTimeView = (TextView) view.findViewById(IdRes.tv_affairs_item_draft_time_detail);
			view.setTag(holder);
			view.setBackgroundResource(DrawableRes.affairs_list_item_selector);
		} else {
			holder = (AffairViewHolder) view.getTag();
		}

		// i must be below getCount. The texts are rebound on every call so a recycled row never
		// keeps the previous item's data.
		AffairItem item = items.get(i);
		holder.titleView.setText(item.getTitle());// 待办事宜标题
		holder.typeView.setText(item.getType());// 待办事宜类型
		holder.writerView.setText(item.getWriter());// 待办事宜提交人
		holder.draftTimeView.setText(item.getDraftTime());// 待办事宜提交时间
		return view;
	}

}
