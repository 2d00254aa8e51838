/*
 * Shows a list of suggestion strings, one row for each string passed to addSuggestion, with a
 * divider under every row but the last. Rows are inflated only when no view is handed back for
 * reuse; their views are kept in a SuggestionHolder stored as the row's tag, and every bind is
 * logged with its position.
 */
package com.belsario.affairs.business.affairs.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsario.affairs.R;
import com.belsario.core.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class SuggestionAdapter extends BaseAdapter {
	private Context context = null;
	private List<String> suggestions = null;
	/**
	 * Points at the holder of the row bound last; each getView call overwrites it.
	 */
	public SuggestionHolder holder = null;

	public SuggestionAdapter(Context context) {
		super();
		suggestions = new ArrayList<String>();
		this.context = context;
	}

	public void addSuggestion(String suggestion) {
		suggestions.add(suggestion);
	}

	@Override
	public int getCount() {
		return suggestions.size();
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
		if (convertView == null) {
			holder = new SuggestionHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_affairs_suggestion, null);
			holder.textView = (TextView) convertView
					.findViewById(R.id.tv_suggestion);
			holder.lineView = (ImageView) convertView
					.findViewById(R.id.iv_line);
			convertView.setTag(holder);
		} else {
			holder = (SuggestionHolder) convertView.getTag();
		}

		Logger.log("getView", "getView i = " + position);
		holder.textView.setText(suggestions.get(position));

		// The last row's divider is hidden but keeps its space: with four suggestions, rows 0 to 2
		// show it and row 3 does not. The else branch restores the line on a recycled view that
		// was once last.
		if (position == getCount() - 1) {
			holder.lineView.setVisibility(View.INVISIBLE);
		} else {
			holder.lineView.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

}
