/*
 * Builds a tabbed notice home page on top of NoticeListFun, filling in the hooks it overrides:
 * createPageView, addTypeTab, selectFirstTab, bindCurrentList and the loading and error views. A
 * RadioGroup of type tabs inside a horizontal scroll bar is kept in step with a ViewPager of list
 * pages. Tab clicks, pager swipes and flings all end in the same steps: set the current type and
 * page, restyle the tabs, and load data only for a page whose list has no adapter yet. The
 * skipNextPageSelect and isScrolling fields are shared state between onClick, onPageSelected,
 * onFling and the list scroll callbacks. As written, onCreate starts TheNoticePage and finishes at
 * once, so launching this activity lands the user on that page.
 */
package com.belsario.notice.business.notice.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.analytics.agent.StatsAgent;
import com.belsario.core.data.UserSession;
import com.belsario.core.view.MhListPopupWindow;
import com.belsario.core.view.MhListPopupWindow.MhTypeListOnItemClickListener;
import com.belsario.notice.R;
import com.belsario.notice.business.notice.controller.NoticeListFun;
import com.belsario.af.notice.pager.NoticePagerAdapter;

import java.util.List;

/**
 * 公告首页
 * <p>类全名：com.belsario.notice.business.notice.view.NoticeListPage</p>
 */
