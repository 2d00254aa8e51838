/*
 * Meeting list screen whose onCreate immediately starts ListPage and finishes, so no layout is set
 * here. The rest implements the superclass callbacks and listeners for a ViewPager of pages with a
 * horizontal nav strip. Each page holds a MyListView, a footer loading view and an inner loading
 * overlay. Selecting a page, by nav tap or by pager selection, calls setCurPageIndex and then
 * initPageLoading. initPageLoading rebinds listView, loadingView and the overlay fields to that
 * page, so later callbacks act on the selected page. onClick and onPageSelected share the
 * ignoreNextPageSelect flag.
 */
package com.belsario.meeting.business.meeting.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.f.a.b_2;
import com.belsario.core.util.Logger;
import com.belsario.core.view.CommonHorizontalNavItemView;
import com.belsario.core.view.CommonHorizontalNavItemView.NavItemOnClickListener;
import com.belsario.core.view.CommonTopBackBar.OnBackClickListener;
import com.belsario.core.view.MyListView;
import com.belsario.core.view.MyListView.OnMoreListener;
import com.belsario.core.view.MyListView.OnRefreshListener;
import com.belsario.core.view.PageInnerLoadingView;
import com.belsario.meeting.R;
import com.belsario.meeting.business.meeting.controller.MeetingListFunc;
import com.belsario.meeting.business.meeting.meetinglist.ListPage;
import com.belsario.meeting.business.meeting.view.meetinglist.MeetingListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：会议安排列表页面
 */
