/*
 * Hosts a meeting-list screen that pairs a horizontal strip of title items with a ViewPager
 * holding one MeetingListTab per title. onCreate inflates the layout, reads the titles from
 * loadTitles, then builds one nav item and one tab per title in the same order, so one index
 * identifies both a nav item and a page. Taps on a nav item and page selections go through that
 * index: every nav item is unhighlighted, the chosen one is highlighted, and onPageSelected also
 * scrolls the strip and asks the tab to load its first page.
 */
package com.belsario.meeting.business.meeting.meetinglist;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsario.AppBaseActivity;
import com.belsario.core.view.CommonHorizontalNavItemView;
import com.belsario.core.view.CommonHorizontalNavItemView.NavItemOnClickListener;
import com.belsario.meeting.R;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class ListPage extends AppBaseActivity implements OnPageChangeListener,OnClickListener,NavItemOnClickListener{
	
    private RelativeLayout topLayout = null;
	private Button backButton = null;//返回
	private TextView titleText = null;//标题
	private HorizontalScrollView navScroll = null;//水平滚动条
	/**
	 * Filled once in onCreate; its size decides how many nav items and tabs are built, and
	 * onPageSelected uses it to bound the index.
	 */
	private List<String> titles = null;//标题集合
	/**
	 * Same order as titles and as the children of navContainer; NavItemOnClick relies on the child
	 * index matching the list index.
	 */
	private List<CommonHorizontalNavItemView> navItems = null;//导航集合
	private LinearLayout navContainer = null; //导航条容器
	
	private ViewPager viewPager = null; //切换窗口
	private MeetingListPagerAdapter pagerAdapter = null;//切换窗口的适配器
	/**
	 * Same order as titles; the tab at index i was created with type i+1.
	 */
	private List<MeetingListTab> tabs = null; //代表切换具体窗口
	
	/**
	 * 高亮显示某个导航条
	 * @param i 导航条标识
	 */
	private void highlightNavItem(int i) {
		// Only sets the selected style, so callers run resetNavItems first to keep a single item
		// highlighted.
		navItems.get(i).setSelectedNavItemStyle();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		topLayout = (RelativeLayout) findViewById(R.id.rl_meetinglist_top);
		backButton = (Button) findViewById(R.id.bt_metting_list_back);
		backButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.tv_meetingfunc);
		titleText.setText(getString(R.string.str_tv_meeting_manager));
		navScroll = (HorizontalScrollView) findViewById(R.id.hsv_common_horizontal_slide_nav);
		viewPager = (ViewPager)findViewById(R.id.vp_meetingTypeList);
		// Swipes between pages arrive in onPageSelected.
		viewPager.setOnPageChangeListener(this);
		navContainer = (LinearLayout) findViewById(R.id.ll_common_horizontal_slide_nav_container);
	}
	/**
	 * 滚动水平条
	 * @param pos 导航条位置
	 */
	private void scrollNavTo(int pos) {
		// The offset is the summed width of all items before pos, e.g. items 120 and 80 px wide
		// give 200 for pos 2, which brings item 2 to the left edge.
		int totalWidth = 0;
		for(int i = 0; i < pos; i++) {
			totalWidth += navContainer.getChildAt(i).getWidth();
		}
		navScroll.smoothScrollTo(totalWidth, 0);
	}
	/**
	 * 初始化水平滚动条
	 */
	private void initNavItems() {
		if(navItems == null) {
			navItems = new ArrayList<CommonHorizontalNavItemView>();
		}
		
		for(int i = 0; i < titles.size(); i++) {
			CommonHorizontalNavItemView navItem = new CommonHorizontalNavItemView(this);
			navItems.add(navItem);
			navItem.setNavItemOnClickListener(this);
			navItem.setTitelText(titles.get(i));
			navContainer.addView(navItem.getNavItemView());
			
			// The first item starts highlighted; onCreate later resets it and highlights it again
			// through onPageSelected(0).
			if(i==0){
				navItem.setSelectedNavItemStyle();
			}
		}
	}
	/**
	 * 初始化具体窗口
	 */
	private void initPages() {
		
		if(tabs == null) {
			tabs = new ArrayList<MeetingListTab>();
		}
		for(int i = 0; i < titles.size(); i++){
			MeetingListTab tab = new MeetingListTab();
			// Tab types are 1-based, so page 0 gets type 1.
			tab.createView(this, i+1);
			tabs.add(tab);
		}
		// The adapter holds this same list, so the tabs must be added before it is created and
		// set.
		pagerAdapter = new MeetingListPagerAdapter(tabs);
		viewPager.setAdapter(pagerAdapter);
	}
	/**
	 * 重新设置导航条
	 */
	private void resetNavItems() {
		int count = navItems.size();
		if(count == 0) {
			return;
		}
		for(int i = 0; i < count; i++) {
			navItems.get(i).setUnselectNavItemStyle();
		}
	}
	/**
	 * 导航条触发事件
	 */
	@Override
	public void NavItemOnClick(View v) {
		// The clicked view is a child of navContainer, and its child index equals its position in
		// navItems and tabs because both were added in the same loop.
		int i = navContainer.indexOfChild(v);
		resetNavItems();
		highlightNavItem(i);
		// Jumps without animation; when the page actually changes, onPageSelected runs and also
		// scrolls the strip and loads the tab.
		switchPage(i, false);
	}
	/**
	 * 加载水平滚动条标题数据
	 * @return 加载标题列表
	 */
	protected List<String> loadTitles() {
		// Returns one title; a subclass may override it, and more than one title makes the strip
		// visible in onCreate.
		List<String> titles = new ArrayList<String>();
		titles.add(getString(R.string.str_tv_meeting_mymeeting));
		return titles;
	}
	/**
	 * 窗口切换
	 */
	public void switchPage(int pos, boolean smooth) {
		viewPager.setCurrentItem(pos, smooth);
	}
	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View view) {
		if(view.getId() ==  R.id.bt_metting_list_back){
			this.backView();
		}
		
	}
	/**
	 * 启动界面
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_meeting_list);
		
		initViews();
		
		// Loaded after initViews, because initNavItems and initPages need navContainer and
		// viewPager.
		titles = loadTitles();
		
		if(titles.size() > 1) {
			navContainer.setVisibility(View.VISIBLE);
		}
		initNavItems();
		initPages();
		if(titles.size() > 0) {
			// Setting the adapter does not fire onPageSelected for the first page, so it is called
			// here to highlight item 0 and load the first tab.
			onPageSelected(0);
		}
	}
	/**
	 * 销毁界面
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	/**
	 * 键盘事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) { //后退键
			stopDialog();
			backView();
		}
		
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * 滚动事件
	 */
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}
	/**
	 * 滚动事件
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}
	/**
	 * 页面选中事件
	 */
	@Override
	public void onPageSelected(int i) {
		// Indexes past the end of the title list are ignored.
		if(i < titles.size()) {
			resetNavItems();
			highlightNavItem(i);
			scrollNavTo(i);
			
			MeetingListTab cur = tabs.get(i);
			if(cur != null) {
				// loadFirstPage sends a request only the first time, so selecting the page again
				// keeps its loaded data.
				cur.loadFirstPage();
			}
		}
		
	}
}
