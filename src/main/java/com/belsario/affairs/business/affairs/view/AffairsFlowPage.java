/*
 * Shows each step of an affair's processing flow as a row with person, opinion, state and time.
 * onCreate finds the container and then calls loadFlow. showFlowItems replaces all rows on each
 * call. showProgress, showContent and hideProgress only open or close the loading dialog. The
 * title-bar button and the system back key both go through back().
 */
package com.belsario.affairs.business.affairs.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belsario.affairs.R;
import com.belsario.affairs.business.affairs.controller.AffairFlowFun;
import com.belsario.affairs.business.affairs.data.AffairFlowItem;

import java.util.List;

/**
 * 事务的办理流程：每一步的办理人、意见、状态和时间。
 */
public class AffairsFlowPage extends AffairFlowFun implements View.OnClickListener {

	private ViewGroup flowList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_affairs_flow);
		flowList = (ViewGroup) findViewById(R.id.ll_affairs_flow);
		findViewById(R.id.bt_affairs_flow_back).setOnClickListener(this);
		// Loading starts only after flowList is set, because the rows are added to it.
		loadFlow();
	}

	@Override
	public void onClick(View v) {
		// The back button is the only view registered here, so the view is not checked.
		back();
	}

	@Override
	public void onBackPressed() {
		back();
	}

	@Override
	public void showFlowItems(List<AffairFlowItem> items) {
		LayoutInflater inflater = LayoutInflater.from(this);
		// Old rows are removed first, so a second call replaces them; an empty list leaves the
		// page blank.
		flowList.removeAllViews();
		for (AffairFlowItem item : items) {
			View row = inflater.inflate(R.layout.item_affairs_flow_vertical, flowList, false);
			((TextView) row.findViewById(R.id.tv_affairs_column_value_person)).setText(item.getPerson());
			((TextView) row.findViewById(R.id.tv_affairs_column_value_person_opinion)).setText(item.getOpinion());
			((TextView) row.findViewById(R.id.tv_affairs_column_value_person_state)).setText(item.getState());
			((TextView) row.findViewById(R.id.tv_affairs_column_value_person_time)).setText(item.getTime());
			flowList.addView(row);
		}
	}

	@Override
	public void showContent() {
		dismissLoadingDialog();
	}

	@Override
	public void hideProgress() {
		dismissLoadingDialog();
	}

	@Override
	public void showProgress() {
		showLoadingDialog();
	}
}
