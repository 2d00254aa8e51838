/*
 * Drives one paged, pull-to-refresh meeting list inside a ViewPager page. createView must run
 * first: it stores the context and type, inflates the page and wires the top status view, a footer
 * status view and the list to this object. Requests go out through MeetingListRequest and come
 * back through onDataLoaded or onLoadFailed, which switch between the top status view, used while
 * nothing is listed, and the list with its footer. currentPage and requestFailed together decide
 * which page loadMore asks for next.
 */
package com.belsario.meeting.business.meeting.meetinglist;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.belsario.core.util.DeviceInfo;
import com.belsario.core.util.ServerConfig;
import com.belsario.core.view.MyListView;
import com.belsario.core.view.MyListView.OnMoreListener;
import com.belsario.core.view.MyListView.OnRefreshListener;
import com.belsario.core.view.PageInnerLoadingView;
import com.belsario.meeting.R;
import com.belsario.meeting.business.meeting.data.MeetingItem;
import com.belsario.meeting.business.meeting.data.MeetingListResult;
import com.belsario.meeting.business.meeting.protocol.MeetingListCallback;
import com.belsario.meeting.business.meeting.protocol.impl.MeetingListRequest;
import com.belsario.meeting.business.meeting.view.MeetingDetailPage;

public class MeetingListTab implements OnClickListener, OnItemClickListener, OnMoreListener, OnRefreshListener, MeetingListCallback{
	private PageInnerLoadingView topLoading = null;
    private PageInnerLoadingView footerLoading = null;
    private MyListView listView = null;
    private MeetingListAdapter adapter = null;
    /**
     * Last requested page; 0 until the first request, set to 1 again when a first page arrives.
     */
    private int currentPage = 0;
    /**
     * Set by onLoadFailed and cleared by a successful load; while set, loadMore asks for the same
     * page again.
     */
    private boolean requestFailed = false;
    /**
     * Taken from createView's type and sent with every request; results of another type are
     * dropped.
     */
    private int meetingType = 1;
	
    Context context=null;
    private View rootView = null;
    
    /*
     * 是否已加载过首页
     */
    private boolean initialized = false;
    
