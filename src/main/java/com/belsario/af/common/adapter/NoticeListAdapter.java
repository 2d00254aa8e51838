/*
 * Holds a growing list of notices and binds one notice to each row. A row shows the title, with a
 * top mark in front for top notices, the date, the department, and a new marker that is shown or
 * hidden. Rows can be recycled, and every field is set again on each bind.
 */
package com.belsario.af.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsario.af.model.NoticeItem;
import com.belsario.core.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of notices: title (top notices marked), date, department and a mark on new ones. Each
 * setData appends one loaded page.
 */
public class NoticeListAdapter extends BaseAdapter {

	private final Context context;
	private final List<NoticeItem> data = new ArrayList<NoticeItem>();

	public NoticeListAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<NoticeItem> items) {
		if (items != null) {
			// Appends without notifying, so the caller must call notifyDataSetChanged afterwards;
			// a null page adds nothing.
			data.addAll(items);
		}
	}

	public List<NoticeItem> getData() {
		// Returns the live list, not a copy, so a caller that clears or fills it changes what the
		// next notify shows.
		return data;
	}

	public void clear() {
		data.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row gets every field set below, including the new marker's visibility, so
		// nothing from its previous notice remains.
		View row = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.af_notice_listview_item, parent, false);
		NoticeItem item = data.get(position);
		String title = item.getTitle();
		((TextView) row.findViewById(R.id.af_notice_list_item_title)).setText(item.isTop()
				? context.getString(R.string.af_notice_top_mark) + title : title);
		((TextView) row.findViewById(R.id.af_notice_list_item_sendDate)).setText(item.getTime());
		((TextView) row.findViewById(R.id.af_notice_item_source_detail)).setText(item.getDepartment());
		row.findViewById(R.id.af_notice_list_item_isNew).setVisibility(item.isNew() ? View.VISIBLE : View.GONE);
		return row;
	}
}
