/*
 * Lists suggestion strings appended by addSuggestion on the shared suggestion row layout, with
 * each row's views cached in a SuggestionTextViewHolder stored as the view's tag. Unlike the other
 * two suggestion adapters, it binds without logging. The divider line is hidden only for the final
 * position.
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

import java.util.ArrayList;
import java.util.List;

public class SuggestionTextAdapter extends BaseAdapter {
	private Context context = null;
	private List<String> items = null;// 条目集合
	/**
	 * Overwritten on each getView, so it reflects only the last row bound.
	 */
	public SuggestionTextViewHolder holder = null;// ViewHolder

	public SuggestionTextAdapter(Context context) {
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
			holder = new SuggestionTextViewHolder(this);
			view = LayoutInflater.from(context).inflate(LayoutResourceIds.adapter_affairs_suggestion,null);
			
			holder.textView = (TextView) view.findViewById(IdRes.tv_suggestion);
			holder.lineView = (ImageView) view.findViewById(IdRes.iv_line);
			view.setTag(holder);
		} else {
			holder = (SuggestionTextViewHolder) view.getTag();
		}
		holder.textView.setText(items.get(i));

		// 最后一条不显示分割线
		if (i == getCount() - 1) {
			// For 2 suggestions, row 1 hides its divider while row 0 shows it. The hidden line
			// still takes up its space.
			holder.lineView.setVisibility(View.INVISIBLE);
		} else {
			// Restores the line on a recycled view that earlier served as the last row.
			holder.lineView.setVisibility(View.VISIBLE);
		}
		return view;
	}

}
