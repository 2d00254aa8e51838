/*
 * Drives one NaviBarViewPager for a top-level notice type, which must be set with setTopType
 * before loading. loadPages leads to onPagerInit. That method cancels every running request, shows
 * a single loading page with no titles and starts a NoticeTypeTask. The task's reply replaces that
 * page with one TypePage per second-level type, and selecting page 0 starts its first list load.
 * Each TypePage pages through its notices with NoticeListTask, PAGE_SIZE at a time. Every reply
 * handler compares the sender with the task it is waiting for and drops any other, so replies from
 * cancelled or replaced requests change nothing.
 */
package com.belsario.af.notice.pager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.belsario.af.NaviBarViewPager;
import com.belsario.af.NaviBarViewPagerCallback;
import com.belsario.af.common.adapter.NoticeListAdapter;
import com.belsario.af.model.NoticeItem;
import com.belsario.af.model.TabName;
import com.belsario.af.notice.request.NoticeListCallback;
import com.belsario.af.notice.request.NoticeListTask;
import com.belsario.af.notice.request.NoticeTypeCallback;
import com.belsario.af.notice.request.NoticeTypeTask;
import com.belsario.core.R;
import com.belsario.core.util.DeviceInfo;
import com.belsario.core.view.MyListView;
import com.belsario.core.view.PageInnerLoadingView;
import com.belsario.core.webservice.WebServiceBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Fills the pager of one top-level notice type: its second-level types become the tabs, and each
 * tab's page lists its notices, a page of PAGE_SIZE at a time (pull down to reload, scroll to the
 * end for more).
 */
public class NoticeTypePagerController implements NaviBarViewPagerCallback, NoticeTypeCallback {

	public static final int PAGE_SIZE = 10;
	/** Parse methods in the order of the detail's notice types "1".."5" (anything else reads as "1"). */
	private static final List<String> PAGE_TYPES = Arrays.asList("dpm_oa", "dpm_jw", "dpm_xg", "dpm_yx", "dpm_lx");

	private final Context context;
	private final NaviBarViewPager viewPager;
	private final AdapterView.OnItemClickListener itemClickListener;
	private TabName topType = null;
	private NoticeTypeTask typeTask = null;
	private final List<TypePage> pages = new ArrayList<TypePage>();
	private final NoticePagerAdapter adapter = new NoticePagerAdapter();

	public NoticeTypePagerController(Context context, NaviBarViewPager viewPager, AdapterView.OnItemClickListener itemClickListener) {
		this.context = context;
		this.viewPager = viewPager;
		this.itemClickListener = itemClickListener;
	}

	public void setTopType(TabName topType) {
		this.topType = topType;
	}

	/** The notice type the detail reads the notices of this top type with: "1".."5". */
	static String pageType(TabName tab) {
		// Example: dataParseMethod "dpm_xg" is at index 2, giving "3"; a value not in PAGE_TYPES
		// gives index -1, which is raised to 0, giving "1".
		return String.valueOf(Math.max(PAGE_TYPES.indexOf(tab.dataParseMethod), 0) + 1);
	}

	@Override
	public void onPagerInit(NaviBarViewPager viewPager) {
		if (typeTask != null) {
			typeTask.cancelRequest();
		}
		for (TypePage page : pages) {
			page.cancel();
		}
		pages.clear();
		// A page with no tab is the placeholder; its own tap and selection handling never load a
		// list.
		TypePage loading = new TypePage(null);
		loading.loadingView.showPage("", false, true);
		pages.add(loading);
		adapter.setViews(views());
		// Empty titles with index 0 run onPageSelected(0) at once, which does nothing here because
		// the placeholder has no tab.
		viewPager.setPages(new ArrayList<String>(), adapter, 0);
		// topType must already be set, since its type is read here; the task is kept so later
		// replies can be matched against it.
		typeTask = new NoticeTypeTask(context, this, topType.type, DeviceInfo.getAppToken(context));
	}

	private List<View> views() {
		List<View> views = new ArrayList<View>();
		for (TypePage page : pages) {
			views.add(page.view);
		}
		return views;
	}

	@Override
	public void onTypeRequestSucceeded(WebServiceBase sender, List<TabName> list) {
		if (sender != typeTask) {
			return;
		}
		// A null or empty list is shown like a failure with the no-data text, and the placeholder
		// page stays in place.
		if (list == null || list.isEmpty()) {
			onTypeRequestFailed(sender, context.getString(R.string.str_tv_no_notice_data_text));
			return;
		}
		// The placeholder has no list task to cancel, so the pages are simply rebuilt; setPages
		// then selects tab 0, which starts its load.
		pages.clear();
		for (TabName tab : list) {
			pages.add(new TypePage(tab));
		}
		adapter.setViews(views());
		viewPager.setPages(TabName.getNames(list), adapter, 0);
	}

