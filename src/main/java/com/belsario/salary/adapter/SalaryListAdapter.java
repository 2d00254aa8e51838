/*
 * Backs the list of other income. setItems swaps in the caller's list and refreshes, and getView
 * fills one reusable row layout with an item's name and amount.
 */
package com.belsario.salary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsario.salary.R;
import com.belsario.salary.model.SalaryListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 其他收入列表：每行名称和金额。
 */
public class SalaryListAdapter extends BaseAdapter {

	private final Context context;
	private List<SalaryListItem> items = new ArrayList<SalaryListItem>();

	public SalaryListAdapter(Context context) {
		this.context = context;
	}

	public void setItems(List<SalaryListItem> items) {
		// The list is held as given, not copied, so later changes by the caller show up on the
		// next refresh. It must not be null, since getCount reads its size.
		this.items = items;
		notifyDataSetChanged();
	}

	public SalaryListItem getSalaryItem(int position) {
		return items.get(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getSalaryItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled row when the list offers one and inflates a new row only otherwise.
		View v = convertView;
		if (v == null) {
			v = LayoutInflater.from(context).inflate(R.layout.salary_listadapter, parent, false);
		}
		SalaryListItem item = items.get(position);
		((TextView) v.findViewById(R.id.tv_lab)).setText(item.name);
		((TextView) v.findViewById(R.id.tv_val)).setText(item.amount);
		return v;
	}
}
