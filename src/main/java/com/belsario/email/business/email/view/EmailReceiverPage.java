/*
 * Screen for picking recipients from the address tree, with the fetching and tree state handled by
 * EmailReceiverFun. On start it either loads the address book or, when a tree from an earlier
 * visit exists, clears its ticks and shows it again. OK returns the choice as parallel ids and
 * names arrays with RESULT_OK, which EmailEditFun reads in handleActivityResult. ListView and
 * status text take turns on screen: loading, an error or an empty tree shows the text, and data
 * shows the list.
 */
package com.belsario.email.business.email.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.email.R;
import com.belsario.email.business.email.controller.EmailReceiverFun;
import com.belsario.email.business.email.view.adapter.EmailListAdapter;
import com.belsario.email.business.email.view.adapter.EmailTreeAdapter;

/**
 * 选收件人：通讯录树，勾选后“确定”把所选的人和部门（ids、names）交回写邮件页。
 */
public class EmailReceiverPage extends EmailReceiverFun implements OnClickListener {

	private ListView listView;
	private TextView statusText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_email_receiverlist);
		listView = (ListView) findViewById(R.id.lv_email_receiver);
		statusText = (TextView) findViewById(R.id.tv_page_inner_loading_text);
		findViewById(R.id.bt_email_receiver_back).setOnClickListener(this);
		findViewById(R.id.bt_email_receiver_ok).setOnClickListener(this);
		findViewById(R.id.bt_email_receiver_refresh).setOnClickListener(this);
		// The tree is kept in getGlobalNodes, so it is fetched only when that list is empty.
		if (getGlobalNodes().isEmpty()) {
			loadEmails();
		} else {
			// the tree of an earlier choice, every tick cleared
			resetNodeStates(getGlobalNodes());
			EmailTreeAdapter adapter = new EmailTreeAdapter(this, getGlobalNodes(), this);
			adapter.setAllNodes(getGlobalNodes());
			showTree(adapter);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.bt_email_receiver_back) {
			backView();
		} else if (id == R.id.bt_email_receiver_refresh) {
			refresh();
		} else if (id == R.id.bt_email_receiver_ok) {
			// populateListView runs before the ids and names are read for the result.
			populateListView(listView);
			// The keys "ids" and "names" must match what EmailEditFun.handleActivityResult reads.
			setResult(RESULT_OK, new Intent().putExtra("ids", getNodeNames()).putExtra("names", getNodeTitles()));
			finish();
		}
	}

	/**
	 * Hides the list and shows the given message in its place.
	 */
	private void status(int text) {
		listView.setVisibility(View.GONE);
		statusText.setVisibility(View.VISIBLE);
		statusText.setText(text);
	}

	@Override
	public void onNoData() {
		status(R.string.str_tv_get_data_err_text);
	}

	@Override
	public void onNoItems() {
		status(R.string.str_tv_email_no_receiver);
	}

	@Override
	public void showLoading() {
		status(R.string.str_tv_loading_text);
	}

	@Override
	public void hideLoading() {
		statusText.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
	}

	@Override
	public void showTree(EmailTreeAdapter adapter) {
		hideLoading();
		listView.setAdapter(adapter);
	}

	@Override
	public void showSelectedTree(EmailTreeAdapter adapter) {
		showTree(adapter);
	}

	@Override
	public void showList(EmailListAdapter adapter) {
		hideLoading();
		listView.setAdapter(adapter);
	}
}
