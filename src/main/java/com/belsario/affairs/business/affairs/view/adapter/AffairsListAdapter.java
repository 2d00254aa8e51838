/*
 * Backs the affairs list with AffairDetailInfo entries, showing title, type, writer and draft time
 * in each row. Callers fill it with addItem or addItems and empty it with clear; none of these
 * notifies observers, so the caller has to set the adapter or call notifyDataSetChanged. Rows are
 * recycled through an AffairsViewHolder kept as the view's tag.
 */
package com.belsario.affairs.business.affairs.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsario.affairs.R;
import com.belsario.affairs.business.affairs.model.AffairDetailInfo;

import java.util.ArrayList;
import java.util.List;

public class AffairsListAdapter extends BaseAdapter {
	private Context context = null;
	private List<AffairDetailInfo> items = null;
	public AffairsListAdapter(Context context) {
		this.context = context;
		items = new ArrayList<AffairDetailInfo>();
	}
	
	public void clear() {
		if (items != null) {
			items.clear();
		}
	}

	public void addItem(AffairDetailInfo item) {
		if (item != null && items != null) {
			items.add(item);
		}
	}
	
	/**
	 * Goes through addItem, so null entries in the given list are skipped, and a null list adds
	 * nothing.
	 */
	public void addItems(List<AffairDetailInfo> items) {
		if (items != null) {
			int count = items.size();
			for (int i = 0; i < count; i++) {
				addItem(items.get(i));
			}
		}
	}

	@Override
	public int getCount() {
		int count = 0;
		if (items != null) {
			count = items.size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AffairsViewHolder holder = null;
		if (convertView == null) {
			holder = new AffairsViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_affairs_list, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_affairs_item_title);
			holder.typeView = (TextView) convertView.findViewById(R.id.tv_affairs_item_type_detail);
			holder.writerView = (TextView) convertView.findViewById(R.id.tv_affairs_item_wirter);
			holder.draftTimeView = (TextView) convertView.findViewById(R.id.tv_affairs_item_draft_time_detail);
			convertView.setTag(holder);
			// The selector background is set only when the row is inflated; a recycled row already
			// has it.
			convertView.setBackgroundResource(R.drawable.affairs_list_item_selector);
		} else {
			holder = (AffairsViewHolder) convertView.getTag();
		}
		// position must be below getCount(); the list is read without a bounds check.
		AffairDetailInfo item = items.get(position);
		holder.titleView.setText(item.getTitle());
		holder.typeView.setText(item.getType());
		holder.writerView.setText(item.getWriter());
		holder.draftTimeView.setText(item.getDraftTime());
		return convertView;
	}

}
