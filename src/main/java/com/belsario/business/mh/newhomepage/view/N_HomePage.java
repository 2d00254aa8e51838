/*
 * Runs the home screen: on creation it may open the login screen for a result, then binds views,
 * sizes them from screen metrics, calls requestRecommend and sets up the news list. Every resume
 * scrolls to the top, rebuilds the service grid and requests news. Results come back through
 * callbacks inherited from N_HomePageFun. onLoaded and onError show or collapse the banner,
 * onNewsLoaded and showToastError refill or empty the newsData list behind newsAdapter, and
 * showItems swaps in a new ServiceFragment. Two back presses close together call restartApp.
 */
package com.belsario.business.mh.newhomepage.view;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.belsario.AnimRes;
import com.belsario.IdRes;
import com.belsario.LayoutResourceIds;
import com.belsario.ResourceIds;
import com.belsario.archives.business.archives.view.custom.NoScrollListView;
import com.belsario.business.mh.appcenter.model.AppCategory;
import com.belsario.business.mh.appcenter.model.AppInfo;
import com.belsario.business.mh.login.view.N_MHLoginAty;
import com.belsario.business.mh.newhomepage.controller.N_HomePageFun;
import com.belsario.business.mh.newhomepage.model.AdItem;
import com.belsario.business.mh.newhomepage.model.NewsItem;
import com.belsario.business.mh.newhomepage.view.custom.ImageCycleView;
import com.belsario.core.data.AppConfig;
import com.belsario.business.mh.newschoolscenery.model.BitmapCache;
import com.belsario.business.mh.homepage.view.image.RequestQueueProvider;
import com.belsario.core.data.UserSession;
import com.belsario.core.util.Logger;
import com.belsario.core.util.ServerConfig;

import java.util.ArrayList;
import java.util.Date;

/**
 * 首页
 */
public class N_HomePage extends N_HomePageFun {

