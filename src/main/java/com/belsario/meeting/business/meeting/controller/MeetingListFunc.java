/*
 * Pages a meeting list for an activity: every load path goes through request, and replies return
 * to onDataLoaded or onLoadFailed on this same object. onDataLoaded merges each page into items,
 * rebuilds the adapter from the whole list and passes it to the subclass's updateList. The
 * abstract show and hide methods draw the loading, empty and error states. page and total, taken
 * from each reply, tell loadMore whether anything is left.
 */
package com.belsario.meeting.business.meeting.controller;

import android.content.Intent;

import com.belsario.AppBaseActivity;
import com.belsario.core.util.DeviceInfo;
import com.belsario.core.util.ServerConfig;
import com.belsario.meeting.business.meeting.data.MeetingItem;
import com.belsario.meeting.business.meeting.data.MeetingListResult;
import com.belsario.meeting.business.meeting.protocol.MeetingListCallback;
import com.belsario.meeting.business.meeting.protocol.impl.MeetingListRequest;
import com.belsario.meeting.business.meeting.view.MeetingDetailPage;
import com.belsario.meeting.business.meeting.view.meetinglist.MeetingListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 会议列表（旧的单页写法）：一类会议（我的会议），每页 16 条，下拉刷新、加载更多、打开详情。
 */
public abstract class MeetingListFunc extends AppBaseActivity implements MeetingListCallback {

	private static final int PAGE_SIZE = 16;

	private int curPageIndex = 0;
	private int page = 0;
	private int total = 0;
	private boolean refreshing = false;
	/**
	 * Null until the first non-empty reply; loadPage and onDataLoaded treat null as nothing shown
	 * yet.
	 */
	private MeetingListAdapter adapter;
	private final List<MeetingItem> items = new ArrayList<MeetingItem>();

	public abstract void showNoData();

	public abstract void updateList(MeetingListAdapter adapter, boolean setAdapter);

	public abstract void onRefreshFinished();

	public abstract void showLoading();

	public abstract void hideLoading();

	public abstract void showLoadError();

	public int getCurPageIndex() {
		return curPageIndex;
	}

	public void setCurPageIndex(int index) {
		curPageIndex = index;
	}

	public int getPageCount() {
		return 1;
	}

	public MeetingListAdapter getMeetingAdapter() {
		return adapter;
	}

	/** 第一次进入某一类时加载第一页 */
	public void loadPage(int index) {
		// The index is not read: once an adapter exists, later calls do nothing.
		if (adapter == null) {
			showLoading();
			request(1);
		}
	}

	public boolean hasMore() {
		// Example: total 40 with 32 loaded means a third page of 8 is still to come.
		return items.size() < total;
	}

	public void loadMore() {
		if (hasMore()) {
			request(page + 1);
		}
	}

	public void reload() {
		showLoading();
		request(1);
	}

	public void refreshPage(int index) {
		request(1);
	}

	public void setRefreshing(boolean refreshing) {
		this.refreshing = refreshing;
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	public void openMeetingDetail(int position) {
		// Positions 0 and 1 both map to the first item; a position past the list opens nothing.
		int i = Math.max(position - 1, 0);
		if (i >= items.size()) {
			return;
		}
		String[] ids = new String[items.size()];
		for (int n = 0; n < ids.length; n++) {
			ids[n] = items.get(n).getId();
		}
		MeetingListResult result = new MeetingListResult();
		result.setItems(items);
		result.setTotal(String.valueOf(total));
		Intent intent = new Intent(this, MeetingDetailPage.class);
		intent.putExtra("idList", ids);
		intent.putExtra("pos", i);
		intent.putExtra("MeetingArray", result);
		startActivity(intent);
	}

	private void request(int p) {
		new MeetingListRequest(this, curPageIndex + 1, p, PAGE_SIZE, this,
				ServerConfig.getServerUrl(this) + "/zftal-mobile/webservice/oa/EmailInformationXMLService", p == 1,
				DeviceInfo.getAppToken(getApplicationContext()));
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onDataLoaded(MeetingListResult result, int p) {
		onRefreshFinished();
		setRefreshing(false);
		// Page 1 replaces the list, which is how reload and refreshPage drop old items; later
		// pages append.
		if (p == 1) {
			items.clear();
		}
		page = p;
		total = result.getTotal();
		items.addAll(result.getItems());
		// On an empty list the adapter is untouched and hideLoading is not called; showNoData is
		// the only state call made.
		if (items.isEmpty()) {
			showNoData();
			return;
		}
		// updateList gets setAdapter true only on the first non-empty reply.
		boolean first = adapter == null;
		if (first) {
			adapter = new MeetingListAdapter(this, 0);
		}
		adapter.clearItems();
		for (MeetingItem item : items) {
			// Text before the first space fills the date column and the next part, or "" when
			// there is none, the time column.
			String[] parts = item.getMeetingTime().split(" ");
			adapter.addItem(item.getId(), item.getTitle(), parts[0], parts.length > 1 ? parts[1] : "");
		}
		hideLoading();
		updateList(adapter, first);
	}

	@Override
	public void onLoadFailed(String errMsg, int p) {
		// items, page and total are untouched, so a failed loadMore asks for the same page next
		// time.
		onRefreshFinished();
		setRefreshing(false);
		showLoadError();
	}
}