	public MeetingListTab(){
		
	}
	/**
	 * 创建分页底部View
	 */
	private PageInnerLoadingView createFooterLoading() {
		PageInnerLoadingView footerLoading = new PageInnerLoadingView(context);
		// The id comes from the current time, and onClick tells the footer apart from topLoading
		// by id.
		footerLoading.setId((int) System.currentTimeMillis());
		footerLoading.setPadding(0, 31, 0, 31);
		footerLoading.setGravity(Gravity.CENTER);
		footerLoading.showPage(context.getString(R.string.str_tip_click_load_more), false, false);
		return footerLoading;
	}
	/**
	 * 返回View
	 */
	public View getView() {
		return rootView;
	}
	/**
	 * 创建View
	 */
	public View createView(Context ctx,int type) {
		meetingType = type;
		context = ctx;
		View view = LayoutInflater.from(context).inflate(R.layout.viewpager_childview, null, false);
		topLoading = (PageInnerLoadingView) view.findViewById(R.id.pageloading);
		topLoading.setOnClickListener(this);
        
        footerLoading = createFooterLoading();
        // Stays invisible until a status is shown in it; it is attached to the list only when a
        // first page arrives.
        footerLoading.setVisibility(View.INVISIBLE);
        footerLoading.setOnClickListener(this);
        
        listView = (MyListView) view.findViewById(R.id.refreshablelist);
        listView.setDividerHeight(0);
        listView.setCacheColorHint(Color.TRANSPARENT);
        listView.setOnRefreshListener(this);
        listView.setOnMoreListener(this);
        listView.setOnItemClickListener(this);
        
        adapter = new MeetingListAdapter(this);
        listView.setAdapter(adapter);
        rootView = view;
        return view;
	}
	 /**
     * 数据加载请求
     */
	protected void requestMeetings(int page, boolean showLoading) {
		// Recorded before sending, so loadMore counts from the last requested page even if that
		// request fails.
		currentPage = page;
		String url= ServerConfig.getServerUrl(context)+"/zftal-mobile/webservice/oa/EmailInformationXMLService";
		// This tab is passed as the callback, together with the app token of the application
		// context.
		new MeetingListRequest(context, meetingType, page, 16, this, url, showLoading, DeviceInfo.getAppToken(context.getApplicationContext()));	
	}
	/**
	 * 数据加载完成后处理事件
	 */
	@Override
	public void onDataLoaded(MeetingListResult result, int page) {
		// A null result and a zero total both take the failure path, the second with a no-data,
		// tap-to-reload message.
		if(result==null){
			onLoadFailed("", page);
			return;
		}
		if(result.getTotal()==0){
			onLoadFailed("暂无数据,点击重新加载", page);
			return;
		}
		// A result for another meeting type is dropped without touching any state.
		if(result.getMeetingType() != meetingType) {
			return;
		}
		
		requestFailed = false;
		
		showList();
		
		// A first page replaces everything: the buffer is cleared, the footer attached, the
		// adapter set again and the pull-to-refresh indicator finished.
		if(page == 1){
			currentPage = 1;
			adapter.clearData();
			listView.addFooterView(footerLoading);
			listView.setAdapter(adapter);
			listView.onRefreshComplete();
		}
		
		adapter.appendData(result);
		
		// When hasMoreData is true the footer is removed; otherwise it shows the tap-to-load-more
		// prompt.
		if(adapter.hasMoreData()) {
			removeFooter();
		} else {
			showFooterStatus(context.getString(R.string.str_tip_click_load_more), false);
		}
		adapter.notifyDataSetChanged();
	}
	 /**
     * 数据加载失败
     */
	@Override
	public void onLoadFailed(String errMsg, int page) {
		if(page == 1) {
			listView.onRefreshComplete();
		}
		requestFailed = true;
		
		String err = errMsg;
		// A null or empty message falls back to the generic error string.
		if(err == null || err == "") {
			err = context.getString(R.string.str_tv_get_data_err_text);
		}
		// With nothing listed, the error fills the page through the top view; otherwise the footer
		// shows it under the rows already loaded.
		if(adapter.getCount() <= 0 ) {
			showTopStatus(err, false);
		} else {
			footerLoading.setVisibility(View.VISIBLE);
			footerLoading.showPage(err, false, false);
			showList();
		}
		
	}
	/**
	 * 显示列表错误信息
	 * @param err 错误信息
	 * @param running 加载信息
	 */
	protected void showTopStatus(String err, boolean running) {
		if(topLoading.getVisibility() != View.VISIBLE) {
			topLoading.setVisibility(View.VISIBLE);
		}
		topLoading.showPage(err, false, running);
		
		// The list is hidden so the status view stands alone.
		if(listView.getVisibility() != View.GONE) {
			listView.setVisibility(View.GONE);
		}
	}
	/**
	 * 加载第一页
	 */
	public void loadFirstPage() {
		// Runs once per tab, so later selections of the page keep its loaded data.
		if(!initialized) {
			initialized = true;
			showTopStatus("", true);
			requestMeetings(1,true);
		}
	}
	/**
	 * 显示脚注状态
	 * @param status 状态信息
	 * @param running 是否运行
	 */
	protected void showFooterStatus(String status, boolean running) {
		// Does nothing while the footer is detached from the list.
		if(listView.getFooterViewsCount() > 0){
			if(footerLoading.getVisibility() != View.VISIBLE) {
				footerLoading.setVisibility(View.VISIBLE);
			}
			footerLoading.showPage(status, false, running);
		}
	}
	/**
	 * 刷新第一页
	 */
	protected void refreshFirstPage() {
		// The footer is detached here and attached again by onDataLoaded when page 1 arrives.
		removeFooter();
		requestMeetings(1,false);
	}
	/**
	 * 加载下一页
	 */
	protected void loadMore() {
		int nextPage = currentPage;
		boolean showLoading =(currentPage == 0);
		// Advances unless the last request failed, so a failure is retried: after page 2 succeeds
		// the next call asks for 3, after page 3 fails the next asks for 3 again; with currentPage
		// 0 it asks for page 1 and shows loading.
		if(!requestFailed || currentPage == 0) {
			nextPage++;
		}
		requestMeetings(nextPage, showLoading);
	}
	/**
	 * 显示列表控件
	 */
	protected void showList() {
		topLoading.stopLoadingAnimation();
		
		if(topLoading.getVisibility() != View.GONE) {
			topLoading.setVisibility(View.GONE);
		}
		
		if(listView.getVisibility() != View.VISIBLE) {
			listView.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * 移除列表底部加载视图
	 */
	protected void removeFooter() {
		footerLoading.stopLoadingAnimation();
		
	    listView.removeFooterView(footerLoading);
	    
	}
	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		if(v.getId() == topLoading.getId()) {
			// Taps are ignored while a load animation runs, so repeated taps send no extra
			// requests.
			if(topLoading.isAnimationRunning()) return;
			showTopStatus("", true);
			requestMeetings(1,true);
		}
		
		if(v.getId() == footerLoading.getId()) {
			if(footerLoading.isAnimationRunning()) return;
			showFooterStatus(context.getString(R.string.str_tv_loading_text), true);
			loadMore();
		}
		
	}
	/**
	 * 打开会议详情
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MeetingListResult result = adapter.snapshotResult();
		// Collects the id of every loaded meeting, in list order, for the detail page.
		String[] ss = new String[result.getItems().size()];
		for(int i=0;i<result.getItems().size();i++){
			ss[i]=((MeetingItem) result.getItems().get(i)).getId();
		}
		// The list position is shifted down by one and clamped at 0 before it is sent as the start
		// index.
		int i = position-1;
		if(i<0)
			i=0;
		Intent intent = new Intent(context,MeetingDetailPage.class);
		intent.putExtra("idList", ss);
		intent.putExtra("pos", i);
		intent.putExtra("MeetingArray", result);
		context.startActivity(intent);
	}
	/**
	 * 加载更多
	 */
	@Override
	public void onMoreRefresh() {
		// Loads only when the footer is both attached and visible.
		if(listView.getFooterViewsCount() > 0 && footerLoading.getVisibility() == View.VISIBLE) {
			String status = context.getString(R.string.str_tv_loading_text);
			footerLoading.showPage(status, false, true);
			loadMore();
		}
		
	}
	/**
	 * 刷新
	 */
	@Override
	public void onRefresh() {
		refreshFirstPage();
	}
}