@SuppressLint("ResourceAsColor") public class NoticeListPage extends NoticeListFun
		implements OnPageChangeListener, OnClickListener, OnTouchListener
		, OnScrollListener, OnItemClickListener, MhTypeListOnItemClickListener{

	/** 页面标识 */
	private final String pageTag = "NoticeListPage";
	/** 返回按钮 */
	private Button backButton = null; 
	/** 标题 */
	private TextView titleView = null; 
	/**子集滚动视图*/
	private HorizontalScrollView tabScrollView = null; 
	/** ViewPager容器 */
	private RelativeLayout pagerContainer = null; 
	/** ViewPager */
	private ViewPager viewPager = null;
	/**RadioGroup（标签栏）*/
	private RadioGroup tabGroup;
	/**
	 * Holds the tabs in the order they were added. Its indexes double as page indexes, so the nth
	 * tab is expected to match the nth entry of pageViews.
	 */
	private List<RadioButton> tabButtons = null;
	/**
	 * The list handed to NoticePagerAdapter. Each entry is an inflated notice_adapter_view that
	 * contains a ListView with id lv_newslist.
	 */
	private List<LinearLayout> pageViews = null; 
	/**列表页*/
	private ListView listView = null; 
	/**列表脚视图*/
	private View footerView = null; 
	/**
	 * Loading animation on the list footer. It is restarted from its first frame when a scroll
	 * comes to rest at the end and more data exists.
	 */
	private AnimationDrawable footerAnimation = null;
	/**当前页视图：加载页视图*/
	private LinearLayout loadingLayout = null;
	/**加载图标视图*/
	private ImageView loadingImage = null; 
	private AnimationDrawable loadingAnimation = null; 
	/**加载文本视图*/
	private TextView loadingText = null; 
	/**左箭头视图*/
	private ImageView leftArrow = null; 
	/**右箭头视图*/
	private ImageView rightArrow = null; 
	/**更多按钮视图*/
	private ImageView moreImage = null; 
	/**
	 * Text shown next to moreImage in the footer. It switches between the loading prompt and the
	 * data error text.
	 */
	private TextView moreText = null; 
	/**是否略过下一个onPageSelected()调用<br>
	 * ［设置原因：点击顶部RadioButton会触发viewPager的onPageSelected()］*/
	private boolean skipNextPageSelect = false; 
	/**类别弹出修饰类*/
	private MhListPopupWindow typePopup = null; 
	/**类别视图：点击标签*/
	private LinearLayout typeAnchor = null;
	/**类别视图：箭头图标*/
	private ImageView arrowImage = null; 
	/**类别视图：类别标签*/
	private TextView typeText = null; 
	/**页眉容器视图*/
	private RelativeLayout headerContainer = null; 
	/**弹出框的出现状态*/
	private boolean popupShown = false; 
	/**弹出框模式（初始化）*/
	private int popupMode;
	/**滚动手势检测*/
	private GestureDetector gestureDetector; 
	/**正在滚动*/
	private boolean isScrolling; 
	/**当前页视图*/
	private LinearLayout currentPageView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/*----- 跳转到新的公告首页 -----*/
		startActivity(new Intent(this, TheNoticePage.class));
		this.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		/*----- 设置空 -----*/
		this.backButton = null; 
		this.titleView = null; 
		this.tabScrollView = null; 
		this.pagerContainer = null; 
		this.viewPager = null;
		this.tabGroup = null;
		this.tabButtons = null;
		this.pageViews = null; 
		this.listView = null;
		this.footerView = null; 
		this.footerAnimation = null; 
		this.loadingLayout = null;
		this.loadingImage = null; 
		this.loadingAnimation = null;
		this.loadingText = null; 
		this.leftArrow = null; 
		this.rightArrow = null; 
	}

	@Override
	public void createPageView() {
        /*----- 生成当前页 -----*/
		if (this.pageViews.size() != 0) {
			this.pageViews.remove(this.currentPageView);
		}
		// 生成当前页视图
		this.currentPageView = 
				(LinearLayout)LayoutInflater.from(this).
				inflate(R.layout.notice_adapter_view, null);
		this.pageViews.add(this.currentPageView);
	}

	@Override
	@SuppressLint("ResourceAsColor") 
	public void addTypeTab(String typeId, String typeName){
		try {
			RadioButton customerRadioButton = null;
			RadioButton dialogRadioButton = (RadioButton) LayoutInflater.from(this).inflate(R.layout.notice_item_class, null);
		        // One device model gets its own tab layout with 50 px horizontal padding instead
		        // of 20 px.
		        if ("LT26i".equals(android.os.Build.MODEL)) {// 如果是索尼手机
		        	customerRadioButton = (RadioButton) LayoutInflater.from(this).inflate(R.layout.notice_item_class_sony, null);
		        	customerRadioButton.setPadding(50, 2, 50, 2);
		        } else {
		        	customerRadioButton = (RadioButton) LayoutInflater.from(this).inflate(R.layout.notice_item_class, null);
		        	customerRadioButton.setPadding(20, 2, 20, 2);
		        }
			customerRadioButton.setText(typeName);
			// The tag holds the type id. selectFirstTab, onClick and onPageSelected read it back
			// to set the current type.
			customerRadioButton.setTag(typeId);
			customerRadioButton.setTextColor(R.color.color_Radiobuttontext);
			customerRadioButton.setBackgroundDrawable(null);
			// Clicks on this tab are handled by onClick's RadioButton branch.
			customerRadioButton.setOnClickListener(this);
			this.tabGroup.addView(customerRadioButton);
			this.tabButtons.add(customerRadioButton);
		} catch (Exception e) {
			// Any exception while inflating or adding the tab is printed and swallowed, and the
			// caller carries on.
			e.printStackTrace();
		}
	}

	@Override
	public void selectFirstTab() {
        // 设置第一个为选中
		RadioButton rb = (RadioButton)this.tabGroup.getChildAt(0);
		rb.setChecked(true);
		this.highlightTab(rb);
        // 取得类别号
		String typeId = rb.getTag().toString();
        // 设置当前类别
        this.setCurrentType(typeId);
		this.setCurrentPage(0);
		// Page 0 has nothing to its left, so only the left arrow is hidden.
		this.leftArrow.setVisibility(View.INVISIBLE);// 设定箭头图标
	}

	@Override
	public void showTabPager() {
        this.pagerContainer.setVisibility(View.VISIBLE);// 显示子集容器
        // 载入子集页适配器
        NoticePagerAdapter pagerAdapter = new NoticePagerAdapter(this.pageViews); 
		this.viewPager.setAdapter(pagerAdapter);// 设置子集页适配器
		// Registering here lets pager swipes reach onPageSelected.
		this.viewPager.setOnPageChangeListener(this);// viewPager页改变监听
	}

	/**
	 * 选择类别（移动端类别）
	 * @param typeNum（类别号）
	 */
	public void selectType(int typeNum) {
		String rule = UserSession.getInstance().getUserRole();
		// For role JS, numbers 1 to 5 map straight onto type ids "1" to "5". For XS, type "1" is
		// not offered and everything shifts by one: number 1 loads "2" and number 4 loads "5". For
		// example, popup row 0 gives selectType(1), which loads "2" for XS. Any other role or
		// number changes nothing, but the popup is still dismissed.
		if(rule.equals("JS")){
			switch (typeNum) {
			case 1:
				typeText.setText(this.getResources().getString(R.string.str_tv_OA_NoticeList));
				this.loadTypeNotices("1");
				break;
			case 2:
				this.typeText.setText(this.getResources().getString(R.string.str_tv_JW_NoticeList));
				this.loadTypeNotices("2");
				break;
			case 3:
				this.typeText.setText(this.getResources().getString(R.string.str_tv_XG_NoticeList));
				this.loadTypeNotices("3");
				break;
			case 4:
				this.typeText.setText(this.getResources().getString(R.string.str_tv_YX_NoticeList));
				this.loadTypeNotices("4");
				break;
			case 5:
				this.typeText.setText(this.getResources().getString(R.string.str_tv_LX_NoticeList));
				this.loadTypeNotices("5");
				break;
			default:
				break;
			}
		}else if(rule.equals("XS")){
			switch (typeNum) {
			case 1:
				this.typeText.setText(this.getResources().getString(R.string.str_tv_JW_NoticeList));
				this.loadTypeNotices("2");
				break;
			case 2:
				this.typeText.setText(this.getResources().getString(R.string.str_tv_XG_NoticeList));
				this.loadTypeNotices("3");
				break;
			case 3:
				this.typeText.setText(this.getResources().getString(R.string.str_tv_YX_NoticeList));
				this.loadTypeNotices("4");
				break;
			case 4:
				this.typeText.setText(this.getResources().getString(R.string.str_tv_LX_NoticeList));
				this.loadTypeNotices("5");
				break;
			default:
				break;
			}
		}
        this.dismissTypePopup();// 关闭类别弹出框
	}

	@Override
	public void showSinglePager() {
        this.pagerContainer.setVisibility(View.GONE);// 隐藏子集容器
        // 载入子集页适配器
        NoticePagerAdapter pagerAdapter = new NoticePagerAdapter(this.pageViews); 
		// Unlike showTabPager, this hides the tab container and sets no page-change listener, so
		// swipes do not run onPageSelected.
		this.viewPager.setAdapter(pagerAdapter);// 设置子集页适配器
	}

	@Override
	public void bindCurrentList() {
		// Does nothing until the pager and the page list exist.
		if(this.viewPager==null || this.pageViews==null ||
				this.pageViews.get(this.getCurrentPage())==null){
			return;
		}
        // 设定当前页列表适配器
		this.listView = 
			(ListView) this.pageViews.get(this.getCurrentPage()).findViewById(R.id.lv_newslist);
		// Passing false jumps to the page without the scroll animation.
		this.viewPager.setCurrentItem(this.getCurrentPage(), false);// 当前页
		this.listView.setDividerHeight(0);// 分隔符高度
		this.listView.setCacheColorHint(Color.TRANSPARENT);// 点击列表的背景颜色
		this.listView.setOnScrollListener(this);
		this.listView.setAdapter(this.getListAdapter());
		this.listView.setOnItemClickListener(this);
	}

	/**
	 * onFling()方法监听手势动作
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch goes through the gesture detector first. When it reports the gesture as
        // handled, for example because onFling returned true, the event is consumed and never
        // dispatched to the views.
        if (this.gestureDetector.onTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 左右滑动切换页
     */
    @Override  
    public boolean onFling(MotionEvent e1, MotionEvent e2, final float velocityX, final float velocityY) {
        // isScrolling is true from the moment a list starts scrolling until it settles (see
        // onScrollStateChanged), and flings are ignored during that time.
        if (this.isScrolling){
        	return false;
        }

        boolean processed = true;
        final int pages = this.getCurrentPage();

        if (e2.getX() < e1.getX()) {
            // 左滑动
            this.viewPager.setCurrentItem(pages+1);
        } else if ((pages >= 0 && pages < this.viewPager.getChildCount())) {
            // 右滑动
            if (pages == 0) {
                // Fling to the right on page 0: there is no earlier page. The fling counts as
                // handled only if it travelled more than 150 px, so 200 px returns true and is
                // consumed, while 100 px returns false and passes on. On later pages the pager
                // steps back one page.
                if (!(e2.getX() - e1.getX() > 150)) {
                    processed = false;
                }
            }else{
                this.viewPager.setCurrentItem(pages-1);
            }
        } else {
            processed = false;
        }
        return processed;
    }

	@Override
	public void showLoadError() {
		// Clears isScrolling so flings work again after a failed load.
		this.isScrolling = false;
        // 设置错误警告
        if (this.loadingLayout != null && this.loadingLayout.isShown()) {
            // 隐藏图标和动画，显示获取数据错误文本
            this.loadingImage.setVisibility(View.GONE);
            // If the full-page loading view is showing, the error replaces its text; otherwise the
            // error appears in the list footer.
            this.loadingText.setText(this.getResources().getString(R.string.str_tv_get_data_err_text));
        } else if (this.listView != null) {
            // 隐藏更多图标，显示获取数据错误文本
            this.moreImage.setVisibility(View.INVISIBLE);
            this.moreText.setText(this.getResources().getString(R.string.str_tv_get_data_err_text));
        }
	}

	@Override
	public void showNoData() {
        // Hides the pager and reuses the loading view's text for the no-data message, without
        // changing loadingLayout's own visibility.
        this.viewPager.setVisibility(View.GONE);
        // 隐藏图标，显示无公告数据文本
        this.loadingImage.setVisibility(View.GONE);
        this.loadingText.setText(this.getResources().getString(R.string.str_tv_no_notice_data_text));
	}

	@Override
	public void showLoading() {
        // 停止滚动
        this.isScrolling = false;
        // Acts only when the loading view exists and is not already shown, so repeated calls do
        // not restart the animation.
        if (this.loadingLayout != null && !this.loadingLayout.isShown()) {
            this.viewPager.setVisibility(View.GONE);
            this.loadingLayout.setVisibility(View.VISIBLE);
            this.loadingImage.setVisibility(View.VISIBLE);
            this.loadingText.setText(this.getResources().getString(R.string.str_tv_loading_text));
            this.loadingAnimation.start();
        }
	}

	@Override
	public void hideLoading() {
		// After onDestroy has cleared these fields, this method becomes a no-op.
		if (this.viewPager == null || this.loadingLayout == null) {
            return;
        }
        this.viewPager.setVisibility(View.VISIBLE);
        this.loadingLayout.setVisibility(View.GONE);
        this.loadingAnimation.stop();
	}

	@Override
	public void removeListFooter() {
        // Removes the footer only when one is attached. onTouch and onScroll attach it again while
        // hasMoreData is true.
        if (this.listView.getFooterViewsCount() != 0) {
            this.footerAnimation.stop();
            this.listView.removeFooterView(this.footerView);
        }
	}

	@Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // An AnimationDrawable started before the window has focus may not run, so it is started
        // again here once the loading view is visible. Stopping first makes it restart from its
        // first frame.
        if (hasFocus && this.loadingLayout.isShown()) {
            if (this.loadingAnimation.isRunning()) {
                this.loadingAnimation.stop();
                this.loadingAnimation.start();
            } else {
                this.loadingAnimation.start();
            }
        }
    }

	@Override
	public void onClick(View v) {
        // The type popup opens only when popupMode is not 1.
        if(v.getId() == 3){
			// 选择框按钮
			if(this.popupMode != 1)
                this.showTypePopup();
		}
		else if (v.getId() == R.id.b_back) {
			// 返回按钮
			this.back();
		} else if (v.getId() == R.id.ll_page_inner_loading && !this.loadingImage.isShown()) {
			// 重新加载
			this.reload();
		} else if (v.getId() == R.id.rl_notice_item_more) {
			// 加载更多
			this.moreImage.setVisibility(View.VISIBLE);
			// Shows the footer spinner and the loading text before asking for more data.
			this.moreText.setText(this.getResources().getString(R.string.msg_loadWord));
			this.loadMore();
		} else if (v instanceof RadioButton){
			// 点击按钮，跳转到指定页
			this.skipNextPageSelect = true;
			this.isScrolling = false;
			// 对按钮进行处理
			if (this.tabButtons != null && this.tabGroup != null && this.leftArrow != null &&
				this.rightArrow != null && this.viewPager != null && this.pageViews != null && 
				this.pageViews.get(this.getCurrentPage())!=null) {
				// Arrow rule, the same as in onPageSelected: the first tab hides the left arrow
				// and gets 20 px right padding; the last tab hides the right arrow with no right
				// padding; any other tab shows both arrows. The last-tab test relies on tabButtons
				// and the group having the same size.
				if (this.tabButtons.indexOf(v) == 0) {
					this.tabGroup.setPadding(0, 2, 20, 2);// 设置对齐方式：右对齐
					this.leftArrow.setVisibility(View.INVISIBLE);
					this.rightArrow.setVisibility(View.VISIBLE);
				} else if (this.tabButtons.indexOf(v) == this.tabGroup.getChildCount()-1) {
					this.tabGroup.setPadding(0, 2, 0, 2);
					this.leftArrow.setVisibility(View.VISIBLE);
					this.rightArrow.setVisibility(View.INVISIBLE);
				} else{
					this.leftArrow.setVisibility(View.VISIBLE);
					this.rightArrow.setVisibility(View.VISIBLE);
				}
			}
			// 设置当前类别
			setCurrentType(v.getTag().toString());
			// 复位所有标签样式
			this.resetTabStyles();
			// 设置当前页新闻
			this.setCurrentPage(this.tabButtons.indexOf(v));
			// 按钮加亮
			this.highlightTab((RadioButton)v);
			// 判断当前页是否已经加载了数据
	        if (((ListView) this.pageViews.get(this.getCurrentPage()).findViewById(R.id.lv_newslist)).getAdapter() == null) 
	            this.loadPageData();
            // Data is fetched only for a page whose list has no adapter yet. Pages that are
            // already bound are only refreshed by updateCurrentPage.
            this.updateCurrentPage();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
        // On touch down while more data exists, attaches the footer if it is missing and consumes
        // that touch. Every other touch returns false and passes through.
        if (event.getAction() == MotionEvent.ACTION_DOWN && this.hasMoreData()) {
            if (this.listView.getFooterViewsCount() == 0) {
                this.listView.addFooterView(this.footerView);
                return true;
            }
        }
        return false;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
        /*----- 如果要略过进行的设置下一个点击页选择 -----*/
        if (this.skipNextPageSelect) {
            // The flag is used up once, so the following page selection runs normally.
            this.skipNextPageSelect = false;
            return;
        }
        this.isScrolling = false;
        // 设置左右箭头样式
        if (position == 0) {
            this.tabGroup.setPadding(0, 2, 20, 2);// 右对齐
            this.leftArrow.setVisibility(View.INVISIBLE);
            this.rightArrow.setVisibility(View.VISIBLE);
        } else if (position == this.tabGroup.getChildCount()-1) {
            this.tabGroup.setPadding(0, 2, 0, 2);
            this.leftArrow.setVisibility(View.VISIBLE);
            this.rightArrow.setVisibility(View.INVISIBLE);
        } else{
        	this.leftArrow.setVisibility(View.VISIBLE);
            this.rightArrow.setVisibility(View.VISIBLE);
        }
        // 复位所有标签样式
        this.resetTabStyles();
        // For a position past the last tab, only the arrows are updated; type, page and tab styles
        // are left as they were.
        if (position < this.tabButtons.size()) {
            // 亮化当前选择按钮
            RadioButton rb = (RadioButton)this.tabGroup.getChildAt(position);
            this.highlightTab(rb);
            // 取得类别号
            String typeId = rb.getTag().toString();
            // 设置当前类别
            this.setCurrentType(typeId);
            // 设置当前页新闻
            this.setCurrentPage(position);
            // 滚动标签
            this.scrollTabTo(position);
            // 选择标签
            this.checkTab(position);
            // Same lazy load as in onClick: data is fetched only when the page's list has no
            // adapter.
            if (((ListView) this.pageViews.get(position).findViewById(R.id.lv_newslist)).getAdapter() == null) 
                this.loadPageData();
            this.updateCurrentPage();
        }
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
		// Passes the raw adapter position to the parent's openNotice.
		this.openNotice(position);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisible, 
						int visibleCount, int totalCount) {
		// Runs on every scroll callback, so the footer is attached again whenever more data exists
		// and it had been removed.
		if(this.hasMoreData()){
			if(((ListView)view).getFooterViewsCount()==0){
				 ((ListView)view).addFooterView(this.footerView);
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int state) {
        // 0 is OnScrollListener.SCROLL_STATE_IDLE. Any other state marks scrolling, which onFling
        // checks.
        if (state == 0) {
            this.isScrolling = false;
            // The list is at rest with its last item visible. With the footer attached, count
            // includes it: 20 rows plus the footer give a count of 21, so last visible position 20
            // triggers. If a load is already running, nothing happens here.
            if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                if (this.isLoading()) {
                } else {
                    this.moreImage.setVisibility(View.VISIBLE);
                    this.moreText.setText(this.getResources().getString(R.string.msg_loadWord));
                    if (this.hasMoreData()) {
                        // Stopping before starting restarts the footer animation from its first
                        // frame. The next page is loaded only when canLoadNextPage allows it.
                        if (this.footerAnimation.isRunning()) 
                        	this.footerAnimation.stop();
                        this.footerAnimation.start();
                        if (this.canLoadNextPage())
                            this.loadNextPage();
                    }
                }
            }
        } else {
            this.isScrolling = true;
        }
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reports the page start and resume to StatsAgent under pageTag; onPause reports the
		// matching end.
		StatsAgent.onPageStart(pageTag);
		StatsAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatsAgent.onPageEnd(pageTag);
		StatsAgent.onPause(this);
	}

	/**
	 * 选中一个标签
	 * @param pageIndex（页索引）
	 */
	private void checkTab(int pageIndex) {
		// Checks only the tab at pageIndex and unchecks the rest. An index outside the list
		// unchecks every tab.
		for (int i = 0 ; i < this.tabButtons.size();i++){
			if(i ==pageIndex)
				this.tabButtons.get(i).setChecked(true);
			else
				this.tabButtons.get(i).setChecked(false);
		}
	}

	/**
	 * 滚动Tab标签栏 
	 * @param position（移动的坐标）
	 */
	private void scrollTabTo(int position) {
        int width = 0;
        // The scroll offset is the sum of the widths of the tabs before position. For example,
        // tabs 120, 90 and 100 px wide with position 2 give 210, which puts the chosen tab at the
        // left edge. Widths read 0 before layout.
        for(int index=0; index < position; index++){
        	width += this.tabButtons.get(index).getWidth();
        }
        this.tabScrollView.smoothScrollTo(width, 0);
	}

	/**
	 * 按钮加亮
	 * @param rb（按钮按钮）
	 */
	private void highlightTab(RadioButton rb) {
        // The text colour is resolved through getColor. The 20 px padding matches resetTabStyles.
        rb.setTextColor(this.getResources().getColor(R.color.color_notice_list_rb_text));
        rb.setBackgroundResource(R.drawable.default_nav_select);
        rb.setPadding(20, 2, 20, 2);
	}

	/**
	 * 复位所有标签样式
	 */
	private void resetTabStyles() {
        if (this.tabGroup.getChildCount() == 0) {
            return;
        }
        // Puts every tab back to its plain look. Callers then highlight the selected tab again.
        for (int i = 0; i < this.tabGroup.getChildCount();i++) {
            RadioButton rb = (RadioButton)this.tabGroup.getChildAt(i);
            rb.setTextColor(R.color.color_Radiobuttontext);
            rb.setBackgroundDrawable(null);
            rb.setPadding(20, 2, 20, 2);
        }
	}

    /**
     * 显示类别弹出框
     */
	private void showTypePopup() {
		// The popup is shown under typeAnchor unless isPopupShown reports it already open.
		if(!this.isPopupShown()){
			this.typePopup.showPop(this.typeAnchor);
		}
	}

    /**
     * 关闭类别弹出框
     */
	private void dismissTypePopup() {
		this.typePopup.dismissPop();
	}

	/**
	 * 取得弹出框显示状态
	 * @return（是否已经显示）
	 */
	public boolean isPopupShown() {
		return this.popupShown;
	}

	@Override
	public void onTypeListDismiss() {
		
	}

	@Override
	public void onTypeListOnItemClick(int position) {
		// Marks the row in the popup, then turns the zero-based row into the one-based number
		// selectType expects: row 0 becomes 1.
		this.typePopup.setAdapterSelect(position);
        this.selectType(position + 1);
	}

	@Override
	public void onTypeListShow() {
		
	}
}
