/*
 * Lists suggestion strings added through addSuggestion, using the same row layout as
 * SuggestionAdapter but keeping each row's text and divider views in a SuggestionListViewHolder
 * set as the view's tag. Each bind is logged with its position. The divider is hidden only under
 * the final row and restored everywhere else.
 */
package com.belsario.business.mh.affair.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsario.IdRes;
import com.belsario.LayoutResourceIds;
import com.belsario.core.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class SuggestionListAdapter extends BaseAdapter {
	private Context context = null;
	private List<String> items = null;// 条目集合
	/**
	 * Public and reassigned on every getView, so it holds the most recently bound row's holder.
	 */
	public SuggestionListViewHolder holder = null;// ViewHolder

	public SuggestionListAdapter(Context context) {
		items = new ArrayList<String>();
		this.context = context;
	}

	/**
	 * 添加页面上批示意见
	 * 
	 * @param suggestion
	 */
	public void addSuggestion(String suggestion) {
		items.add(suggestion);
	}

	/**
	 * 获取条目个数
	 */
	@Override
	public int getCount() {

		return items.size();
	}

	/**
	 * 获取条目
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	/**
	 * 获取条目id
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 获取条目的View对象
	 */
	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		if (view == null) {
			holder = new SuggestionListViewHolder(this);
			view = LayoutInflater.from(context).inflate(LayoutResourceIds.adapter_affairs_suggestion,null);
			
			holder.textView = (TextView) view.findViewById(IdRes.tv_suggestion);
			holder.lineView = (ImageView) view.findViewById(IdRes.iv_line);
			view.setTag(holder);
		} else {
			holder = (SuggestionListViewHolder) view.getTag();
		}
		Logger.log("getView", "getView i = " + i);
		holder.textView.setText(items.get(i));

		// 最后一条不显示分割线
		if (i == getCount() - 1) {
			// For 4 suggestions only i == 3 gets here. INVISIBLE keeps the line's height, so the
			// last row stays the same size as the others.
			holder.lineView.setVisibility(View.INVISIBLE);
		} else {
			// Resets the divider on recycled views that were previously bound as the last row.
			holder.lineView.setVisibility(View.VISIBLE);
		}
		return view;
	}

}
