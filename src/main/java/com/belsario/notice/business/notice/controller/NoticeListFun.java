/*
 * Loads the notices of one page type as tabs of list types. Each list type has its own adapter,
 * next page number and more flag, all keyed by type id. loadTypeNotices clears that state and asks
 * for the types with a task chosen by page type "1", "2" or "5"; any other page type gets a single
 * type "-1" without a request. onSuccess(List) makes one page and tab per type and requests the
 * first type's first page. onSuccess(NoticePage) gives the items to that type's adapter, raises
 * its next page and redraws only if that type is current. listTask marks the one list request
 * allowed at a time.
 */
package com.belsario.notice.business.notice.controller;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListAdapter;

import com.belsario.AppBaseActivity;
import com.belsario.af.common.adapter.NoticeListAdapter;
import com.belsario.af.model.NoticeItem;
import com.belsario.core.util.DeviceInfo;
import com.belsario.core.util.ServerConfig;
import com.belsario.notice.business.notice.entity.NoticeInfo;
import com.belsario.notice.business.notice.entity.NoticePage;
import com.belsario.notice.business.notice.entity.NoticeType;
import com.belsario.notice.business.notice.protocol.NoticeListCallback;
import com.belsario.notice.business.notice.protocol.NoticeLxTypeCallback;
import com.belsario.notice.business.notice.protocol.NoticeTableTypeCallback;
import com.belsario.notice.business.notice.protocol.NoticeTypeCallback;
import com.belsario.notice.business.notice.protocol.conn.NoticeListTask;
import com.belsario.notice.business.notice.protocol.conn.NoticeLxTypeTask;
import com.belsario.notice.business.notice.protocol.conn.NoticeTableTypeTask;
import com.belsario.notice.business.notice.protocol.conn.NoticeTypeTask;
import com.belsario.notice.business.notice.view.NoticeDetailPage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The notices of one notice type ("1" OA, "2" teaching, "3".."5" the school site's): its types as
 * tabs (OA, teaching and "5" ask the server for them; "3" and "4" are one list), each type's list
 * loaded a page at a time.
 */
public abstract class NoticeListFun extends AppBaseActivity implements NoticeListCallback,
		NoticeTypeCallback, NoticeLxTypeCallback, NoticeTableTypeCallback {

	/**
	 * Sent with each list request; a page returning this many items counts as possibly having
	 * more.
	 */
	private static final int PAGE_SIZE = 16;
	private static final String TYPE_SERVICE = "/zftal-mobile/webservice/newBackMh/BackMhNoticeListTypeXMLService";
	private static final String LIST_SERVICE = "/zftal-mobile/webservice/zhInterface/MobileInterfaceXMLService";

	/**
	 * The page type "1" to "5", parsed to int when a list is requested and passed on to the
	 * detail.
	 */
	private String pageType = "1";
	private String currentType = "";
	private int currentPage = 0;
	private final List<String> typeIds = new ArrayList<String>();
	private final Map<String, NoticeListAdapter> adapters = new HashMap<String, NoticeListAdapter>();
	/**
	 * The next page number to request for each type; it starts at 1 and rises by one for each page
	 * received.
	 */
	private final Map<String, Integer> nextPages = new HashMap<String, Integer>();
	/**
	 * Whether a type may have more pages; a type with no entry counts as having none.
	 */
	private final Map<String, Boolean> more = new HashMap<String, Boolean>();
	private NoticeListTask listTask = null;

	public abstract void createPageView();

	public abstract void addTypeTab(String typeId, String typeName);

	public abstract void selectFirstTab();

	public abstract void showTabPager();

	public abstract void showSinglePager();

	public abstract void bindCurrentList();

	public abstract void showLoadError();

	public abstract void showNoData();

	public abstract void showLoading();

	public abstract void hideLoading();

	public abstract void removeListFooter();

	public void setCurrentType(String type) {
		currentType = type;
	}

	public void setCurrentPage(int page) {
		currentPage = page;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	/** Shows the notices of a notice type: its types first, then the first type's list. */
	public void loadTypeNotices(String pageType) {
		this.pageType = pageType;
		typeIds.clear();
		adapters.clear();
		nextPages.clear();
		more.clear();
		showLoading();
		String url = ServerConfig.getServerUrl(this) + TYPE_SERVICE;
		String token = DeviceInfo.getAppToken(this);
		if ("1".equals(pageType)) {
			new NoticeTableTypeTask(this, this, url, token);
		} else if ("2".equals(pageType)) {
			new NoticeTypeTask(this, this, url, token);
		} else if ("5".equals(pageType)) {
			new NoticeLxTypeTask(this, this, url, token);
		} else {
			List<NoticeType> single = new ArrayList<NoticeType>();
			// Page types without a type request use one list with id "-1" and no name, so they
			// take the same path as a one-type reply.
			single.add(new NoticeType("-1", ""));
			onSuccess(single);
		}
	}

	/** The types of the notice type have come: one tab and page each. */
	public void onSuccess(List<NoticeType> types) {
		// A null or empty type list stops here with the no-data state, and no list is requested.
		if (types == null || types.isEmpty()) {
			hideLoading();
			showNoData();
			return;
		}
		for (NoticeType type : types) {
			typeIds.add(type.getId());
			adapters.put(type.getId(), new NoticeListAdapter(this));
			nextPages.put(type.getId(), 1);
			createPageView();
			addTypeTab(type.getId(), type.getName());
		}
		// Tabs appear only for more than one type; a single type is shown without them.
		if (types.size() > 1) {
			showTabPager();
		} else {
			showSinglePager();
		}
		// The first type becomes current, and its first page is requested at once below.
		setCurrentType(typeIds.get(0));
		setCurrentPage(0);
		if (types.size() > 1) {
			selectFirstTab();
		}
		loadPageData();
	}

	@Override
	public void onSuccess(NoticePage page) {
		listTask = null;
		// Replies are matched to their tab by list type. A reply for a type no longer in the maps,
		// for example after reload cleared them, is dropped.
		NoticeListAdapter adapter = adapters.get(page.getListType());
		if (adapter == null) {
			return;
		}
		adapter.setData(page.getItems());
		// For example, once page 1 of a type arrives, that type's next request asks for page 2.
		nextPages.put(page.getListType(), nextPages.get(page.getListType()) + 1);
		// More is assumed if the reply says so or the page was full. With 16 items another page
		// can be requested; with 10 items and no flag the list ends.
		more.put(page.getListType(), page.hasMore() || page.getCount() >= PAGE_SIZE);
		hideLoading();
		// A reply for a type that is not on screen only updates that type's state; the visible
		// list is redrawn only for the current type.
		if (page.getListType().equals(currentType)) {
			if (adapter.getCount() == 0) {
				showNoData();
			}
			updateCurrentPage();
			if (!hasMoreData()) {
				removeListFooter();
			}
		}
	}

	@Override
	public void onError(String msg) {
		listTask = null;
		showLoadError();
	}

	public ListAdapter getListAdapter() {
		return adapters.get(currentType);
	}

	public void back() {
		finish();
	}

	public void reload() {
		loadTypeNotices(pageType);
	}

	public void loadMore() {
		if (canLoadNextPage()) {
			loadNextPage();
		}
	}

	/** Asks for the next page of the current type. */
	public void loadPageData() {
		// Does nothing while the current type has no adapter or a request is pending, so at most
		// one list request runs at a time.
		if (!adapters.containsKey(currentType) || isLoading()) {
			return;
		}
		int page = nextPages.get(currentType);
		// Requests the stored next page, for example page 3 after two replies; the flag passed
		// after the URL is true only from page 2 on.
		listTask = new NoticeListTask(this, page, PAGE_SIZE, this, currentType,
				ServerConfig.getServerUrl(this) + LIST_SERVICE, page > 1, Integer.parseInt(pageType),
				DeviceInfo.getAppToken(this));
	}

	public void updateCurrentPage() {
		bindCurrentList();
		NoticeListAdapter adapter = adapters.get(currentType);
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	public boolean hasMoreData() {
		Boolean b = more.get(currentType);
		// Guards the unboxing: a type that has not had a reply yet counts as having no more.
		return b != null && b;
	}

	public boolean isLoading() {
		return listTask != null;
	}

	public boolean canLoadNextPage() {
		// Both conditions are needed. Since nextPages rises only when a reply arrives, loading
		// while a request is pending would ask for the same page twice.
		return hasMoreData() && !isLoading();
	}

	public void loadNextPage() {
		loadPageData();
	}

	/** Opens the notice at the list position in the detail, with the list's others around it. */
	public void openNotice(int position) {
		NoticeListAdapter adapter = adapters.get(currentType);
		// Ignores positions outside the current adapter's items.
		if (adapter == null || position < 0 || position >= adapter.getCount()) {
			return;
		}
		List<NoticeItem> items = adapter.getData();
		Bundle bundle = new Bundle();
		// Each item is stored under its position as a string, the keys NoticeDetailFun reads back
		// to show titles, senders and times before the detail arrives; the new and top flags go as
		// 1 or 0.
		for (int i = 0; i < items.size(); i++) {
			NoticeItem ni = items.get(i);
			bundle.putSerializable(String.valueOf(i), new NoticeInfo(ni.getTitle(), ni.getDepartment(), ni.getTime(),
					ni.getSource(), ni.isNew() ? 1 : 0, ni.isTop() ? 1 : 0, ni.getAttachNames(), ni.getAttachUrls(),
					ni.getAttachIds()));
		}
		Intent intent = new Intent(this, NoticeDetailPage.class);
		// The clicked position is the detail's index into both n_id and the bundle keys.
		intent.putExtra("n_index", position);
		intent.putExtra("n_id", NoticeItem.getIdArray(items));
		// n_type carries the current list type id, while "type" carries the page type, which picks
		// the reply parser in the detail.
		intent.putExtra("n_type", currentType);
		intent.putExtra("noticeBundles", bundle);
		intent.putExtra("type", pageType);
		startActivity(intent);
	}
}
