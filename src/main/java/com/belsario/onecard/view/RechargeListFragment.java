/*
 * Shows the card's recharge records as a paged list with pull-to-refresh. Pages of ten are
 * requested with type "0" for the stored card id, and each returned page is appended to
 * BillListAdapter through the OneCardDetailListener callbacks. page, hasMore, adapter and
 * refresher are package-visible so RechargeRefreshListener, RechargeScrollListener and the
 * stop-refresh task can drive paging. The host activity must implement TitleChangeListener.
 */
package com.belsario.onecard.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.belsario.book.view.custom.DividerLine;
import com.belsario.core.util.DeviceInfo;
import com.belsario.core.util.ServerConfig;
import com.belsario.onecard.R;
import com.belsario.onecard.callback.OneCardDetailListener;
import com.belsario.onecard.callback.conn.OneCardDetailConn;
import com.belsario.onecard.model.OneCardDetail;
import com.belsario.onecard.view.bill.BillListAdapter;
import com.belsario.onecard.view.custom.TitleChangeListener;

import java.util.ArrayList;

public class RechargeListFragment extends Fragment implements OneCardDetailListener {
	BillListAdapter adapter;
	private RecyclerView recyclerView;
	int page = 1;
	boolean hasMore = false;
	Handler handler = new Handler();
	SwipeRefreshLayout refresher;
	/**
	 * A shared Runnable, posted 800 ms after each response to end the refresh spinner.
	 */
	Runnable stopRefreshTask = new RechargeStopRefreshTask(this);
	private TitleChangeListener callback;

	public RechargeListFragment() {
		// Required empty public constructor
	}

	/**
	 * 加载分页
	 *
	 * @param page 页码
	 */
	private void loadPage(int page) {
		// No request is made when the stored id is empty or the literal "null"; only a toast is
		// shown.
		String ocid = DeviceInfo.getString(getActivity().getApplicationContext(), "onecard", "ocid");
		if (!TextUtils.isEmpty(ocid) && !"null".equals(ocid)) {
			// 加载充值明细
			new OneCardDetailConn(getActivity(), this, String.valueOf(0), ocid, page, 10, ServerConfig.getServerUrl(getActivity()) + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService");
		} else {
			Toast.makeText(getActivity(), "暂无数据", Toast.LENGTH_SHORT).show();
		}
	}

	// 供刷新和滚动监听器加载分页
	static void requestPage(RechargeListFragment fragment, int page) {
		// Package-level route to the private loadPage for the refresh and scroll listeners.
		// Callers set page before calling.
		fragment.loadPage(page);
	}

	public static RechargeListFragment newInstance() {
		return new RechargeListFragment();
	}

	private void setScrollListener() {
		recyclerView.setOnScrollListener(new RechargeScrollListener(this));
	}

	@Override
	public void onDetailEmpty() {
		// The spinner is stopped only if a pull-to-refresh is showing it.
		if (refresher.isRefreshing()) {
			handler.postDelayed(stopRefreshTask, 800);
		}
		// Cleared so the scroll listener requests no further page until the next downward scroll
		// sets it again.
		hasMore = false;
		if (page == 1) {
			Toast.makeText(getActivity(), "暂无数据", Toast.LENGTH_SHORT).show();
		} else {
			// 没有更多数据
			Toast.makeText(getActivity(), "没有更多了", Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void onDetailError(String detailErrorInfo) {
		if (refresher.isRefreshing()) {
			handler.postDelayed(stopRefreshTask, 800);
		}
		Toast.makeText(getActivity(), "暂无数据", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onDetailsLoaded(ArrayList<OneCardDetail> details) {
		if (refresher.isRefreshing()) {
			handler.postDelayed(stopRefreshTask, 800);
		}
		// Pages are appended in arrival order, so page 2 follows page 1 in the list.
		adapter.addItems(details);

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException unless the host activity implements TitleChangeListener, which
		// onCreateView relies on to set the title.
		callback = (TitleChangeListener) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 回调改变标题栏标题
		callback.setTitle("充值明细");
		View fragmentView = inflater.inflate(R.layout.fmg_billlist, container, false);
		recyclerView = (RecyclerView) fragmentView.findViewById(R.id.ocd_bill_recycler);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(layoutManager);
		DividerLine divider = new DividerLine(LinearLayoutManager.VERTICAL, 5, 5);
		divider.setSize(1);
		divider.setColor(getResources().getColor(R.color.color_bg_gray1));
		recyclerView.addItemDecoration(divider);
		adapter = new BillListAdapter(getActivity());
		recyclerView.setAdapter(adapter);
		setScrollListener();
		loadPage(page);
		refresher = (SwipeRefreshLayout) fragmentView.findViewById(R.id.bill_refresher);
		refresher.setColorSchemeResources(R.color.swipe_color_purple, R.color.swipe_color_blue, R.color.swipe_color_orange, R.color.swipe_color_red);
		refresher.setOnRefreshListener(new RechargeRefreshListener(this));
		return fragmentView;
	}
}
