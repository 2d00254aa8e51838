/*
 * Shows one paged list of affairs, chosen by the type argument, with a loading and empty panel,
 * pull-to-refresh and a load-more footer. Every load goes through scheduleLoad, which posts a
 * LoadRunnable 500 ms later; that runnable requests the current page, and the answer comes back
 * through onResult or onFailure. The flags loading, idle, refreshing and hasMore, with page and
 * lastPage, are shared by the click, touch, refresh and result handlers and decide which of them
 * may start another load. The fragment keeps its own items list beside the adapter's, and item
 * clicks read from it, so both are filled and cleared together.
 */
package com.belsario.affairs.business.affairs.view.naf;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.affairs.R;
import com.belsario.affairs.business.affairs.model.AffairDetailInfo;
import com.belsario.affairs.business.affairs.model.AffairsPage;
import com.belsario.affairs.business.affairs.service.AffairsListCallback;
import com.belsario.affairs.business.affairs.view.adapter.AffairsListAdapter;
import com.belsario.business.mh.LogicActivity;
import com.belsario.core.data.AppConfig;
import com.belsario.core.util.Logger;
import com.belsario.core.view.MyListView;
import com.belsario.core.view.MyListView.OnMoreListener;
import com.belsario.core.view.MyListView.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ClickableViewAccessibility")
public class AffairsListFragment extends Fragment implements
		OnClickListener, android.view.View.OnTouchListener, AffairsListCallback,
		OnMoreListener, OnRefreshListener {

	/**
	 * The host activity, set in onAttach; LoadRunnable reads the app token through it.
	 */
	Context context;

	/** 数据加载状态标识(在加载页的显示) */
	private LinearLayout emptyLayout = null;
	/**
	 * Icon in the panel whose background supplies loadingAnimation; onClick checks whether it is
	 * shown.
	 */
	private ImageView loadingIcon = null;

	private AnimationDrawable loadingAnimation = null;
	private TextView emptyText = null;

	/** 事务列表适配器 */
	private AffairsListAdapter adapter = null;
	/**
	 * The page number saved after each successful load; a failed refresh puts page back to it.
	 */
	private int lastPage = 0;

	/** 当前页(默认1) */
	int page = 1;
	/** 每页显示的个数(默认10) */
	int pageSize = 10;

	/** 标识是否正在加载数据 */
	private boolean loading = false;
	/**
	 * True after a load ended with an error, a null result or an empty result; panel and footer
	 * taps start a load only then. A successful result sets it false, which onMoreRefresh needs.
	 */
	private boolean idle = false;
	/**
	 * Set by onRefresh; the next successful result clears both lists before adding, and a failure
	 * is undone in showError.
	 */
	private boolean refreshing = false;
	/**
	 * True while fewer items are held than the server's total count; it decides whether the footer
	 * is shown and whether onMoreRefresh loads.
	 */
	private boolean hasMore = false;
	/**
	 * The type given to newInstance, sent with every request.
	 */
	String type;

	/**
	 * Holds the same entries as the adapter; ItemClickListener reads rows from here.
	 */
	List<AffairDetailInfo> items = null;

	/** 展示所有事务列表的 ListView */
	private MyListView listView = null;
	/** 底部 */
	private View footerView = null;
	private ImageView moreIcon = null;
	private TextView moreText = null;
	private AnimationDrawable moreAnimation = null;
	
	/**
	 * The host activity cast in onAttach; item clicks start detail pages through it.
	 */
	IntentLauncher callback = null;

	/** 延迟执行加载任务 */
	Handler handler = new Handler();

	/** 执行获取数据线程 */
	Runnable loadRunnable = new LoadRunnable(this);

	/**
	 * Each call queues another run 500 ms later; Handler does not merge pending posts, so two
	 * quick calls run the runnable twice.
	 */
	private void scheduleLoad() {
		handler.postDelayed(loadRunnable, 500);
	}

	// 当调用更新、拉取更时触发
	private void updateList() {
		// Removes the footer once nothing more remains. While the list reports no rows the adapter
		// is attached; after that the attached adapter is only notified. onRefreshComplete runs in
		// both cases.
		if (listView != null) {
			if (!hasMore && listView.getFooterViewsCount() != 0) {
				moreAnimation.stop();
				listView.removeFooterView(footerView);
			}
			if (listView.getCount() == 0) {
				listView.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
			listView.onRefreshComplete();
		}
	}

	// 显示列表并停止加载动画
	private void showList() {
		if (listView != null && emptyLayout != null) {
			listView.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
			loadingAnimation.stop();
		}
	}

	private void showEmpty() {
		listView.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.VISIBLE);
		loadingIcon.setVisibility(View.GONE);
		emptyText.setText(getResources().getString(
				R.string.str_tv_no_affairs_data_text));
	}

	/**
	 * The error goes to the panel if it is showing, otherwise to the footer.
	 */
	private void showError() {
		if (emptyLayout.isShown()) {
			loadingIcon.setVisibility(View.GONE);
			emptyText.setText(getResources().getString(
					R.string.str_tv_get_data_err_text));
		} else if (listView != null) {
			// After a failed refresh, page returns to lastPage so loading more carries on: with
			// three pages loaded lastPage is 4, refresh sets page to 1, and the failure sets it
			// back to 4.
			if (refreshing) {
				listView.onRefreshComplete();
				refreshing = false;
				page = lastPage;
				moreAnimation.stop();
				moreIcon.setVisibility(View.INVISIBLE);
				moreText.setText(getString(R.string.str_tv_get_data_err_text));
			} else if (listView.getFooterViewsCount() != 0) {
				moreAnimation.stop();

				moreIcon.setVisibility(View.INVISIBLE);
				moreText.setText(getString(R.string.str_tv_get_data_err_text));
			}
		}
	}

	private void showLoading() {
		if (emptyLayout != null) {

			loadingIcon.setVisibility(View.VISIBLE);
			emptyText.setText(getResources().getString(
					R.string.str_tv_loading_text));
			loadingAnimation.start();
		}
	}

	/** 获取事务列表返回 */
	@Override
	public void onResult(AffairsPage result) {
		// A null page is handled as an error and a page with no count as no data; both set idle so
		// a tap can retry.
		if (result == null) {
			showError();
			loading = false;
			idle = true;
		} else if (result.getPageCount() == 0 || result.getTotalCount() == 0) {
			showEmpty();
			loading = false;
			idle = true;
		} else {
			showList();
			loading = false;

			List<AffairDetailInfo> items = result.getItems();
			if (items != null) {
				// Both copies are cleared only once a refreshed page with items has arrived, so a
				// failed refresh keeps the old rows.
				if (refreshing) {
					adapter.clear();
					this.items.clear();
					refreshing = false;
				}

				if (adapter != null) {
					this.addItems(items);
					// With a total of 25 and 10 per page, the held counts after each page are 10,
					// 20 and 25, so hasMore is true, true, then false.
					if (this.items.size() < result.getTotalCount()) {
						hasMore = true;
						Logger.log("zhc", "显示“显示更多”按钮~~~~~~~~~");
					} else {
						hasMore = false;
						Logger.log("zhc", "不显示“显示更多”按钮~~~~~~~~~~");
					}
					// The same page goes into the adapter, keeping it in step with this.items.
					adapter.addItems(items);
					updateList();
					// page now names the next page to request; lastPage records it for showError.
					page++;
					lastPage = page;
				}
			}
			idle = false;
		}
	}

	/** 获取事务列表失败 */
	@Override
	public void onFailure(String message) {
		// The toast and the error display need an attached activity; updateList still runs and
		// checks listView itself.
		loading = false;
		idle = true;
		if (getActivity() != null) {
			Toast.makeText( getActivity().getApplication(), message, Toast.LENGTH_SHORT).show();
			showError();
		}
		updateList();
	}

	// 新增items 用于存取数据
	public void addItems(List<AffairDetailInfo> items) {
		if (items != null && this.items != null) {
			int count = items.size();
			for (int i = 0; i < count; i++) {
				this.items.add(items.get(i));
			}
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.context = activity;
		// Throws ClassCastException if the host activity does not implement IntentLauncher.
		this.callback = (IntentLauncher) activity;
	}
	
	@Override
	public void onClick(View v) {
		// A panel tap retries only when the loading icon is not shown, no load is running and the
		// last load ended idle.
		if (v.getId() == R.id.n_page_inner_loading) {
			if (!loadingIcon.isShown()) {
				Logger.log("zhc", "againGetAffairsList()~~~~~~~~~");
				if (!loading) {
					loading = true;
					if (idle) {
						showLoading();
						idle = false;
						scheduleLoad();
					}
				}

			}
		} else if (v.getId() == R.id.rl_affairs_list_more) {
			moreIcon.setVisibility(View.VISIBLE);
			moreText.setText(getString(R.string.msg_loadWord));

			if (idle) {
				idle = false;
				scheduleLoad();
			}
		}

	}

	// 初始化 items adapter
	private void initData() {
		// Created only once, so a view rebuilt by onCreateView keeps the earlier items and
		// adapter; the first load is queued on every call.
		if (items == null) {
			items = new ArrayList<AffairDetailInfo>();
		}
		if (adapter == null) {
			adapter = new AffairsListAdapter(getActivity());
		}
		scheduleLoad();
	}

	/**
	 * The type is stored under "_type" and read back in onCreateView; the tab listeners pass "1"
	 * and "0".
	 */
	public static AffairsListFragment newInstance(String type) {
		AffairsListFragment frag = new AffairsListFragment();
		Bundle args = new Bundle();
		args.putString("_type", type);
		frag.setArguments(args);
		return frag;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		type = getArguments().getString("_type");

		View rootView = inflater.inflate(R.layout.new_affairlist_fmg, container, false);
		// 获取控件

		emptyLayout = (LinearLayout) rootView.findViewById(R.id.n_page_inner_loading);
		loadingIcon = (ImageView) rootView.findViewById(R.id.iv_page_inner_loading);
		// Measuring with specs of 0 (UNSPECIFIED) gives the icon its natural height before layout;
		// the text copies that height so both line up.
		loadingIcon.measure(0, 0);
		emptyText = (TextView) rootView.findViewById(R.id.tv_page_inner_loading_text);

		int textHeight = loadingIcon.getMeasuredHeight();

		// The icon's background must be an animation-list drawable, or this cast throws.
		loadingAnimation = (AnimationDrawable) loadingIcon.getBackground();
		emptyText.setHeight(textHeight);

		emptyLayout.setOnClickListener(this);

		listView = (MyListView) rootView.findViewById(R.id.n_affairsList);
		listView.setDividerHeight(0);
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setOnItemClickListener(new ItemClickListener(this));

		// The footer is prepared here but is only added to the list by onTouch once more pages
		// exist.
		footerView = inflater.inflate(R.layout.item_affairs_list_more, null);
		footerView.setBackgroundDrawable(null);
		moreIcon = (ImageView) footerView.findViewById(R.id.iv_affairs_list_more_loading);
		moreText = (TextView) footerView.findViewById(R.id.tv_affairs_list_more_text);
		moreAnimation = (AnimationDrawable) moreIcon.getBackground();
		footerView.setOnClickListener(this);
		// The panel is put in its loading state before the first request is queued.
		showLoading();
		
		// 初始化 数据
		initData();
		
		listView.setOnMoreListener(this);
		listView.setOnRefreshListener(this);
		listView.setOnTouchListener(this);

		return rootView;
	}

	/** 加载更多监听器监听的方法 */
	@Override
	public void onMoreRefresh() {
		// Runs only after a successful load (idle false) that left more to fetch; onResult has
		// already advanced page.
		if (hasMore && !idle) {
			if (!moreAnimation.isRunning()) {
				moreAnimation.start();
			}
			scheduleLoad();
			Logger.log("zhc", "加载更多~~~~~");
		}
	}

	/** 下拉监听器监听的方法 */
	@Override
	public void onRefresh() {
		// Only page is reset here; the lists are cleared when the refreshed first page arrives.
		if (!refreshing) {
			moreIcon.setVisibility(View.VISIBLE);
			moreText.setText(getString(R.string.msg_loadWord));
			refreshing = true;
			page = 1;
			scheduleLoad();
			Logger.log("zhc", "onRefresh()~~~~~~~~~");
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// A set shared flag empties both lists and resets paging; the flag is cleared first so the
		// reset happens once for each setting.
		if (AppConfig.getInstance().refreshAffairs) {
			AppConfig.getInstance().refreshAffairs = false;
			if (adapter != null) {
				adapter.clear();
			}
			if (items != null) {
				items.clear();
			}
			page = 1;
			lastPage = 1;
			adapter.notifyDataSetChanged();
			// The hub's affairs count follows the change.
			Activity logic = AppConfig.getInstance().activityManager.get("logic");
			if (logic instanceof LogicActivity) {
				((LogicActivity) logic).refreshUnreadCount();
			}
		}
	}

	/** 底部拉到加载更多的触摸监听 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean ret = false;
		if (v.getId() == R.id.n_affairsList) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				if (!refreshing) {
					// On touch down the footer is added once more pages exist; if it is already
					// there, or nothing more remains, its animation starts. During a refresh the
					// footer is removed when nothing more remains.
					if (hasMore && listView.getFooterViewsCount() == 0) {
						if (hasMore) {
							listView.addFooterView(footerView);
						}
					} else {
						moreAnimation.start();
					}
				} else {
					if (!hasMore && listView.getFooterViewsCount() != 0) {
						moreAnimation.stop();
						listView.removeFooterView(footerView);
					}
				}
			}
			if (listView != null) {
				// Forwarding the event lets the list still scroll and handle its own gestures, and
				// its result is returned.
				ret = listView.onTouchEvent(event);
			}
		}
		return ret;
	}

}