public class MeetingListPage extends MeetingListFunc implements ViewPager.OnPageChangeListener, OnClickListener, OnScrollListener,
                                                    OnItemClickListener, NavItemOnClickListener, OnBackClickListener, OnMoreListener,
                                                    OnRefreshListener {

    /**
     * Passed to b_2 in onPause and onResume.
     */
    private final String TAG = "MeetingListPage";
    
    private RelativeLayout rootLayout = null;
    
    private Button backButton = null;

    private TextView titleText = null;
    
    private ViewPager viewPager = null;

    private LinearLayout navLayout = null;
    private HorizontalScrollView navScroll = null;
    /**
     * Indexed like the pager pages: item i is styled when page i is selected.
     */
    private ArrayList<CommonHorizontalNavItemView> navItems = null;

    /**
     * One layout per page, read at getCurPageIndex(); pageLoadingViews is indexed the same way.
     */
    private List<LinearLayout> pageLayouts = null;

    private MyListView listView = null;

    private GestureDetector gestureDetector = null;

    private List<PageInnerLoadingView> pageLoadingViews = null;
    /**
     * Footer of the current list, used to show load-more progress and errors; updateList removes
     * it once hasMore() is false.
     */
    private PageInnerLoadingView loadingView = null;

    // 由点击触发的翻页不再重复处理
    private boolean ignoreNextPageSelect = false;

    /**
     * Overlay of the current page, reassigned by initPageLoading on every page switch.
     */
    private LinearLayout loadingLayout = null;
    private ImageView loadingImage = null;
    private AnimationDrawable loadingAnimation = null;
    private TextView loadingText = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ListPage is started and this activity finished at once; no setContentView happens here.
        Intent intent = new Intent(this, ListPage.class);
        startActivity(intent);

        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        viewPager = null;
        navScroll = null;
        pageLayouts = null;
        listView = null;
        gestureDetector = null;
        loadingLayout = null;
        loadingImage = null;
        loadingAnimation = null;
        loadingText = null;

        pageLoadingViews = null;
        loadingView = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any dialog is stopped before backView, and the key then still reaches the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            stopDialog();
            backView();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onPause() {
        super.onPause();
        // 对指定页面实现统计分析
        b_2.b(TAG);
        b_2.a(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 对指定页面实现时间统计分析
        b_2.a(TAG);
        b_2.b(this);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Only on the first page is the fling passed to the superclass. For example, index 0
        // returns super's result, while index 2 reports the fling as unhandled.
        return getCurPageIndex() == 0 ? super.onFling(e1, e2, velocityX, velocityY) : false;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Triggers load-more when scrolling stops with the last adapter position visible. For
        // example, with a count of 21, a last visible position of 20 starts a load; the count
        // includes any header and footer views.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                showLoadMore();
                loadMore();
            }
        }
    }

    private void selectNavItem(int index) {
        navItems.get(index).setSelectedNavItemStyle();
    }

    private void scrollNavTo(int index) {
        // Offset is the summed width of the nav children before index. For example, widths 80, 100
        // and 90 with index 2 scroll to 180 px. Widths are only known once the strip has been laid
        // out.
        int delta = 0;
        for (int i = 0; i < index; ++i) {
            delta += navLayout.getChildAt(i).getWidth();
        }
        navScroll.smoothScrollTo(delta, 0);
    }

    private void unselectAllNavItems() {
        int count = navItems.size();
        if (count != 0) {
            for (int i = 0; i < count; ++i) {
                navItems.get(i).setUnselectNavItemStyle();
            }
        }
    }

    @Override
    public void NavItemOnClick(View view) {

        // The page index is the tapped view's position in navLayout, so nav children must be in
        // page order. Unlike onPageSelected, this path calls neither loadPage nor scrollNavTo
        // directly.
        if (viewPager != null && pageLayouts != null && pageLayouts.get(getCurPageIndex()) != null) {

                int posIndex = navLayout.indexOfChild(view);

                unselectAllNavItems();
                setCurPageIndex(posIndex);
                selectNavItem(posIndex);
                viewPager.setCurrentItem(posIndex);

                initPageLoading();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
    
    private void initPageLoading() {
        // Rebinds every page-specific field to the current page, and registers this activity on
        // the overlay so overlay taps reach onClick. The label gets the image's natural height
        // through the same measure(0, 0) step.
        LinearLayout currentPageLayout = pageLayouts.get(getCurPageIndex());

        listView = (MyListView) currentPageLayout.findViewById(R.id.lv_refreshablemeetinglist);
        loadingView = pageLoadingViews.get(getCurPageIndex());

        loadingLayout = (LinearLayout) currentPageLayout.findViewById(R.id.ll_meetinglist_page_inner_loading);
        loadingLayout.setOnClickListener(this);
        loadingImage = (ImageView)loadingLayout.findViewById(R.id.iv_page_inner_loading);
        loadingImage.measure(0, 0);
        int height = loadingImage.getMeasuredHeight();
        loadingText = (TextView)loadingLayout.findViewById(R.id.tv_page_inner_loading_text);
        loadingText.setHeight(height);
        loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        Logger.log("", " onPageSelected ");
        // A flag set by onClick consumes exactly the next selection event: the flag is cleared and
        // the nav strip, page index and loading are left untouched.
        if (ignoreNextPageSelect) {
            ignoreNextPageSelect = false;
            return;
        }
        // The old page's pull-to-refresh is completed before listView is rebound to the new page.
        if (listView != null) {
            listView.onRefreshComplete();
        }
        unselectAllNavItems();
        // A position at or beyond getPageCount() only clears the nav selection.
        if (position < getPageCount()) {
            selectNavItem(position);
            setCurPageIndex(position);
            scrollNavTo(position);
            initPageLoading();
            Logger.log("onPageSelected", "curPageIndex = " + getCurPageIndex());
            // Loading starts only after initPageLoading, so the loading callbacks reach the new
            // page's views.
            loadPage(getCurPageIndex());
        }
    }

    private void showLoadMore() {
        // Shows progress in the footer only while hasMore() is true; otherwise the footer is left
        // unchanged.
        if (null != loadingView) {
            if (hasMore()) {
                loadingView.showPage(getString(R.string.str_tv_loading_text), false, true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every click sets the flag, including back, reload and footer taps.
        ignoreNextPageSelect = true;

        int widgetId = v.getId();

        if (widgetId == R.id.bt_metting_list_back) {
            backView();
        }

        // 点击重新加载
        if (R.id.ll_meetinglist_page_inner_loading == v.getId()) {
            // A hidden image means the overlay is showing an error or no-data state, so only then
            // does a tap call reload.
            if (!loadingImage.isShown()) {
                reload();
            }
        }
        if (null != loadingView) {
            if (v.getId() == loadingView.getId()) {
                // A footer tap retries load-more only when its animation is stopped, so no second
                // request starts while one is running.
                if (!loadingView.isAnimationRunning()) {
                    showLoadMore();
                    loadMore();
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Logger.log("onItemClick", "pos = " + position);
        openMeetingDetail(position);
    }

    @Override
    public void onBackClick(View view) {
        backView();
    }

    @Override
    public void showNoData() {
        // 当没有数据时，显示无数据
        listView.setVisibility(View.GONE);
        // Reuses the overlay with its image hidden, so a tap on it is handled by onClick as a
        // reload.
        loadingLayout.setVisibility(View.VISIBLE);
        loadingImage.setVisibility(View.GONE);
        loadingText.setText(getResources().getString(R.string.str_tv_no_meeting_data_text));
    }

    @Override
    public void updateList(MeetingListAdapter adapter, boolean setAdapter) {
        if (null != listView) {
            // When setAdapter is true, the list is styled and all listeners are wired; otherwise
            // the existing adapter is only notified. The footer is removed once hasMore() is
            // false, and because of the count check that removal happens at most once.
            if (setAdapter) {
                
                listView.setDividerHeight(0);
                listView.setCacheColorHint(Color.TRANSPARENT);
                
                listView.setAdapter(getMeetingAdapter());
                listView.setOnItemClickListener(this);
                listView.setOnScrollListener(this);
                listView.setOnMoreListener(this);
                listView.setOnRefreshListener(this);
            }
            else {
                getMeetingAdapter().notifyDataSetChanged();
            }
            if (loadingView != null) {
                if (listView.getFooterViewsCount() != 0) {
                    if (!hasMore()) {
                        loadingView.stopLoadingAnimation();
                        
                        listView.removeFooterView(loadingView);
                    }
                    else {
                        loadingView.showPage(getString(R.string.str_tip_click_load_more), false, false);
                    }
                }
            }
        }
        
    }
    
    @Override
    public void onRefresh() {
        // Marks the refresh as user-started, so onRefreshFinished completes the pull-to-refresh UI
        // only in that case.
        setRefreshing(true);
        refreshPage(getCurPageIndex());
    }

    @Override
    public void onMoreRefresh() {
        
    }
    
    @Override
    public void onRefreshFinished() {
        if (isRefreshing())
        {
            listView.onRefreshComplete();
        }
    }
    
    @Override
    public void showLoading() {
        // The list is swapped for the overlay only if the overlay is not already shown. The
        // animation is stopped first because start does nothing on a running AnimationDrawable.
        if (pageLayouts != null) {
            if (listView != null) {
                if (!loadingLayout.isShown()) {
                    listView.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.VISIBLE);
                }
                loadingImage.setVisibility(View.VISIBLE);
                loadingText.setText(getResources().getString(R.string.str_tv_loading_text));
                if (loadingAnimation.isRunning()) {
                    loadingAnimation.stop();
                }
                loadingAnimation.start();
            }
        }
    }

    @Override
    public void hideLoading() {
        // Requires both views to be bound; the list becomes visible and the overlay GONE.
        if (listView != null && loadingLayout != null) {
            listView.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            loadingAnimation.stop();
        }
    }

    @Override
    public void showLoadError() {
        Logger.log("myError", "meetingReflashErr_callback()");
        // Shows a full-page error when the overlay is up; otherwise, while the footer is still
        // attached, the error appears in the footer, and a footer tap retries through onClick.
        if (loadingLayout.isShown()) {
            loadingImage.setVisibility(View.GONE);
            loadingText.setText(getResources().getString(R.string.str_tv_get_data_err_text));
        }
        else {
            if (null != listView) {
                if (listView.getFooterViewsCount() != 0) {
                    if (null != loadingView) {
                        // 提示加载失败，点击重新加载
                        loadingView.showPage(getString(R.string.str_tv_get_data_err_text), false, false);
                    }
                }
            }
        }
    }

}
