/*
 * Shows the card's consumption records as a paged list with pull-to-refresh and a sticky month
 * header. Pages of ten records are requested with type "1" for the stored card id. Results come
 * back through the OneCardDetailListener callbacks, which append to the adapter and stop the
 * refresh spinner after an 800 ms delay. The page counter, adapter, sticky cover and refresher are
 * package-visible so the separate refresh, scroll and stop-refresh classes in this package can
 * read and change them. The host activity must implement TitleChangeListener, which onAttach casts
 * to and onCreateView uses to set the title.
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
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.book.view.custom.DividerLine;
import com.belsario.core.util.DeviceInfo;
import com.belsario.core.util.ServerConfig;
import com.belsario.onecard.R;
import com.belsario.onecard.callback.OneCardDetailListener;
import com.belsario.onecard.callback.conn.OneCardDetailConn;
import com.belsario.onecard.model.OneCardDetail;
import com.belsario.onecard.view.bill.BillAdapter;
import com.belsario.onecard.view.custom.TitleChangeListener;

import java.util.ArrayList;

public class ConsumeBillFragment extends Fragment implements OneCardDetailListener{
	RecyclerView recyclerView;
	BillAdapter adapter;
	String currentMonth;
	View monthHeaderView;
	View thisMonthView;
	View stickyCover;
	TextView stickyMonthView;

	int lastVisibleItem,firstVisibleItem,itemCount,totalItems;
	int page=1;
	boolean hasMore=false; //是否正常滚动了
	Handler handler=new Handler();
	SwipeRefreshLayout refresher;
	private TitleChangeListener callback;
	/**
	 * One shared instance, so every response posts the same Runnable to the handler.
	 */
	Runnable stopRefreshTask=new StopRefreshTask(this);


	public ConsumeBillFragment() {
		// Required empty public constructor

	}

	/**加载分页**/
	private void loadPage(int page){
		// The card id is read from the "onecard" store under "ocid". An empty value or the literal
		// text "null" means no request is made, and the sticky header is removed instead of merely
		// hidden.
		String ocid=DeviceInfo.getString(getActivity().getApplicationContext(),"onecard","ocid");
		if(!TextUtils.isEmpty(ocid)&&!"null".equals(ocid)){
			//加载消费明细
			new OneCardDetailConn(getActivity(),this, String.valueOf(1),ocid,page,10, ServerConfig.getServerUrl(getActivity())+"/zftal-mobile/webservice/newmobile/MobileLoginXMLService");
		}else{
			stickyCover.setVisibility(View.GONE);
			Toast.makeText(getActivity(),"暂无数据",Toast.LENGTH_SHORT).show();
		}
	}

	//供刷新和滚动监听器加载分页
	static void requestPage(ConsumeBillFragment fragment, int page){
		// Static package-level route to the private loadPage for the refresh and scroll listeners.
		// The page passed here is not stored, so callers update page themselves.
		fragment.loadPage(page);
	}


	public static ConsumeBillFragment newInstance(){
		ConsumeBillFragment frag= new ConsumeBillFragment();
		return frag;
	}

	private void setScrollListener(){
		recyclerView.setOnScrollListener(new StickyHeaderScrollListener(this));
	}

	@Override
	public void onDetailEmpty() {
		hasMore=false;
		// An empty page 1 means there is no data at all, so only then is the spinner stopped. An
		// empty later page means the list is complete.
		if(page==1){
			if (refresher.isRefreshing()){
				handler.postDelayed(stopRefreshTask, 800);
			}
			Toast.makeText(getActivity(),"暂无数据",Toast.LENGTH_SHORT).show();
		}else{
			//没有更多数据
			Toast.makeText(getActivity(),"没有更多了",Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onDetailError(String detailErrorInfo) {
		// An error stops the refresh spinner.
		if (refresher.isRefreshing()){
			handler.postDelayed(stopRefreshTask, 800);
		}
		Toast.makeText(getActivity(),"暂无数据",Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onDetailsLoaded(ArrayList<OneCardDetail> details) {
		if (refresher.isRefreshing()){
			handler.postDelayed(stopRefreshTask, 800);
		}

		// An empty first page is handled here, which also keeps details.get(0) below from running
		// on an empty list. Example: page 1 with three records appends them and shows the first
		// record's month in the sticky cover.
		if (page==1&&details.size()==0){
			Toast.makeText(getActivity(),"暂无数据",Toast.LENGTH_SHORT).show();
		}else {
			adapter.addItems(details);
			if(page==1){ //消费明细设置粘性头部
				stickyCover.setVisibility(View.VISIBLE);
				stickyMonthView.setText(details.get(0).month);
			}
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException if the host activity does not implement TitleChangeListener.
		callback=(TitleChangeListener)activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		//回调改变标题栏标题
		callback.setTitle("消费明细");
		View rootView=inflater.inflate(R.layout.layout_cardbills, container,false);
		recyclerView= (RecyclerView) rootView.findViewById(R.id.bill_recycler);
		stickyCover=rootView.findViewById(R.id.cover_sticky);
		// Stays hidden until the first page arrives and fills in its month. The "this month"
		// marker inside it stays hidden.
		stickyCover.setVisibility(View.INVISIBLE);
		stickyMonthView= (TextView) stickyCover.findViewById(R.id.bill_month_index);
		stickyCover.findViewById(R.id.bill_month_this).setVisibility(View.INVISIBLE);
		LinearLayoutManager layoutManager=new LinearLayoutManager(container.getContext(),LinearLayoutManager.VERTICAL,false);
		recyclerView.setLayoutManager(layoutManager);
		adapter=new BillAdapter();
		recyclerView.setAdapter(adapter);
		DividerLine divider=new DividerLine(LinearLayoutManager.VERTICAL,15,15);
		divider.setColor(getResources().getColor(R.color.color_bg_gray2));
		divider.setSize(1);
		recyclerView.addItemDecoration(divider);
		setScrollListener();
		refresher= (SwipeRefreshLayout) rootView.findViewById(R.id.refresher);
		refresher.setProgressViewOffset(false, 20, 150);
		refresher.setColorSchemeResources(R.color.swipe_color_purple, R.color.swipe_color_blue, R.color.swipe_color_orange, R.color.swipe_color_red);
		refresher.setOnRefreshListener(new ConsumeRefreshListener(this));
		// The first page is requested and the spinner switched on, so the initial load shows the
		// same indicator a pull-to-refresh would.
		loadPage(page);
		refresher.setRefreshing(true);
		return rootView;
	}
}
