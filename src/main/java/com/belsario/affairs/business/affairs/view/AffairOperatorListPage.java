/*
 * Shows the candidate operators as a checkable list and returns the checked row positions as a
 * comma-joined string. onCreate wires the list and the confirm view, then parses names and starts
 * loading. showOperators builds a fresh adapter with every row unchecked. Item clicks toggle a row
 * between 0 and 1, and the confirm click collects the checked positions for returnSelection.
 */
package com.belsario.affairs.business.affairs.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belsario.affairs.R;
import com.belsario.affairs.business.affairs.controller.AffairOperatorListFun;
import com.belsario.affairs.business.affairs.view.adapter.ReceiverAdapter;

import java.util.List;

/**
 * 选下一环节的办理人：勾选（可多选）后点确定，把所选的位置（逗号分隔）交回意见页。
 */
public class AffairOperatorListPage extends AffairOperatorListFun implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private ListView listView;
	private ReceiverAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_affairs_operatorlist);
		listView = (ListView) findViewById(R.id.lv_affair_operatorlist);
		listView.setOnItemClickListener(this);
		findViewById(R.id.tv_operator).setOnClickListener(this);
		parseOperatorNames();
		loadOperators();
	}

	@Override
	public void showOperators(List<String> operators) {
		adapter = new ReceiverAdapter(this);
		for (String name : operators) {
			// Every row starts unchecked (0).
			adapter.addReceiver(name, 0);
		}
		listView.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Flips between 0 and 1; any nonzero value counts as checked when confirming.
		adapter.setSelection(position, adapter.getSelection(position) == 0 ? 1 : 0);
		adapter.notifyDataSetChanged();
	}

	/** 确定：所选的位置，如 "0,2" */
	@Override
	public void onClick(View v) {
		StringBuilder selected = new StringBuilder();
		// adapter stays null until showOperators runs, so confirming earlier returns an empty
		// string.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			if (adapter.getSelection(i) != 0) {
				// The comma goes only between entries, so a single checked row 1 gives "1".
				selected.append(selected.length() > 0 ? "," : "").append(i);
			}
		}
		returnSelection(selected.toString());
	}

	@Override
	public void showProgress() {
		// INVISIBLE hides the list container but keeps its space in the layout.
		findViewById(R.id.ll_affair_operatorlist).setVisibility(View.INVISIBLE);
	}

	@Override
	public void hideProgress() {
		findViewById(R.id.ll_affair_operatorlist).setVisibility(View.VISIBLE);
	}
}
