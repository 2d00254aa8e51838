/*
 * Lists suggestion strings, one per row, appended with addSuggestion. Rows reuse their views
 * through a SuggestionViewHolder kept as the view's tag. Every bind is logged with its position.
 * The divider under a row is hidden on the last row and shown on every other row.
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

public class SuggestionAdapter extends BaseAdapter {
	private Context context = null;
	private List<String> items = null;// 条目集合
	/**
	 * Public and overwritten on each getView, so it points at the holder of the most recently
	 * bound row.
	 */
	public SuggestionViewHolder holder = null;// ViewHolder

	public SuggestionAdapter(Context context) {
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
			holder = new SuggestionViewHolder(this);
			view = LayoutInflater.from(context).inflate(LayoutResourceIds.adapter_affairs_suggestion,null);
			holder.textView = (TextView) view.findViewById(IdRes.tv_suggestion);
			holder.lineView = (ImageView) view.findViewById(IdRes.iv_line);
			view.setTag(holder);
		} else {
			holder = (SuggestionViewHolder) view.getTag();
		}
		Logger.log("getView", "getView i = " + i);
		holder.textView.setText(items.get(i));

		// 最后一条不显示分割线
		if (i == getCount() - 1) {
			// With 3 suggestions only row 2 lands here. INVISIBLE hides the line but keeps its
			// space in the layout.
			holder.lineView.setVisibility(View.INVISIBLE);
		} else {
			// Needed because a recycled view that last served as the final row would otherwise
			// keep its hidden divider.
			holder.lineView.setVisibility(View.VISIBLE);
		}
		return view;
	}

}