	@Override
	public void onTypeRequestFailed(WebServiceBase sender, String msg) {
		if (sender != typeTask) {
			return;
		}
		// the only page tells why; a tap on it asks again
		TypePage page = pages.get(0);
		page.loadingView.showPage(msg, false, false);
		// This replaces the listener that TypePage set on its loading view, because the
		// placeholder's own handler ignores taps.
		page.loadingView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NoticeTypePagerController.this.viewPager.loadPages();
			}
		});
	}

	@Override
	public void onPageSelected(NaviBarViewPager viewPager, int position) {
		// loaded becomes true only after a successful reply, so a tab whose load failed tries
		// again each time it is selected; a loaded tab keeps its rows until it is pulled down.
		if (position < pages.size() && pages.get(position).tab != null && !pages.get(position).loaded) {
			pages.get(position).load(true);
		}
	}

	/** One tab's page: its list, loaded a page at a time. */
	class TypePage implements NoticeListCallback, MyListView.OnRefreshListener, MyListView.OnMoreListener, View.OnClickListener {
		final TabName tab;
		final View view;
		final PageInnerLoadingView loadingView;
		final MyListView listView;
		final NoticeListAdapter listAdapter;
		NoticeListTask task = null;
		int pageIndex = 0;
		boolean loaded = false;
		boolean hasMore = false;

		TypePage(TabName tab) {
			this.tab = tab;
			view = LayoutInflater.from(context).inflate(R.layout.af_notice_fragment_viewpager_child, null);
			loadingView = (PageInnerLoadingView) view.findViewById(R.id.af_pageloading);
			listView = (MyListView) view.findViewById(R.id.af_refreshablelist);
			listAdapter = new NoticeListAdapter(context);
			listView.setAdapter(listAdapter);
			listView.setOnItemClickListener(itemClickListener);
			listView.setOnRefreshListener(this);
			listView.setOnMoreListener(this);
			loadingView.setOnClickListener(this);
			if (tab != null) {
				// The list view carries, as tags, the detail's notice type, this tab's type and
				// the adapter's live list; because the list is the same object the adapter fills,
				// the tag follows every later load.
				listView.setTag(R.id.tag_notice_list_itemclick_0, pageType(topType));
				listView.setTag(R.id.tag_notice_list_itemclick_1, tab.type);
				listView.setTag(R.id.tag_notice_list_itemclick_2, listAdapter.getData());
			}
		}

		void cancel() {
			if (task != null) {
				task.cancelRequest();
				task = null;
			}
		}

		/** Loads the first page again (reset) or the next one. */
		void load(boolean reset) {
			// Cancelling first keeps at most one request per page in flight, and the sender check
			// in the handlers drops any reply from the cancelled one.
			cancel();
			if (reset) {
				pageIndex = 0;
				// The full loading screen appears only when nothing is shown yet; when rows are on
				// screen, a refresh keeps them until the reply arrives.
				if (listAdapter.getCount() == 0) {
					loadingView.showPage("", false, true);
					listView.setVisibility(View.GONE);
				}
			}
			// pageIndex is the zero-based page asked for. After two successful loads it is 2, so
			// the next request asks for page 2 with size 10.
			task = new NoticeListTask(context, this, topType, tab, pageIndex, PAGE_SIZE, DeviceInfo.getAppToken(context));
		}

		@Override
		public void onNoticeListLoaded(WebServiceBase sender, List<NoticeItem> list) {
			if (sender != task) {
				return;
			}
			task = null;
			loaded = true;
			listView.onRefreshComplete();
			// A reply to page 0 replaces the rows, so a pull-down refresh does not duplicate them.
			if (pageIndex == 0) {
				listAdapter.getData().clear();
			}
			listAdapter.setData(list);
			listAdapter.notifyDataSetChanged();
			pageIndex++;
			// A full page means more may follow: 10 items set hasMore, while 7 clear it. A last
			// page of exactly 10 therefore costs one further request.
			hasMore = list != null && list.size() >= PAGE_SIZE;
			if (listAdapter.getCount() == 0) {
				loadingView.showPage(context.getString(R.string.str_tv_no_notice_data_text), false, false);
				listView.setVisibility(View.GONE);
			} else {
				loadingView.stopLoadingAnimation();
				loadingView.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onNoticeListFailed(WebServiceBase sender, String msg) {
			if (sender != task) {
				return;
			}
			task = null;
			listView.onRefreshComplete();
			// On failure, rows already shown stay and pageIndex does not advance, so the next load
			// asks for the same page again.
			if (listAdapter.getCount() == 0) {
				loadingView.showPage(msg, false, false);
				listView.setVisibility(View.GONE);
			}
		}

		@Override
		public void onRefresh() {
			load(true);
		}

		@Override
		public void onMoreRefresh() {
			// The task check stops repeated end-of-list events from cancelling and restarting a
			// pending request each time.
			if (hasMore && task == null) {
				load(false);
			}
		}

		/** A tap on the page's message (an error or no data) loads it again. */
		@Override
		public void onClick(View v) {
			if (tab != null && task == null) {
				load(true);
			}
		}
	}
}
