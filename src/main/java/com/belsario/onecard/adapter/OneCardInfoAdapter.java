/*
 * Backs a list view with OneCardDetail records. setItems swaps in a new list and refreshes the
 * view, and getView fills one row per record with its time, amount, place and balance strings.
 */
package com.belsario.onecard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsario.onecard.R;
import com.belsario.onecard.model.OneCardDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 按日期查询的流水：时间、金额、地点、余额各一行。
 */
public class OneCardInfoAdapter extends BaseAdapter {

	private final Context context;
	/**
	 * Starts empty so the list shows nothing before the first setItems. The given list is held by
	 * reference, so later changes to it show only after another notify.
	 */
	private List<OneCardDetail> items = new ArrayList<OneCardDetail>();

	public OneCardInfoAdapter(Context context) {
		this.context = context;
	}

	public void setItems(List<OneCardDetail> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids do not follow a record across setItems.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		// A row is inflated only when no recycled view is passed in. With attachToRoot false, the
		// parent supplies layout parameters but the ListView attaches the row itself.
		if (v == null) {
			v = LayoutInflater.from(context).inflate(R.layout.onecard_list_item, parent, false);
		}
		OneCardDetail item = items.get(position);
		((TextView) v.findViewById(R.id.tv_onecard_query_list_date_text)).setText(item.time);
		((TextView) v.findViewById(R.id.tv_onecard_query_list_bill_text)).setText(item.value);
		((TextView) v.findViewById(R.id.tv_onecard_query_list_area_text)).setText(item.place);
		((TextView) v.findViewById(R.id.tv_onecard_query_list_balance_text)).setText(item.balance);
		return v;
	}
}
