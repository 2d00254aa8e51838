/*
 * Shows a list of suggestion strings, one row for each string passed to addSuggestion, each row a
 * text with a divider line under it. getView inflates a row only when no view is handed back for
 * reuse, and keeps its views in an AdviceHolder stored as the row's tag.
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

import java.util.ArrayList;
import java.util.List;

public class AdviceAdapter extends BaseAdapter {
	private Context context = null;
	private List<String> suggestions = null;
	/**
	 * Points at the holder of the row bound last; each getView call overwrites it.
	 */
	public AdviceHolder holder = null;
	
	public AdviceAdapter(Context context) {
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
			holder = new AdviceHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_affairs_suggestion, null);
			holder.textView = (TextView) convertView.findViewById(R.id.tv_suggestion);
			holder.lineView = (ImageView) convertView.findViewById(R.id.iv_line);
			convertView.setTag(holder);
		} else {
			holder = (AdviceHolder) convertView.getTag();
		}
		
		holder.textView.setText(suggestions.get(position));
		
		// INVISIBLE hides the divider of the last row but keeps its space; with three suggestions,
		// rows 0 and 1 show it and row 2 does not. The else branch restores the line on a recycled
		// view that was once last.
		if (position == getCount() - 1) {
			holder.lineView.setVisibility(View.INVISIBLE);
		} else {
			holder.lineView.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

}
