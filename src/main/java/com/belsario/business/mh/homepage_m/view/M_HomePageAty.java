/*
 * Home screen combining a banner carousel, a title bar with a calendar button, a
 * CommonServiceFragment grid, and a news pager with a scrolling row of title tabs. onCreate builds
 * the views and creates a HomePagePresenter, whose loaders report back through the HomePageView
 * methods here. It also registers two broadcast receivers, which onDestroy unregisters. The
 * package-private fields are shared with HomeHandler, which flips loaded and needsReset, and with
 * the receivers and listener classes of this package. Back presses go through handleBack, which
 * depends on that loaded flag.
 */
package com.belsario.business.mh.homepage_m.view;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsario.AnimRes;
import com.belsario.IdRes;
import com.belsario.LayoutResourceIds;
import com.belsario.business.calender.view.CalenderOoActivity;
import com.belsario.business.mh.homepage.model.NewsItem;
import com.belsario.business.mh.homepage_m.fragment.NewsListFragment;
import com.belsario.business.mh.homepage_m.view.custom.M_ViewPager;
import com.belsario.business.mh.homepage_m.view.custom.UCIndexView;
import com.belsario.business.mh.login.view.N_MHLoginAty;
import com.belsario.business.mh.newhomepage.model.AdItem;
import com.belsario.business.mh.newhomepage.view.OnIntentListener;
import com.belsario.business.mh.newhomepage.view.custom.CustomImageView;
import com.belsario.core.data.UserSession;
import com.belsario.core.util.ServerConfig;
import com.belsario.core.view.banner.Banner;
import com.belsario.core.view.banner.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class M_HomePageAty extends FragmentActivity implements View.OnClickListener,HomePageView,TabCountListener,OnIntentListener {

	private HomePagePresenter presenter;
	//轮播banner
	Banner banner;
	//顶部导航栏标题
	private TextView titleView;
	//顶部导航栏日历按钮
	private CustomImageView calendarIcon;
	//中央指示旋转球
	UCIndexView indexView;
	//新闻viewpager
	M_ViewPager viewPager;
	//新闻title容器
	LinearLayout tabContainer;
	//title已选选项指向
	TextView selectedTab = null;
	//selected title color
	int selectedColor;
	//unselected title color
	int normalColor;
	//屏幕宽度
	int screenWidth;
	//常用应用当前显示行数
	private int pageCount=2;
	//接收首页刷新广播
	private BroadcastReceiver homeReceiver;
	//layoutinflater
	private LayoutInflater inflater;
	//新闻container所在水平移动scrollview
	HorizontalScrollView tabScrollView;
	//公共应用fragment
	CommonServiceFragment commonServiceFragment;
	//是否加载完首页内容
	boolean loaded;
	//是否需要将新闻页重置到第一页
	boolean needsReset;
	//轮播url地址集合
	ArrayList<String> urls;

	/**
	 * Created during field initialization on the thread that builds the activity, so its messages
	 * run on the main thread; initViews passes it to indexView.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new HomeHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 未设置服务器地址却进入首页时跳转至登录页完成服务器地址设置
		if(!ServerConfig.hasServerConfig(M_HomePageAty.this)&&!UserSession.getInstance(M_HomePageAty.this).isLoggedIn()) {
			Intent it = new Intent(M_HomePageAty.this, N_MHLoginAty.class);
			it.putExtra("type", "TAG_HOMEPAGE");
			startActivityForResult(it, 1);
			overridePendingTransition(AnimRes.push_left_in, AnimRes.push_left_out);
		}
		// The theme is set before setContentView so that the inflated layout uses it.
		setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
		setContentView(LayoutResourceIds.atym_homepage);
		super.onCreate(savedInstanceState);
		initViews();
		presenter = new HomePagePresenter(this);
		presenter.setView(this);
		// 进入首页时开始获取新闻、轮播数据
		presenter.loadInitialData();
		// 注册旋转控件下拉刷新的广播接收器
		homeReceiver = new HomeRefreshReceiver(this);
		IntentFilter filter = new IntentFilter("com.belsario.business.mh.homepage_m.view.M_HomePageAty");
		registerReceiver(homeReceiver, filter);
		//注册未读消息计数更新广播接收器
		unreadReceiver=new UnreadCountReceiver(this);
		IntentFilter unreadfilter=new IntentFilter("com.belsario.business.mh.homepage_m.view.M_CommonServiceFmg");
		registerReceiver(unreadReceiver, unreadfilter);
	}

	private BroadcastReceiver unreadReceiver;

	private void initViews() {
		screenWidth=getResources().getDisplayMetrics().widthPixels;
		selectedColor=Color.parseColor("#FF6347");
		normalColor=Color.parseColor("#666667");
		inflater=LayoutInflater.from(this);
		//获取屏幕高度
		int screenHeight = getResources().getDisplayMetrics().heightPixels;
		//获取新闻容器
		tabContainer=(LinearLayout) findViewById(IdRes.news_title_contain);
		// The layout must keep the tab container as a direct child of a HorizontalScrollView, or
		// this cast fails.
		tabScrollView=(HorizontalScrollView) tabContainer.getParent();
		//获取新闻ViewPager
		viewPager=(M_ViewPager) findViewById(IdRes.mhp_viewpager);
		//获取下拉球
		indexView=(UCIndexView) findViewById(IdRes.ucindexview);
		indexView.setPullRestoreEnable(true);
		indexView.setHandler(handler);
		//初始化轮播banner
		banner = (Banner) findViewById(IdRes.mhp_cycleviewpage);
		ViewGroup.LayoutParams params = banner.getLayoutParams();
		// The banner height is a quarter of the screen height plus 10 px; for example, a 1920 px
		// tall screen gives 490 px.
		params.height = screenHeight / 4+10;	
		banner.setLayoutParams(params);
		//获取标题栏与日历
		titleView = (TextView) findViewById(IdRes.mhp_title);
		String title = ServerConfig.getSchoolName(this);
		titleView.setText(TextUtils.isEmpty(title) ? "移动校园" : title);
		calendarIcon = (CustomImageView) findViewById(IdRes.mhp_iv_cal);
		calendarIcon.setOnClickListener(this);
		//处理掉标题栏的点击事件，防止穿透
		findViewById(IdRes.mhp_topbar).setOnClickListener(null);
		// A fragment already in mhp_frame, as after the activity is re-created, is reused instead
		// of adding a second copy. commitAllowingStateLoss lets the add go through even after
		// state has been saved.
		commonServiceFragment=(CommonServiceFragment) getSupportFragmentManager().findFragmentById(IdRes.mhp_frame);
		if(commonServiceFragment==null){
			commonServiceFragment=new CommonServiceFragment();
			getSupportFragmentManager().beginTransaction().add(IdRes.mhp_frame, commonServiceFragment).commitAllowingStateLoss();
		}
		viewPager.setOnPageChangeListener(new PageChangeListener(M_HomePageAty.this));
	}

	/**
	 * 返回键或收到返回广播时执行：已加载时交由presenter处理，否则重置旋转控件
	 */
	final void handleBack(){
		// Once loaded, back goes to the press-twice-to-exit logic inside the hub, and closes the
		// page opened on its own. While the index control is expanded, back only collapses it.
		if(loaded&&!isChild()){
			// isChild() is true only when this activity is embedded in a parent activity. A loaded
			// standalone page simply finishes, and a loaded embedded page goes to the presenter's
			// press-twice exit. Before loading completes, back only resets the index view.
			finish();
		}else if(loaded){
			presenter.onBackPressed();
		}else{
			indexView.reset();
		}
	}

	/**
	 * 处理轮播banner展示流程
	 * 
	 */
	@Override
	public void showBanner() {
		// Fallback for when ads fail: a single blank image entry gives the banner one page, with
		// the same indicator and style values as showBannerData.
		ArrayList<String> imgList = new ArrayList<String>();
		imgList.add(" ");
		// 设置图片集合
		banner.setImages(imgList);
		// 设置图片加载器
		banner.setImageLoader(new GlideImageLoader());
		//设置指示器位置（当banner模式中有指示器时）  
        banner.setIndicatorGravity(7);  
        //设置banner样式   
        banner.setBannerStyle(5); 
		// 开始滚动
		banner.start();
	}

	/**
	 * 常用应用显示行数变化时更新下拉控件
	 */
	@Override
	public void setTabMode(int tabCount) {
		// pageCount starts at 2, so the index view is updated only when the reported count
		// changes; for example, reports of 1 and then 1 again call updateIndex once.
		if(tabCount!=pageCount){
			indexView.updateIndex(this, tabCount);
		}
		pageCount=tabCount;
	}

	@Override
	public void onIntentReady(Intent intent) {
		// Pages from the calendar button and from CommonServiceFragment's service taps come
		// through here and get the slide-in animation.
		startActivity(intent);
		overridePendingTransition(AnimRes.push_left_in, AnimRes.push_left_out);
	}

	@Override
	public void showBannerData(ArrayList<AdItem> adItems) {
		// urls, images and banner_titles are filled together, so one index refers to the same ad
		// in all three lists.
		urls=new ArrayList<String>();
		ArrayList<String> images=new ArrayList<String>();
		ArrayList<String> banner_titles=new ArrayList<String>();
		for(int i=0;i< adItems.size();i++){
			// Ads whose image URL is empty or the literal text null are skipped.
			if(!adItems.get(i).getImageUrl().equals("null")&&!TextUtils.isEmpty(adItems.get(i).getImageUrl())){
				images.add(adItems.get(i).getImageUrl());
				banner_titles.add(adItems.get(i).getTitle());
				urls.add(adItems.get(i).getLinkUrl());
			}
		}
		// With no usable ad, one blank entry in each list keeps the banner at a single page and
		// the lists aligned.
		if(images.size()==0){
			images.add(" ");
			banner_titles.add(" ");
			urls.add(" ");
		}

		// 设置图片集合
		banner.setImages(images);
		// 设置标题集合（当banner样式有显示title时）
		banner.setBannerTitles(banner_titles);
		// 设置图片加载器
		banner.setImageLoader(new GlideImageLoader());
		//设置指示器位置（当banner模式中有指示器时）  
        banner.setIndicatorGravity(7);  
        //设置banner样式   
        banner.setBannerStyle(5); 
		// 设置事件监听器
		banner.setOnBannerClickListener(new BannerClickListener(M_HomePageAty.this));
		// 开始滚动
		banner.start();
	}

	@Override
	public void showTabs(List<NewsItem> list) {
		ArrayList<NewsListFragment> fragments=new ArrayList<NewsListFragment>();
		for(int i=0;i<list.size();i++){
			// Each news category gets a tab whose Integer tag is its page index, read later by
			// onClick, and a NewsListFragment at the same index in the pager.
			TextView tvTab=(TextView) inflater.inflate(LayoutResourceIds.news_title, null);
			tvTab.setText(list.get(i).getTitle());
			tvTab.setTag(i);
			tvTab.setOnClickListener(this);
			tabContainer.addView(tvTab);
			fragments.add(NewsListFragment.newInstance(list.get(i).getId()));
			observeTabLayout(tvTab);
			if(i==list.size()-1){
				observeTabLayout(tvTab);
			}
		}
		pagerAdapter=new NewsPagerAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(pagerAdapter);
	}

	/**
	 * Set by showTabs and null until news arrives; HomeHandler checks it before returning to page
	 * 0 and resetting it.
	 */
	NewsPagerAdapter pagerAdapter;
	int tabIndex;

	private void observeTabLayout(TextView view){
		view.getViewTreeObserver().addOnGlobalLayoutListener(new TabLayoutObserver(this,view));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is the login page opened in onCreate.
		if(requestCode == 1 && resultCode == 1) {
			// 登录页返回结果为1时关闭当前页面
			finish();
		}
	}

	/**
	 * OnClickListener implementation.
	 */
	@Override
	public void onClick(View v) {
		// Apart from the calendar icon, this listener is set only on the news tabs, whose Integer
		// tag is the page to show.
		if(v.getId()==IdRes.mhp_iv_cal){
			Intent intent=new Intent(M_HomePageAty.this, CalenderOoActivity.class);
			onIntentReady(intent);
		}else{
			int idx=(Integer) v.getTag();
			viewPager.setCurrentItem(idx);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		banner.stopAutoPlay();
		// Releasing the presenter drops its view, handler and context. Both receivers are
		// unregistered here to match their registration in onCreate.
		presenter.release();
		unregisterReceiver(homeReceiver);
		unregisterReceiver(unreadReceiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is always consumed and routed through handleBack, so the default finish never
			// runs from this key.
			handleBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	//是否需要恢复轮播
	boolean autoPlayPending=false;

	@Override
	protected void onResume() {
		super.onResume();
		// When autoPlayPending is set, the next resume restarts autoplay once and clears the flag.
		if(autoPlayPending){
			banner.startAutoPlay();
			autoPlayPending=false;
		}
	}
}
