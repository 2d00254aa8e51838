/*
 * Shows scenery photos grouped by type: a scrollable row of nav items picks a type, and a
 * ViewPager holds one inflated layout per type, each with its own grid and loading panel. onCreate
 * sets the layout, wires the back bar and an initially empty pager, prepares the type loading
 * panel and calls loadSceneryTypes. When initNavItems runs it builds one nav item and one page per
 * type, selects the first and starts the first list load. The fields sceneryGrid and listLoading*
 * always point into the current type's page; showListLoading refreshes them, so it must run for a
 * page before bindSceneryGrid or showNoSceneryData touch that page.
 */
package com.belsario.schoolscenery.business.schoolscenery.view;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.f.a.b_2;
import com.belsario.core.util.Logger;
import com.belsario.core.view.CommonHorizontalNavItemView;
import com.belsario.core.view.CommonHorizontalNavItemView.NavItemOnClickListener;
import com.belsario.core.view.CommonTopBackBar;
import com.belsario.core.view.CommonTopBackBar.OnBackClickListener;
import com.belsario.schoolscenery.R;
import com.belsario.schoolscenery.business.schoolscenery.controller.SchoolSceneryFun;
import com.belsario.schoolscenery.business.schoolscenery.view.adapter.LayoutPagerAdapter;
import com.belsario.schoolscenery.business.schoolscenery.view.adapter.SceneryImageAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 校园风景列表页面
 */
