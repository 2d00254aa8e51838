/*
 * Keeps schedule rows in a list and renders each one into adapter_schedulelist, showing the
 * checkbox only in check mode. Checked flags live in the Row objects, not in the views, so they
 * survive view recycling; leaving check mode clears them all. Positions are plain indexes into
 * rows, with no header offset.
 */
package com.belsario.schedule.business.schedule.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belsario.schedule.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个人的日程行：主题、日期（带星期）、时间；编辑时每行有勾选框。
 */
public class ScheduleListAdapter extends BaseAdapter {

	/**
	 * One schedule row: its id, the shown texts, and whether it is checked.
	 */
	private static class Row {
		String id, title, date, time;
		boolean checked;
	}

	private final Context context;
	private final List<Row> rows = new ArrayList<Row>();
	private boolean checkMode = false;

	public ScheduleListAdapter(Context context, String ownerAccount) {
		this.context = context;
	}

	public void addItem(String id, String title, String date, String time, boolean checked) {
		Row row = new Row();
		row.id = id;
		row.title = title;
		row.date = date;
		row.time = time;
		row.checked = checked;
		rows.add(row);
	}

	public void clearItems() {
		rows.clear();
	}

	/**
	 * Turning check mode off also unchecks every row, so the next edit starts with nothing
	 * selected.
	 */
	public void setCheckMode(boolean checkMode) {
		this.checkMode = checkMode;
		if (!checkMode) {
			for (Row row : rows) {
				row.checked = false;
			}
		}
	}

	public boolean isCheckMode() {
		return checkMode;
	}

	public boolean isAllChecked() {
		// An empty list is never "all checked", so check-all on no rows reads false.
		return !rows.isEmpty() && getCheckedCount() == rows.size();
	}

	public void setChecked(int position, boolean checked) {
		rows.get(position).checked = checked;
	}

	public boolean isChecked(int position) {
		return rows.get(position).checked;
	}

	public int getCheckedCount() {
		int n = 0;
		for (Row row : rows) {
			n += row.checked ? 1 : 0;
		}
		return n;
	}

	public String getScheduleId(int position) {
		return rows.get(position).id;
	}

	public void removeById(String id) {
		// The loop walks backwards so a removal does not shift the next index to check. Every row
		// with the id goes, e.g. ids [a, b, a] removing a leave [b].
		for (int i = rows.size() - 1; i >= 0; i--) {
			if (rows.get(i).id.equals(id)) {
				rows.remove(i);
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The item id is the position itself, not the schedule id; getScheduleId gives the latter.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused, so every field below is set on each call to overwrite the old
		// row's values.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_schedulelist, parent, false);
		}
		Row row = rows.get(position);
		CheckBox check = (CheckBox) convertView.findViewById(R.id.cb_schedule_item);
		check.setVisibility(checkMode ? View.VISIBLE : View.GONE);
		check.setChecked(row.checked);
		((TextView) convertView.findViewById(R.id.tv_schedule_item_title)).setText(row.title);
		((TextView) convertView.findViewById(R.id.tv_schedule_item_date)).setText(row.date);
		((TextView) convertView.findViewById(R.id.tv_schedule_item_time)).setText(row.time);
		return convertView;
	}
}
