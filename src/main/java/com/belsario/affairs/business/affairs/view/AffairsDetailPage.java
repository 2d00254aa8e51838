/*
 * Renders one affair's form fields and attachments and handles the action buttons. onCreate wires
 * the views and calls loadDetail. showDetail later fills the field rows and copies attachment ids,
 * names and sizes into the inherited arrays. It also records, for each grid cell, the index into
 * those arrays, so a click opens the right attachment. For circulated affairs, submit first asks
 * the server; otherwise it opens the opinion page with subtype 0, and return opens it with subtype
 * 1.
 */
package com.belsario.affairs.business.affairs.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.belsario.affairs.R;
import com.belsario.affairs.business.affairs.controller.AffairDetailFun;
import com.belsario.affairs.business.affairs.model.AffairDetailInfo;
import com.belsario.core.view.MyAlertDialog;
import com.belsario.core.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 事务详情：表单字段、正文和附件（点开时先找缓存，大附件先问一声，其余到下载页下载），流程、办理、退回三个按钮。
 */
public class AffairsDetailPage extends AffairDetailFun implements OnClickListener {

	private ViewGroup detailList;
	private View mainDocSection, attachmentSection;
	private NoScrollGridView mainDocGrid, attachmentGrid;
	private View flowButton, submitButton, backButton;
	/** 两个附件表里每一行在附件数组里的位置 */
	private final List<Integer> mainDocIndexes = new ArrayList<Integer>();
	private final List<Integer> attachmentIndexes = new ArrayList<Integer>();
	/**
	 * Starts empty so the circulate check fails until showDetail sets the type.
	 */
	private String affairType = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_affairs_detail);
		((TextView) findViewById(R.id.tv_affairs_detail_title)).setText(getIntent().getStringExtra("AffairsTitle"));
		detailList = (ViewGroup) findViewById(R.id.ll_affairs_detail_list);
		mainDocSection = findViewById(R.id.ll_affairs_att_zw_list);
		attachmentSection = findViewById(R.id.ll_affairs_att_list);
		mainDocGrid = (NoScrollGridView) findViewById(R.id.gv_affairs_att_zw);
		attachmentGrid = (NoScrollGridView) findViewById(R.id.gv_affairs_att);
		flowButton = findViewById(R.id.bt_affairs_flow);
		submitButton = findViewById(R.id.bt_affairs_submit);
		backButton = findViewById(R.id.bt_affairs_back);
		findViewById(R.id.bt_affairs_detail_back).setOnClickListener(this);
		flowButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		// Each listener holds its index list by reference, so showDetail can clear and refill the
		// lists without rewiring the grids.
		mainDocGrid.setOnItemClickListener(new AttachmentClickListener(mainDocIndexes));
		attachmentGrid.setOnItemClickListener(new AttachmentClickListener(attachmentIndexes));
		loadDetail();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.bt_affairs_detail_back) {
			back();
		} else if (id == R.id.bt_affairs_flow) {
			openFlowPage();
		} else if (id == R.id.bt_affairs_submit) {
			// 传阅件先问服务端能否直接填意见
			if (getString(R.string.str_affairs_type_circulate).equals(affairType)) {
				// The answer comes back later, through onSuggestionRequested when direct opinions
				// are allowed.
				loadEmailInfo();
			} else {
				setSubTypeAndOpen(0);
			}
		} else if (id == R.id.bt_affairs_back) {
			setSubTypeAndOpen(1);
		}
	}

	@Override
	public void showDetail(AffairDetailInfo info) {
		// A null type never equals the circulate string, so such an affair goes straight to
		// subtype 0.
		affairType = info.getType();
		LayoutInflater inflater = LayoutInflater.from(this);
		// Clearing first stops repeated calls from stacking rows.
		detailList.removeAllViews();
		// Names and values are read in step, so fieldValues must be at least as long as
		// fieldNames.
		for (int i = 0; i < info.fieldNames.size(); i++) {
			View row = inflater.inflate(R.layout.item_affairs_detail_info_vertical, detailList, false);
			((TextView) row.findViewById(R.id.tv_affairs_column_name)).setText(info.fieldNames.get(i));
			((TextView) row.findViewById(R.id.wv_affairs_column_value)).setText(info.fieldValues.get(i));
			detailList.addView(row);
		}
		// The grid indexes recorded below point into these inherited arrays.
		attachmentIds = info.attachmentIds.toArray(new String[0]);
		attachmentNames = info.attachmentNames.toArray(new String[0]);
		attachmentSizes = info.attachmentSizes.toArray(new String[0]);
		List<String> mainDocs = new ArrayList<String>();
		List<String> others = new ArrayList<String>();
		mainDocIndexes.clear();
		attachmentIndexes.clear();
		// names and sizes are indexed by the ids length, so all three lists must have the same
		// size.
		for (int i = 0; i < attachmentIds.length; i++) {
			// A name "a.doc" with size "2M" gives the label "a.doc  2M", with two spaces.
			String label = attachmentNames[i] + "  " + attachmentSizes[i];
			// With three attachments where only index 1 is a main document, mainDocIndexes becomes
			// [1] and attachmentIndexes [0, 2], so the second cell of the attachment grid opens
			// index 2.
			if (isMainDocument(i)) {
				mainDocIndexes.add(i);
				mainDocs.add(label);
			} else {
				attachmentIndexes.add(i);
				others.add(label);
			}
		}
		mainDocGrid.setAdapter(new ArrayAdapter<String>(this, R.layout.item_affairs_attachment, mainDocs));
		attachmentGrid.setAdapter(new ArrayAdapter<String>(this, R.layout.item_affairs_attachment, others));
		// GONE removes an empty section from the layout entirely.
		mainDocSection.setVisibility(mainDocs.isEmpty() ? View.GONE : View.VISIBLE);
		attachmentSection.setVisibility(others.isEmpty() ? View.GONE : View.VISIBLE);
	}

	/** 1M 及以上的附件：问过再下载 */
	@Override
	public void openLargeAttachment(final int index) {
		MyAlertDialog dialog = new MyAlertDialog(this);
		dialog.setMessageContent(R.string.msg_affairs_attachment_downlaod_alert_text);
		dialog.setMyAlertDialogOnClickListener(new MyAlertDialog.MyAlertDialogOnClickListener() {
			public void onMyAlertDialogOkClick(View v) {
				// The download starts only on OK, and cancel leaves nothing behind.
				downloadAttachment(index, 0);
			}

			public void onMyAlertDialogCancelClick(View v) {
			}
		});
		dialog.show();
	}

	/** loaded 为 false 时请求还在路上，按钮先不能点 */
	@Override
	public void setLoading(boolean loaded) {
		flowButton.setEnabled(loaded);
		submitButton.setEnabled(loaded);
		backButton.setEnabled(loaded);
	}

	@Override
	public void refreshView() {
		dismissLoadingDialog();
	}

	@Override
	public void onFlowReady() {
		// The action buttons are enabled again once the flow is ready.
		setLoading(true);
	}

	@Override
	public void onDetailEmpty() {
		dismissLoadingDialog();
	}

	@Override
	public void showProgress() {
		showLoadingDialog();
	}

	/** 传阅件可以直接填意见：先收起等待框再打开意见页 */
	@Override
	public void onSuggestionRequested() {
		dismissLoadingDialog();
		super.onSuggestionRequested();
	}

	@Override
	public void onBackPressed() {
		// The system back key goes through the same back() as the title-bar button.
		back();
	}

	private class AttachmentClickListener implements AdapterView.OnItemClickListener {
		private final List<Integer> indexes;

		AttachmentClickListener(List<Integer> indexes) {
			this.indexes = indexes;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Maps the grid position to the index in the full attachment arrays.
			openAttachment(indexes.get(position));
		}
	}
}