public class SchoolSceneryListPage extends SchoolSceneryFun implements
	View.OnClickListener, NavItemOnClickListener, OnBackClickListener {
    private final String tag = "SchoolSceneryListPage";
    private ViewPager sceneryTypePager = null;
    /** 水平滚动条 */
    HorizontalScrollView navScrollView = null;
    /** 页面视图集合 */
    private List<LinearLayout> pageLayouts = null;
    /** 缓存的风景缩略图 */
    private ImageView[] cachedImages = null;

    /**
     * Set to true whenever a nav item is tapped; it is package-visible so other listeners in this
     * package can read it.
     */
    boolean navClicked = false;

    /** 风景类型加载提示信息布局 */
    private LinearLayout typeLoadingLayout = null;
    /** 风景类型加载提示信息LOGO */
    private ImageView typeLoadingImage = null;
    /** 风景类型加载动画 */
    private AnimationDrawable typeLoadingAnim = null;
    /** 风景类型加载提示信息TEXT */
    private TextView typeLoadingText = null;

    /** 风景列表加载提示信息布局 */
    private LinearLayout listLoadingLayout = null;
    /** 风景列表加载提示信息LOGO */
    private ImageView listLoadingImage = null;
    /** 风景列表加载动画 */
    private AnimationDrawable listLoadingAnim = null;
    /** 风景列表加载提示信息TEXT */
    private TextView listLoadingText = null;

    /** 风景图片网格 */
    private GridView sceneryGrid = null;
    /**
     * Built with this page as its owner when the object is constructed, before onCreate, and
     * attached to the pager in initViews.
     */
    private OnPageChangeListener pageChangeListener = new PageChangeListener(
	    this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// The content view must be set before initViews looks up any view by id.
	setContentView(R.layout.page_schoolscenerylist);
	initViews();
    }

    /**
     * 初始化页面
     */
    private void initViews() {
	CommonTopBackBar topBar = (CommonTopBackBar) findViewById(R.id.ctb_school_scenery_list_top_bar);
	topBar.setBackClickListener(this);

	// 将页面置于各自ViewPage中
	pageLayouts = new ArrayList<LinearLayout>();
	// HorizontalNavItemView对象集合初始化
	navItems = new ArrayList<CommonHorizontalNavItemView>();
	// 获得水平滚动控件
	navScrollView = (HorizontalScrollView) findViewById(R.id.hsv_common_horizontal_slide_nav);
	// 获取显示风景的ViewPager
	sceneryTypePager = (ViewPager) findViewById(R.id.vp_sceneryTypeList);
	// 为ViewPager设置适配器
	LayoutPagerAdapter pagerAdapter = new LayoutPagerAdapter(pageLayouts);
	sceneryTypePager.setAdapter(pagerAdapter);
	// 设置页面改变监听
	sceneryTypePager.setOnPageChangeListener(pageChangeListener);

	// 初始化风景类型加载信息
	initTypeLoadingView();
	// 下载风景类型
	loadSceneryTypes();
    }

    /**
     * 初始化风景类型加载信息
     */
    private void initTypeLoadingView() {
	typeLoadingLayout = (LinearLayout) findViewById(R.id.ll_scenerytype_page_inner_loading);
	typeLoadingLayout.setOnClickListener(this);
	typeLoadingImage = (ImageView) typeLoadingLayout
		.findViewById(R.id.iv_page_inner_loading);
	// Measuring with a zero spec, which is UNSPECIFIED, gives the logo's natural height before
	// layout; the text takes that height so the two line up.
	typeLoadingImage.measure(0, 0);
	int t_MeasuredHeight = typeLoadingImage.getMeasuredHeight();
	typeLoadingText = (TextView) findViewById(R.id.tv_page_inner_loading_text);
	typeLoadingText.setHeight(t_MeasuredHeight);
	typeLoadingAnim = (AnimationDrawable) typeLoadingImage.getBackground();
    }

    /**
     * 初始化当前页的风景列表加载信息
     */
    private void initListLoadingView() {
	// 获取当前页
	LinearLayout t_CurPageLayout = pageLayouts.get(getCurrentTypeIndex());
	sceneryGrid = (GridView) t_CurPageLayout.findViewById(R.id.gv_scenery);

	listLoadingLayout = (LinearLayout) t_CurPageLayout
		.findViewById(R.id.ll_scenerylist_page_inner_loading);
	listLoadingLayout.setOnClickListener(this);
	listLoadingImage = (ImageView) listLoadingLayout
		.findViewById(R.id.iv_page_inner_loading);
	listLoadingImage.measure(0, 0);
	int t_MeasuredHeight = listLoadingImage.getMeasuredHeight();
	listLoadingText = (TextView) listLoadingLayout
		.findViewById(R.id.tv_page_inner_loading_text);
	listLoadingText.setHeight(t_MeasuredHeight);
	listLoadingAnim = (AnimationDrawable) listLoadingImage.getBackground();

    }

    /**
     * 通用水平滑动的ViewNavitem容器
     */
    LinearLayout navContainer;

    /**
     * Filled in step with navContainer's children and pageLayouts, one entry per type, so a child
     * index doubles as a type index and a page index.
     */
    private ArrayList<CommonHorizontalNavItemView> navItems = null;

    /**
     * 清除选中的NavItem
     */
    final void clearNavSelection() {
	// Returns early on an empty list; otherwise every item is restyled as unselected.
	int t_Count = navItems.size();
	if (t_Count == 0) {
	    return;
	}

	for (int i = 0; i < t_Count; i++) {
	    navItems.get(i).setUnselectNavItemStyle();
	}
    }

    /**
     * 添加选中的NavItem
     * 
     * @param index
     *            -- 选中的项索引
     */
    final void selectNavItem(int index) {
	// Styles only the given item and clears none of the others, so callers call clearNavSelection
	// first.
	navItems.get(index).setSelectedNavItemStyle();
    }

    /**
     * 选择导航后，切换到当前页并获取风景照片
     */
    @Override
    public void NavItemOnClick(View v) {
	// The tapped view's place among the container's children is its type index, because items were
	// added there in type order.
	int t_Index = navContainer.indexOfChild(v);
	navClicked = true;

	// 索引越界判断
	if (t_Index < getSceneryTypeCount()) {
	    clearNavSelection();
	    sceneryTypePager.setCurrentItem(t_Index);
	    selectNavItem(t_Index);
	    // 初始化缓存
	    setCurrentTypeIndex(t_Index);
	    initImageCache(0);
	    resetSceneryList();
	    try {
		loadSceneryList();
	    } catch (Exception e) {
		// 异常处理
		e.printStackTrace();
	    }
	}
    }

    /**
     * 根据获得风景类型数设置相应的项，并为NavItem设置监听器
     */
    @Override
    protected void initNavItems() {
	// Any failure while building the items is printed and swallowed, which leaves in place the
	// items and pages already added.
	try {
	    LayoutInflater inflater = null;
	    LinearLayout pageLayout = null;
	    navContainer = (LinearLayout) findViewById(R.id.ll_common_horizontal_slide_nav_container);
	    CommonHorizontalNavItemView navitem = null;
	    for (int i = 0; i < getSceneryTypeCount(); i++) {
		navitem = new CommonHorizontalNavItemView(this);
		navitem.setNavItemOnClickListener(this);
		navitem.setTitelText(getSceneryTypeName(i));

		View view = navitem.getNavItemView();
		navContainer.addView(view);
		navItems.add(navitem);

		if (i == 0) {
		    // 默认选中第一项
		    selectNavItem(i);
		}

		// Each type gets its own freshly inflated layout with no parent; the pager adapter
		// attaches it when that page is instantiated.
		inflater = LayoutInflater.from(this);
		pageLayout = (LinearLayout) inflater.inflate(
			R.layout.item_scenerylayout, null);
		pageLayouts.add(pageLayout);
	    }

	    // 设置适配器
	    LayoutPagerAdapter pagerAdapter = new LayoutPagerAdapter(pageLayouts);
	    sceneryTypePager.setAdapter(pagerAdapter);
	    // 初始化图片缓存
	    initImageCache(0);
	    // 首次加载
	    loadSceneryList();
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    /**
     * 为页面的GridView赋予适配器，并设置监听器
     */
    @Override
    protected void bindSceneryGrid(SceneryImageAdapter adapter) {

	try {
	    // Binds only when a page exists for the current type; sceneryGrid itself was set by the
	    // latest showListLoading for that page.
	    if (pageLayouts != null && pageLayouts.size() > getCurrentTypeIndex()
		    && pageLayouts.get(getCurrentTypeIndex()) != null) {
		sceneryGrid.setAdapter(adapter);
		// New click and scroll listeners, each holding this page, are created on every bind.
		sceneryGrid
			.setOnItemClickListener(new GridItemClickListener(this));
		sceneryGrid.setOnScrollListener(new GridScrollListener(this));
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    /**
     * 风景类型界面加载失败状态
     */
    @Override
    public void showTypeLoadFailed() {
	// Acts only while the type panel is on screen; hiding the logo marks the failed state, which
	// onClick checks before it allows a reload.
	if (typeLoadingLayout != null && typeLoadingLayout.isShown()) {
	    typeLoadingImage.setVisibility(View.GONE);
	    typeLoadingText.setText(getResources().getString(
		    R.string.str_tv_get_data_err_text));
	}
    }

    /**
     * 风景类型界面加载状态
     */
    @Override
    public void showTypeLoading() {
	if (typeLoadingLayout != null) {
	    // The pager is swapped for the panel only if the panel is not already showing.
	    if (!typeLoadingLayout.isShown()) {
		sceneryTypePager.setVisibility(View.GONE);
		typeLoadingLayout.setVisibility(View.VISIBLE);
	    }
	    typeLoadingImage.setVisibility(View.VISIBLE);
	    typeLoadingText.setText(getResources().getString(
		    R.string.str_tv_loading_text));
	    // AnimationDrawable.start does nothing while the animation runs, so stopping first makes
	    // it replay from the first frame.
	    if (typeLoadingAnim.isRunning()) {
		typeLoadingAnim.stop();
	    }
	    typeLoadingAnim.start();
	}
    }

    /**
     * 结束风景类型加载状态
     */
    @Override
    public void hideTypeLoading() {
	if (sceneryTypePager != null && typeLoadingLayout != null) {
	    sceneryTypePager.setVisibility(View.VISIBLE);
	    typeLoadingLayout.setVisibility(View.GONE);
	    typeLoadingAnim.stop();
	}
    }

    /**
     * 触摸屏幕
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
	return super.dispatchTouchEvent(ev);
    }

    /**
     * 风景列表界面加载失败状态
     */
    @Override
    public void showListLoadFailed() {
	// Same failed-state pattern as the type panel: the hidden logo is what lets a tap on this
	// panel reload the list.
	if (listLoadingLayout != null && listLoadingLayout.isShown()) {
	    listLoadingImage.setVisibility(View.GONE);
	    listLoadingText.setText(getResources().getString(
		    R.string.str_tv_get_data_err_text));
	}
    }

    /**
     * 请求成功但无风景情况
     */
    @Override
    public void showNoSceneryData() {
	// Uses the current page's views without null checks. The logo is hidden here too, so a tap on
	// the panel in the no-data state also calls reloadSceneryList.
	sceneryGrid.setVisibility(View.GONE);
	listLoadingLayout.setVisibility(View.VISIBLE);
	listLoadingAnim.stop();
	listLoadingImage.setVisibility(View.GONE);
	listLoadingText.setText(getResources().getString(
		R.string.str_tv_no_schoolscenery_data_text));
    }

    /**
     * 风景列表界面加载状态
     */
    @Override
    public void showListLoading() {
	if (pageLayouts != null) {
	    // Rebinds the list fields to the current page each time, before any of them are used.
	    initListLoadingView();

	    if (sceneryGrid != null) {
		if (!listLoadingLayout.isShown()) {
		    sceneryGrid.setVisibility(View.GONE);
		    listLoadingLayout.setVisibility(View.VISIBLE);
		}
		listLoadingImage.setVisibility(View.VISIBLE);
		listLoadingText.setText(getResources().getString(
			R.string.str_tv_loading_text));
		if (listLoadingAnim.isRunning()) {
		    listLoadingAnim.stop();
		}
		listLoadingAnim.start();
	    }
	}
    }

    /**
     * 结束风景列表加载状态
     */
    @Override
    public void hideListLoading() {
	// Reveals the grid and stops the animation only after showListLoading has bound the list
	// views.
	if (sceneryGrid != null && listLoadingLayout != null) {
	    sceneryGrid.setVisibility(View.VISIBLE);
	    listLoadingLayout.setVisibility(View.GONE);
	    listLoadingAnim.stop();
	}
    }

    /**
     * 页面上的面板点击
     */
    @Override
    public void onClick(View v) {
	// A panel tap reloads only when its logo is hidden, which happens in the failed or no-data
	// state; taps during loading are ignored.
	if (R.id.ll_scenerytype_page_inner_loading == v.getId()
		&& !typeLoadingImage.isShown()) {
	    // 风景类型加载失败时，点击重新加载数据
	    reloadSceneryTypes();
	} else if (R.id.ll_scenerylist_page_inner_loading == v.getId()
		&& !listLoadingImage.isShown()) {
	    // 风景列表加载失败时，点击重新加载数据

	    try {
		// Failures are printed and logged, never rethrown to the click dispatcher.
		reloadSceneryList();
	    } catch (Exception e) {
		// 异常处理
		e.printStackTrace();
		Logger.log("", e.getMessage());
	    }
	}
    }

    /**
     * 返回操作
     */
    @Override
    public void onBackClick(View view) {
	backView();
    }

    /**
     * 系统生命周期结束
     */
    @Override
    protected void onDestroy() {
	// View references are dropped after the superclass teardown has run.
	super.onDestroy();
	// 临时变量销毁
	sceneryTypePager = null;
	navScrollView = null;

	pageLayouts = null;

	typeLoadingLayout = null;
	typeLoadingImage = null;
	typeLoadingAnim = null;
	typeLoadingText = null;

	listLoadingLayout = null;
	listLoadingImage = null;
	listLoadingAnim = null;
	listLoadingText = null;

	sceneryGrid = null;

	if (cachedImages != null) {
	    // 图片资源回收
	    for (int i = 0; i < cachedImages.length; i++) {
		Bitmap m_TempBitmap;
		Drawable m_TempDrawable = cachedImages[i].getDrawable();
		if (m_TempDrawable != null) {
		    m_TempBitmap = ((BitmapDrawable) m_TempDrawable).getBitmap();
		    if (m_TempBitmap.isRecycled()) {
			m_TempBitmap.recycle();
			cachedImages[i] = null;
		    }
		}
	    }
	    cachedImages = null;
	}
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
	    float velocityY) {
	// The superclass handles the fling only on the first type page; on any other page the fling is
	// reported as not handled.
	if (getCurrentTypeIndex() == 0) {
	    return super.onFling(e1, e2, velocityX, velocityY);
	}
	return false;
    }

    /**
     * 系统底部按钮点击
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
	switch (keyCode) {
	case KeyEvent.KEYCODE_BACK:
	    // After the dialog is stopped and backView runs, the event is still passed to super,
	    // because the switch always falls through to the final return.
	    stopDialog();
	    backView();
	    break;
	}
	return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
	super.onPause();
	b_2.b("SchoolSceneryListPage");
	b_2.a(this);
    }

    @Override
    protected void onResume() {
	super.onResume();
	b_2.a("SchoolSceneryListPage");
	b_2.b(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
	super.onWindowFocusChanged(hasFocus);
	// When the window gains focus with the type panel showing, the animation starts, or restarts
	// from its first frame if it was already running.
	if (hasFocus && typeLoadingLayout.isShown()) {
	    if (typeLoadingAnim.isRunning()) {
		typeLoadingAnim.stop();
		typeLoadingAnim.start();
	    } else {
		typeLoadingAnim.start();
	    }
	}
    }
}