	private int screenWidth; //屏幕宽度
	private int screenHeight; //屏幕高度
	private int screenDpi; //屏幕像素密度
	/**
	 * Same list instance that enableTranslucentStatus hands to newsAdapter, so the callbacks
	 * change it in place and then notify; assigning a new list here would leave the adapter
	 * showing the old one.
	 */
	ArrayList<NewsItem> newsData = null; //资讯数据内容
	private NoScrollListView newsList; //资讯list
	private ImageCycleView cycleView; //轮播图View
	/**
	 * Only ever appended to by setupBanner and never cleared, so each onLoaded adds its ads after
	 * those already shown.
	 */
	private ArrayList<AdItem> bannerData = new ArrayList<AdItem>(); //轮播图数据
	private BitmapCache imageCache;
	private RequestQueue requestQueue;
	private ImageLoader imageLoader;
	private ServiceFragment serviceFragment; //服务页面
	private NewsAdapter newsAdapter;
	private TextView pageTitleView;
	private TextView newsTitleView;
	private ImageView newsIconView;
	private ImageView closeButton;
	private FragmentManager fragmentManager;
	private FragmentTransaction fragmentTransaction;
	private AppInfo campusNewsItem;  // 学校资讯
	private AppInfo campusSceneItem; // 学校风景
	/**
	 * Ids of the two fixed entries that showItems pins at grid positions 0 and 1.
	 */
	private int newsItemId = 202;
	private int sceneItemId = 203;
	/**
	 * 0 means no pending exit press; 1 means a first press was recorded at lastBackTime.
	 */
	private int backPressCount = 0;
	private Date lastBackTime=null;
	private String newsTitleText = "学校资讯";
	private String sceneTitleText = "学校风景";

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 matches the login launch in onCreate; a result code of 1 from that screen
		// closes the home page as well.
		if (requestCode == 1) {
			if (resultCode == 1) {
				finish();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Login is skipped when the server config allows it. Otherwise the login screen starts for
		// a result, but setup below still runs so the home page is ready underneath.
		if (!ServerConfig.isLoginSkipped(this)) {
			if (!UserSession.getInstance(this).isLogin()) {
				Intent loginIntent = new Intent(N_HomePage.this,
						N_MHLoginAty.class);
				loginIntent.putExtra("type", "TAG_HOMEPAGE");
				startActivityForResult(loginIntent, 1);
				overridePendingTransition(AnimRes.push_left_in,AnimRes.push_left_out);
			}
		}
		// The layout is set and all views are bound before super.onCreate, so the parent's setup
		// runs with these fields already filled.
		this.setContentView(LayoutResourceIds.n_homepage_main);
		campusNewsItem = new AppInfo(this.newsItemId, this.newsTitleText, "APP_SERVICE");
		campusSceneItem = new AppInfo(this.sceneItemId, this.sceneTitleText, "APP_SERVICE");
		this.fragmentManager = this.getFragmentManager();
		this.screenHeight = getScreenHeight(this);
		this.screenWidth = getScreenWidth(this);
		this.screenDpi = getScreenDensity(this);
		this.cycleView = (ImageCycleView)this.findViewById(IdRes.cycleviewpage);
		this.pageTitleView = (TextView)this.findViewById(IdRes.n_hopg_title);
		this.pageTitleView.setText(ServerConfig.getAppTitle(this));
		this.newsList = (NoScrollListView)this.findViewById(IdRes.nslv);
		this.newsTitleView = (TextView)this.findViewById(IdRes.hp_news_title);
		this.newsIconView = (ImageView)this.findViewById(IdRes.nhp_news_iv);
		this.closeButton = (ImageView)this.findViewById(IdRes.nhp_iv_cl);
		// Needs cycleView, newsIconView and closeButton bound first. It fixes the banner height
		// before any banner result arrives.
		this.adjustLayoutSizes();
		this.requestRecommend();
		// Despite its name, this creates newsData and newsAdapter, which onNewsLoaded and
		// showToastError later fill or clear.
		this.enableTranslucentStatus();
		super.onCreate(savedInstanceState);
		this.pageTitleView.setFocusable(true);
		this.pageTitleView.setFocusableInTouchMode(true);
		this.pageTitleView.requestFocus();
	}

	// 初始化资讯列表
	private void enableTranslucentStatus() {
		newsData = new ArrayList<NewsItem>();
		newsAdapter = new NewsAdapter(this, newsData, this.screenDpi); 
		newsList.setAdapter(newsAdapter);
		newsList.setOnItemClickListener(new WebItemClickListener(N_HomePage.this));
		closeButton.setOnClickListener(new CalendarClickListener(this));
	}
	
	/**
	 * Each call builds a Volley ImageLoader over the shared BitmapCache and the application
	 * request queue. The click listener gets only this batch, while cycleView gets the accumulated
	 * bannerData.
	 */
	private void setupBanner(ArrayList<AdItem> ads) {
		imageCache = BitmapCache.getInstance();
		requestQueue = RequestQueueProvider.getRequestQueue(getApplicationContext());
		imageLoader = new ImageLoader(requestQueue, imageCache);
		cycleView.setImageLoader(imageLoader);
		bannerData.addAll(ads);
		cycleView.setAds(bannerData, new AdClickListener(this, ads));
	}

	/**
	 * 加载应用中心
	 */
	private void loadAppCenter() {
		// A logged-in user gets the real categories through loadHomepage. Otherwise one empty
		// AppCategory goes straight to showItems, so the service fragment is still built.
		if (UserSession.getInstance(N_HomePage.this).isLogin()) {
			loadHomepage();
		} else {
			ArrayList<AppCategory> category = new ArrayList<AppCategory>();
			category.add(new AppCategory());
			this.showItems(category);
		}
	}

	/**
	 * 针对特定分辨率修改字体、图标大小
	 */
	private void adjustLayoutSizes() {
		LayoutParams cycleViewParams = (LayoutParams) cycleView.getLayoutParams();
		// Banner takes 27% of screen height, e.g. 1920 px gives (int)518.4 = 518 px.
		cycleViewParams.height = (int)(screenHeight * 0.27);
		cycleView.setLayoutParams(cycleViewParams);
		LayoutParams newsIconViewParams = (LayoutParams) newsIconView.getLayoutParams();
		// Densities 201–280 get the medium sizes and those below 200 the large ones; exactly 200
		// and anything above 280 keep the layout defaults. Icon sizes are written into the params
		// object the view already holds.
		if (screenDpi > 200 && screenDpi <= 280) {
			pageTitleView.setTextSize(20);
			pageTitleView.setPadding(8, 8, 8, 8);
			newsTitleView.setTextSize(13);
			newsIconViewParams.height = 18;
			newsIconViewParams.width = 5;
		} else if (screenDpi < 200) { 
			LayoutParams closeViewPar = (LayoutParams) closeButton.getLayoutParams();
			// Square close button one-thirteenth of the screen width, e.g. 480 px wide gives 36
			// px.
			closeViewPar.height = screenWidth / 13;
			closeViewPar.width = screenWidth / 13;
			closeButton.setLayoutParams(closeViewPar);
			pageTitleView.setTextSize(40);
			pageTitleView.setPadding(18, 18, 18, 18);
			newsTitleView.setTextSize(27);
			newsIconViewParams.height = 30;
			newsIconViewParams.width = 9;
		}
	}

	@Override
	public void onError(String error) {
		LayoutParams cycleViewParams = (LayoutParams) cycleView.getLayoutParams();
		// Zero height plus GONE removes the banner's space entirely; onLoaded restores the 27%
		// height and visibility.
		cycleViewParams.height = screenHeight * 0;
		cycleView.setLayoutParams(cycleViewParams);
		Logger.log(this.getLocalClassName(), error);
		cycleView.setVisibility(View.GONE);
	}

	@Override
	public void onNewsLoaded(ArrayList<NewsItem> items, int type) {
		// Clear then addAll keeps the list the adapter holds, so notifyDataSetChanged redraws the
		// new items.
		newsData.clear();
		newsData.addAll(items); // 添加资讯数据
		newsAdapter.notifyDataSetChanged();
	}

	@Override
	public void onLoaded(ArrayList<AdItem> ads) {
		LayoutParams cycleViewParams = (LayoutParams) cycleView.getLayoutParams();
		cycleViewParams.height = (int)(screenHeight * 0.27);
		cycleView.setLayoutParams(cycleViewParams);
		cycleView.setVisibility(View.VISIBLE);
		this.setupBanner(ads); // 加载轮播图
	}

	@Override
	public void showToastError(String errorText) {
		// On failure the list is emptied so old news is not left on screen next to the error
		// toast.
		newsData.clear();
		newsAdapter.notifyDataSetChanged();
		Toast.makeText(this, errorText, Toast.LENGTH_SHORT).show();
		Logger.log(this.getLocalClassName(), errorText);
	}

	@Override
	public void showItems(ArrayList<AppCategory> appCats) {
		// Only the first category gets the two campus entries, inserted at 0 and 1 into its own
		// item list.
		ArrayList<AppInfo> items = appCats.get(0).getItems();
		// 添加学校风景和学校资讯
		items.add(0, this.campusNewsItem); 
		items.add(1, this.campusSceneItem);
		// A fresh fragment replaces whatever occupies frame_service. commit is scheduled to run
		// later, so setting the listener just after it still comes before any tap.
		serviceFragment = new ServiceFragment(this, appCats, this.screenWidth,this.screenDpi);
		fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(IdRes.frame_service, serviceFragment);
		fragmentTransaction.commit();
		serviceFragment.setIntentListener(new IntentLauncher(this));
	}

	@Override
	public void showError(String errMessage) {
		Logger.log(this.getLocalClassName(), errMessage);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Returns the scroll view to the top before the content below reloads.
		this.findViewById(IdRes.nhp_sv).scrollTo(0, 0);
		// Runs on every resume, so returning from login or a sub-screen refreshes the service grid
		// and the news.
		loadAppCenter(); // 加载应用中心
		requestNews(); // 加载首页资讯
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		cycleView.pause();
	}

	/* 
	 * 连续点击两次返回键退出
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Starts true only for the back key; every other key returns false.
		boolean handled = keyCode == KeyEvent.KEYCODE_BACK;
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK: {
				// On a first press, or once AppConfig's exit-tip flag has been cleared, the time
				// is recorded and a toast is built from the again-back message plus the app name.
				// The flag is then set and false is returned.
				if(this.backPressCount == 0 || !AppConfig.getInstance().isExitTipShown()) {
					this.backPressCount = 1;
					this.lastBackTime = new Date();
					String restrictionText = this.getResources().getString(ResourceIds.msg_againBackWord);
					String appName = this.getResources().getString(ResourceIds.app_name);
					Toast.makeText(this, new StringBuilder(restrictionText).append(appName).toString(), Toast.LENGTH_SHORT).show();
					AppConfig.getInstance().setExitTipShown(true);
					handled = false;
				}
				else if(this.backPressCount != 1) {
					return false;
				}
				else if(this.isRecent(this.lastBackTime)) {
					this.restartApp();
				}
				else {
					this.backPressCount = 0;
					this.lastBackTime = null;
					handled = false;
				}
			}
		}

		return handled;
	}
}
